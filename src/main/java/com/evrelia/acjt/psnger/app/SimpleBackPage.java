/*
 * Registry of screens opened through SimpleBackActivity: each constant pairs an int code, a title
 * string resource and the Fragment class to show. UIHelper puts only the int code into an intent,
 * and getPageByValue turns a code back into its constant, so codes must stay unique and stable
 * between sender and receiver. The fields have setters, and because enum constants are
 * process-wide singletons, a setter call changes that page for every later caller.
 */
package com.evrelia.acjt.psnger.app;

import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.ui.fragment.AboutFragment;
import com.evrelia.acjt.psnger.ui.fragment.AddLostFragment;
import com.evrelia.acjt.psnger.ui.fragment.AddressFragment;
import com.evrelia.acjt.psnger.ui.fragment.BusinessFragment;
import com.evrelia.acjt.psnger.ui.fragment.CallFragment;
import com.evrelia.acjt.psnger.ui.fragment.ChangePwdFragment;
import com.evrelia.acjt.psnger.ui.fragment.EvaluateFragment;
import com.evrelia.acjt.psnger.ui.fragment.FeedBackFragment;
import com.evrelia.acjt.psnger.ui.fragment.ForgotPassWordFragment;
import com.evrelia.acjt.psnger.ui.fragment.HistoryInfoFragment;
import com.evrelia.acjt.psnger.ui.fragment.LawFragment;
import com.evrelia.acjt.psnger.ui.fragment.LoginFragment;
import com.evrelia.acjt.psnger.ui.fragment.LostHistoryFragment;
import com.evrelia.acjt.psnger.ui.fragment.NavHeaderFragment;
import com.evrelia.acjt.psnger.ui.fragment.NewsDetailFragment;
import com.evrelia.acjt.psnger.ui.fragment.NewsFragment;
import com.evrelia.acjt.psnger.ui.fragment.NickNameFragment;
import com.evrelia.acjt.psnger.ui.fragment.OrderInfoFragment;
import com.evrelia.acjt.psnger.ui.fragment.OrderListFragment;
import com.evrelia.acjt.psnger.ui.fragment.PayFragment;
import com.evrelia.acjt.psnger.ui.fragment.PayResultFragment;
import com.evrelia.acjt.psnger.ui.fragment.PhoneFragment;
import com.evrelia.acjt.psnger.ui.fragment.RecommendFragment;
import com.evrelia.acjt.psnger.ui.fragment.RegisterFragment;
import com.evrelia.acjt.psnger.ui.fragment.ServerFragment;
import com.evrelia.acjt.psnger.ui.fragment.SettingFragment;
import com.evrelia.acjt.psnger.ui.fragment.SignatureFragment;
import com.evrelia.acjt.psnger.ui.fragment.UserGuideFragment;
import com.evrelia.acjt.psnger.ui.fragment.WalletFragment;
import com.evrelia.acjt.psnger.ui.fragment.WebViewFragment;
import com.evrelia.library.base.BaseFragment;

public enum SimpleBackPage {

    SERVER(226,R.string.title_server,ServerFragment.class),
    EVALUATE(227,R.string.title_evaluate,EvaluateFragment.class),
    RECOMMEND(228,R.string.title_recommend,RecommendFragment.class),
    WALLET(229,R.string.title_wallet,WalletFragment.class),
    BUSINESS(230,R.string.title_business,BusinessFragment.class),
    LAW(231,R.string.title_law,LawFragment.class),
    HISTORYINFO(232,R.string.title_historyinfo,HistoryInfoFragment.class),
    LOSTHISTORY(233,R.string.title_losthistory,LostHistoryFragment.class),
    CHANGEPWD(234,R.string.title_changepwd,ChangePwdFragment.class),
    /**
     * PAY_RESULT uses 2350, outside the run of consecutive codes; it matches only that number, and
     * its place before PAY does not affect lookup, since getPageByValue compares codes, not order.
     */
    PAY_RESULT(2350,R.string.title_result,PayResultFragment.class),
    PAY(235,R.string.title_pay,PayFragment.class),
    ORDERINFO(236,R.string.title_trplist,OrderInfoFragment.class),
    ORDERLIST(237,R.string.title_trp,OrderListFragment.class),
    CALL(238,R.string.title_call,CallFragment.class),
    NEWS(240,R.string.title_news,NewsFragment.class),
    SET(241,R.string.title_setting,SettingFragment.class),
    HEADER(242,R.string.title_header,NavHeaderFragment.class),
    NICKNAME(243,R.string.title_nickname, NickNameFragment.class),
    PHONE(244,R.string.title_phone, PhoneFragment.class),
    SIGNATURE(245,R.string.title_signature, SignatureFragment.class),
    ADDRESS(246,R.string.title_address, AddressFragment.class),
    ABOUT(247,R.string.title_about, AboutFragment.class),
    USERGUIDE(248,R.string.title_userguide, UserGuideFragment.class),
    /**
     * TRPDETAILS shows the same fragment class as ORDERINFO, under a different code and title.
     */
    TRPDETAILS(249,R.string.title_trpdetails, OrderInfoFragment.class),
    FEEDBACK(250,R.string.title_feedback, FeedBackFragment.class),
    REGISTER(252,R.string.title_register, RegisterFragment.class),
    LOGIN(253,R.string.title_login, LoginFragment.class),
    /**
     * WEBVIEW and BOTTOM both use the app name as their title; BOTTOM names the base fragment
     * class itself.
     */
    WEBVIEW(254,R.string.app_name, WebViewFragment.class),
    BOTTOM(255,R.string.app_name, BaseFragment.class),
    NEWSDETAIL(256,R.string.title_newsdetail, NewsDetailFragment.class),
    FORGOTPASSWORD(257,R.string.title_forgotpassword, ForgotPassWordFragment.class),
    ADDLOST(258,R.string.title_addlost, AddLostFragment.class);

    private int value;
    private int title;
    private Class<?> clz;

    SimpleBackPage(int value,int title,Class<?> clz){
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    /**
     * Returns a string resource ID, not text; it has to be resolved through a Context.
     */
    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    /**
     * Changing a code here moves it for getPageByValue too; if two constants share a code, the one
     * declared first wins.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Linear scan in declaration order that returns the first constant whose code equals val, or
     * null when none does; for example, 239 and 251 have no constant, so both give null, and
     * callers must check for it.
     */
    public static SimpleBackPage getPageByValue(int val){
        for (SimpleBackPage page : SimpleBackPage.values())
            if (page.getValue() == val)
                return page;
        return null;
    }


}
