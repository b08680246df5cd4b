/*
 * Static navigation helpers. Each showX method opens SimpleBackActivity for one SimpleBackPage by
 * putting the page's int code under "BUNDLE_KEY_PAGE" and, in the variants that take a Bundle, the
 * arguments under "BUNDLE_KEY_ARGS"; show starts any activity class and can finish the caller.
 * Nothing here checks what the target screen expects, so a page whose fragment needs arguments
 * must be opened through an args variant. Every public method starts its activity at once and
 * returns without waiting for a result.
 */
package com.evrelia.acjt.psnger.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UIHelper {
    /**
     * Throwing here also blocks reflective instantiation; the private constructor alone already
     * blocks ordinary calls.
     */
    private UIHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    private static void showSimpleBack(Context context, SimpleBackPage page){
        Intent intent = new Intent(context, SimpleBackActivity.class);
        // Only the int code travels, not the enum; SimpleBackPage.getPageByValue maps it back, so
        // the code must exist in that enum.
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }

    private static void showSimpleBack(Context context, SimpleBackPage page, Bundle args){
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        // A null args Bundle is stored as a null extra under this key rather than being left out.
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivity(intent);
    }

    /**
     * Leaves the calling screen open.
     */
    public static void show(Context context, Class<? extends Activity> activity) {
        show(context, activity, false);
    }

    /**
     * When finish is true, context must be an Activity or the cast throws ClassCastException;
     * finish runs after startActivity, so the new screen is already requested when the caller
     * closes.
     */
    public static void show(Context context, Class<? extends Activity> activity, boolean finish) {
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
        if(finish)
            ((Activity)context).finish();
    }

    public static void showWebView(Context context, Bundle args){
        showSimpleBack(context, SimpleBackPage.WEBVIEW, args);
    }

    public static void showLogin(Context context){
        showSimpleBack(context, SimpleBackPage.LOGIN);
    }

    public static void showRegister(Context context){
        showSimpleBack(context, SimpleBackPage.REGISTER);
    }

    public static void showOrderList(Context context){
        showSimpleBack(context, SimpleBackPage.ORDERLIST);
    }

    /**
     * Opens the same fragment class as showOrderInfo, but with no arguments attached.
     */
    public static void showTrpDetails(Context context){
        showSimpleBack(context, SimpleBackPage.TRPDETAILS);
    }

    public static void showOrderInfo(Context context, Bundle args){
        showSimpleBack(context, SimpleBackPage.ORDERINFO, args);
    }

    public static void showNews(Context context){
        showSimpleBack(context, SimpleBackPage.NEWS);
    }

    public static void showSetting(Context context){
        showSimpleBack(context, SimpleBackPage.SET);
    }

    public static void showHeader(Context context){
        showSimpleBack(context, SimpleBackPage.HEADER);
    }

    public static void showNickName(Context context){
        showSimpleBack(context, SimpleBackPage.NICKNAME);
    }

    public static void showPhone(Context context){
        showSimpleBack(context, SimpleBackPage.PHONE);
    }

    public static void showSignature(Context context){
        showSimpleBack(context, SimpleBackPage.SIGNATURE);
    }

    public static void showAddress(Context context){
        showSimpleBack(context, SimpleBackPage.ADDRESS);
    }

    public static void showUserGuide(Context context){
        showSimpleBack(context, SimpleBackPage.USERGUIDE);
    }

    public static void showFeedBack(Context context){
        showSimpleBack(context, SimpleBackPage.FEEDBACK);
    }

    public static void showAbout(Context context){
        showSimpleBack(context, SimpleBackPage.ABOUT);
    }

    public static void showCall(Context context, Bundle args){
        showSimpleBack(context, SimpleBackPage.CALL, args);
    }

    public static void showPay(Context context, Bundle args){
        showSimpleBack(context, SimpleBackPage.PAY, args);
    }

    /**
     * PAY_RESULT is found by its code 2350, so the page must keep that code for the lookup to
     * resolve.
     */
    public static void showPayResult(Context context, Bundle args){
        showSimpleBack(context, SimpleBackPage.PAY_RESULT, args);
    }

    public static void showNewsDetail(Context context, Bundle args){
        showSimpleBack(context, SimpleBackPage.NEWSDETAIL, args);
    }

    public static void showForgotPassWord(Context context){
        showSimpleBack(context, SimpleBackPage.FORGOTPASSWORD);
    }

    public static void showAddLost(Context context){
        showSimpleBack(context, SimpleBackPage.ADDLOST);
    }

    public static void showChangePwd(Context context){
        showSimpleBack(context, SimpleBackPage.CHANGEPWD);
    }

    public static void showLostHistory(Context context){
        showSimpleBack(context, SimpleBackPage.LOSTHISTORY);
    }

    public static void showHistoryInfo(Context context, Bundle args){
        showSimpleBack(context, SimpleBackPage.HISTORYINFO, args);
    }

    public static void showLaw(Context context){
        showSimpleBack(context, SimpleBackPage.LAW);
    }

    public static void showBusiness(Context context){
        showSimpleBack(context, SimpleBackPage.BUSINESS);
    }

    public static void showWallet(Context context){
        showSimpleBack(context, SimpleBackPage.WALLET);
    }

    public static void showRecommend(Context context){
        showSimpleBack(context, SimpleBackPage.RECOMMEND);
    }

    public static void showEvaluate(Context context, Bundle args){
        showSimpleBack(context, SimpleBackPage.EVALUATE, args);
    }

    public static void showServer(Context context){
        showSimpleBack(context, SimpleBackPage.SERVER);
    }

}
