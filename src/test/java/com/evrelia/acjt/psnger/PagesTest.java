/*
 * Exercises the passenger app's secondary pages under Robolectric against AppTest's server: the
 * place picker, with its city panel, history and work shortcut, the news list and its read state,
 * drawer navigation, settings, voice prompts, log-out, home and work addresses, and web and text
 * pages. Pages open as activities that host one fragment in R.id.container, so page() and a class
 * check tell which screen opened. Results from a picker are delivered by hand through back(). That
 * call needs the request code peeked from the caller before startNext takes the started intent.
 * State carried from one app start to the next lives in Hawk, in the LitePal tables and on the
 * server, and main() starts MainActivity again on top of it.
 */
package com.evrelia.acjt.psnger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.NewsInfo;
import com.evrelia.acjt.psnger.ui.activity.ChoosePositionActivity;
import com.evrelia.acjt.psnger.ui.fragment.*;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose a place, news, drawer, settings, web and plain pages, spoken prompts. */
public class PagesTest extends AppTest {
    /**
     * The toolbar title id comes from the library's R class and is used to read the title of any
     * page.
     */
    private static final int TITLE = com.evrelia.library.R.id.lib_toolbar_title;
    private static final Random RANDOM = new Random();

    /**
     * With login set, a new account is registered on the server and its phone and password are
     * stored under the Hawk keys that the app reads at start, so that start logs in. The wait then
     * also requires AppContext to report a login.
     */
    private MainActivity main(boolean login) {
        if (login) {
            // The suffix is 10000000 plus a value from 0 to 89999998, so it always has eight
            // digits. For example, a draw of 23456789 gives 13933456789, an 11-digit phone number.
            String _phone = "139" + (10000000 + RANDOM.nextInt(89999999));
            server.addUser(_phone, "pw1234", "小周");
            Hawk.put("KEY_USER_NAME", _phone);
            Hawk.put("KEY_USER_PASSWD", "pw1234");
        }
        final MainActivity _main = start(MainActivity.class);
        waitFor("a pick-up place", () -> !text(_main, R.id.textViewDesc).isEmpty()
                && (!login || AppContext.getInstance().isLogin()));
        return _main;
    }

    /**
     * Every page activity shows its screen as the fragment in R.id.container, so the tests compare
     * that fragment's class.
     */
    private static Fragment page(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Icons are compared by the resource id that Robolectric records for the drawable, because the
     * images themselves are not compared.
     */
    private static int res(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * The OK button is clicked, and idle then runs the work that the click queued.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(com.evrelia.library.R.id.lib_dialog_ok).performClick();
        idle();
    }

    private String pickFirst(Activity caller, String keyword) {
        // The request code has to be read with peek before startNext consumes the started intent,
        // because back() needs it.
        int _code = shadowOf(caller).peekNextStartedActivityForResult().requestCode;
        return pickFirst(caller, startNext(caller), _code, keyword);
    }

    /** Types into the picker, waits for rows and taps the first; the caller gets the pick. */
    private String pickFirst(Activity caller, Activity picker, int code, String keyword) {
        ((EditText) picker.findViewById(R.id.editTextFilter)).setText(keyword);
        ListView _list = (ListView) picker.findViewById(R.id.listView);
        waitFor("places", () -> _list.getAdapter().getCount() > 0);
        // The title is read before the tap, because the tap finishes the picker.
        String _title = ((PoiItem) _list.getAdapter().getItem(0)).getTitle();
        _list.performItemClick(null, 0, 0);
        // A picker started for a result finishes as soon as a row is picked.
        assertTrue(picker.isFinishing());
        back(caller, picker, code);
        return _title;
    }

    /** Robolectric's receiveResult finds the code by the intent's filter: nested pickers share it. */
    private static void back(Activity caller, Activity picker, int code) {
        // Calls the caller's onActivityResult directly with the given code and the picker's result
        // code and intent.
        shadowOf(caller).callOnActivityResult(code, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void destinationBySearchInAnotherCityThenInHistory() {
        MainActivity _main = main(true);
        click(_main, R.id.viewDown);
        // The code is kept so that pickFirst can later hand the result back to Main.
        int _code = shadowOf(_main).peekNextStartedActivityForResult().requestCode;
        Activity _picker = startNext(_main);
        ListView _list = (ListView) _picker.findViewById(R.id.listView);
        // A new account has no history, so the picker opens with an empty list.
        assertEquals(0, _list.getAdapter().getCount());
        ((EditText) _picker.findViewById(R.id.editTextFilter)).setText("万达");
        idle();
        // Nothing for the keyword is found in the current city, so the empty view shows.
        assertEquals(View.VISIBLE, _picker.findViewById(R.id.viewEmpty).getVisibility());
        CheckBox _city = (CheckBox) _picker.findViewById(R.id.checkBoxTitle);
        assertEquals("成都市", _city.getText().toString());
        _city.performClick();
        assertEquals(View.VISIBLE, _picker.findViewById(R.id.viewCity).getVisibility());
        ((ListView) _picker.findViewById(R.id.listViewCity)).performItemClick(null, 5, 0);
        idle();
        assertEquals("绵阳市", _city.getText().toString());
        assertEquals(View.GONE, _picker.findViewById(R.id.viewCity).getVisibility());
        assertEquals("绵阳万达广场", pickFirst(_main, _picker, _code, "万达"));
        assertEquals("绵阳万达广场", text(_main, R.id.textViewDown));
        waitFor("the route", () -> text(_main, R.id.textViewRouted).startsWith("全程约"));
        // a call keeps the destination in the history the next picker opens with
        click(_main, R.id.buttonConfirm);
        // Confirming starts the next page and passes 238 under BUNDLE_KEY_PAGE.
        assertEquals(238, shadowOf(_main).getNextStartedActivity().getIntExtra("BUNDLE_KEY_PAGE", 0));
        click(_main, R.id.viewDown);
        _list = (ListView) startNext(_main).findViewById(R.id.listView);
        // The next picker opens with exactly one history row, the destination that was just used.
        assertEquals(1, _list.getAdapter().getCount());
        assertEquals("绵阳万达广场", ((PoiItem) _list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void workShortcutIsSetOnceThenPicksAtOnce() {
        MainActivity _main = main(false);
        click(_main, R.id.viewUp);
        int _code = shadowOf(_main).peekNextStartedActivityForResult().requestCode;
        Activity _picker = startNext(_main);
        // With no work place stored yet, the shortcut opens a nested picker. Its result goes to
        // this picker, which stores the place under KEY_WORK_POI and stays open.
        _picker.findViewById(R.id.viewWork).performClick();
        assertEquals("成都远洋太古里", pickFirst(_picker, "太古里"));
        assertEquals("成都远洋太古里", text(_picker, R.id.textViewWork));
        assertEquals("成都远洋太古里", Hawk.<PoiItem>get("KEY_WORK_POI").getTitle());
        assertFalse(_picker.isFinishing());
        // The clock moves 600 ms on before the same view is tapped again. The second tap on the
        // filled shortcut uses the stored place at once, and back() hands it to Main.
        advance(600);
        _picker.findViewById(R.id.viewWork).performClick();
        back(_main, _picker, _code);
        assertEquals("成都远洋太古里", text(_main, R.id.textViewUp));
    }

    @Test
    public void pickerRules() {
        // no located city yet: the location city is refused; Back first closes the city panel
        Activity _picker = start(ChoosePositionActivity.class);
        CheckBox _city = (CheckBox) _picker.findViewById(R.id.checkBoxTitle);
        _city.performClick();
        assertEquals("当前定位城市:未知", text(_picker, R.id.textViewLocation));
        click(_picker, R.id.textViewLocation);
        assertEquals("位置获取失败", ShadowToast.getTextOfLatestToast());
        _picker.onBackPressed();
        assertFalse(_city.isChecked());
        assertFalse(_picker.isFinishing());
        // nothing found in an unknown city; a city from the list finds places, a tap picks nothing
        ((EditText) _picker.findViewById(R.id.editTextFilter)).setText("成都");
        idle();
        assertEquals(View.VISIBLE, _picker.findViewById(R.id.viewEmpty).getVisibility());
        _city.performClick();
        ((ListView) _picker.findViewById(R.id.listViewCity)).performItemClick(null, 0, 0);
        ListView _list = (ListView) _picker.findViewById(R.id.listView);
        waitFor("places", () -> _list.getAdapter().getCount() > 0);
        // The tap on a row leaves this picker open.
        _list.performItemClick(null, 0, 0);
        assertFalse(_picker.isFinishing());
        // a city where nothing is found empties the list
        _city.performClick();
        ((ListView) _picker.findViewById(R.id.listViewCity)).performItemClick(null, 1, 0);
        waitFor("the empty list", () -> _list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, _picker.findViewById(R.id.viewEmpty).getVisibility());
    }

    @Test
    public void noticesLightTheBellAndAreReadInTheList() {
        MainActivity _main = main(false);
        ImageView _bell = (ImageView) _main.findViewById(com.evrelia.library.R.id.lib_toolbar_right_image);
        // The three notices must be stored locally before the bell shows its unread state.
        waitFor("notices", () -> DataSupport.findAll(NewsInfo.class).size() == 3);
        // The bell shows the red-dot icon while notices are unread.
        assertEquals(R.drawable.pacific_title_bar_bell_redpoint_normal, res(_bell));
        _bell.performClick();
        Activity _news = startNext(_main);
        assertEquals("消息", text(_news, TITLE));
        ListView _list = (ListView) _news.findViewById(R.id.listView);
        assertEquals(3, _list.getAdapter().getCount());
        _list.performItemClick(null, 0, 0);
        Activity _detail = startNext(_news);
        assertTrue(page(_detail) instanceof NewsDetailFragment);
        assertEquals("失物招领服务", text(_detail, R.id.textViewTitle));
        assertTrue(text(_detail, R.id.textViewContent).startsWith("在侧栏"));
        _list.performItemClick(null, 1, 0);
        _list.performItemClick(null, 2, 0);
        // Opening each row marks it as read, so all three have readstate 1.
        assertEquals(3, DataSupport.where("readstate = ?", "1").find(NewsInfo.class).size());
        // read and not fetched again: the next start shows the plain bell
        MainActivity _again = main(false);
        // Waits until OkHttp's dispatcher has no running or queued call, so any fetch from the
        // second start has ended before the rows are counted.
        waitFor("the fetch", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount()
                + OkHttpUtils.getInstance().getOkHttpClient().dispatcher().queuedCallsCount() == 0);
        idle();
        // There are still three rows, which shows the second start fetched nothing new.
        assertEquals(3, DataSupport.findAll(NewsInfo.class).size());
        assertEquals(R.drawable.pacific_title_bar_bell_normal,
                res((ImageView) _again.findViewById(com.evrelia.library.R.id.lib_toolbar_right_image)));
    }

    @Test
    public void drawerOpensLoginOrProfileAndItsPages() {
        MainActivity _main = main(false);
        click(_main, com.evrelia.library.R.id.lib_toolbar_left_image);
        // Logged out, the left toolbar icon opens the login page instead of the drawer.
        assertTrue(page(startNext(_main)) instanceof LoginFragment);
        _main = main(true);
        click(_main, com.evrelia.library.R.id.lib_toolbar_left_image);
        DrawerLayout _drawer = (DrawerLayout) _main.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 20; i++) { // the slide runs on draws, which Robolectric does not make
            advance(50);
            _drawer.computeScroll();
        }
        assertTrue(_drawer.isDrawerOpen(Gravity.START));
        NavigationView _nav = (NavigationView) _main.findViewById(R.id.nav_view);
        // The drawer header opens the profile page.
        _nav.getHeaderView(0).findViewById(R.id.ll_nav_header).performClick();
        assertTrue(page(startNext(_main)) instanceof NavHeaderFragment);
        // Each id is paired with the fragment class its page must show.
        Object[][] _items = {{R.id.nav_trp, OrderListFragment.class}, {R.id.nav_wallet, WalletFragment.class},
                {R.id.nav_setting, SettingFragment.class}, {R.id.buttonRecommend, RecommendFragment.class},
                {R.id.buttonAddLost, AddLostFragment.class}, {R.id.buttonFeedBack, FeedBackFragment.class}};
        for (Object[] _item : _items) {
            int _id = (Integer) _item[0];
            // Ids that are not drawer menu items are plain views on Main, so they are clicked
            // instead of run as menu actions.
            if (_nav.getMenu().findItem(_id) != null) {
                _nav.getMenu().performIdentifierAction(_id, 0);
            } else {
                click(_main, _id);
            }
            idle();
            assertEquals(_item[1], page(startNext(_main)).getClass());
        }
    }

    private Activity settings(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        idle();
        return startNext(main);
    }

    @Test
    public void voiceIsKeptAndPromptsFollowIt() {
        MainActivity _main = main(true);
        // Sound is on at start, so the welcome prompt has been spoken after a logged-in start.
        ShadowTextToSpeech _tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("欢迎使用安易招车", _tts.getLastSpokenText());
        Activity _set = settings(_main);
        ImageView _voice = (ImageView) _set.findViewById(R.id.imageViewVoice);
        assertEquals(R.drawable.btn_on, res(_voice));
        click(_set, R.id.imageViewVoice);
        assertEquals(R.drawable.btn_off, res(_voice));
        // Turning the voice off stores FALSE under KEY_SOUND.
        assertEquals(Boolean.FALSE, Hawk.get("KEY_SOUND"));
        _tts.clearLastSpokenText();
        main(false);
        // A start with the voice off speaks nothing.
        assertNull(_tts.getLastSpokenText());
        // Clicking on the still-open first settings page turns the voice back on.
        click(_set, R.id.imageViewVoice);
        assertEquals(Boolean.TRUE, Hawk.get("KEY_SOUND"));
        // A new settings page reads TRUE from Hawk and shows the on icon, and the start before it
        // spoke the welcome again.
        assertEquals(R.drawable.btn_on, res((ImageView) settings(main(false)).findViewById(R.id.imageViewVoice)));
        assertEquals("欢迎使用安易招车", _tts.getLastSpokenText());
        // Each prompt is spoken with QUEUE_FLUSH, which drops any speech already queued.
        assertEquals(TextToSpeech.QUEUE_FLUSH, _tts.getQueueMode());
    }

    @Test
    public void settingsPagesAndLogOut() {
        Activity _set = settings(main(true));
        // Each row id is paired with an index into _pages. Index 0, the about page, is checked for
        // a version text and the others for content.
        int[][] _rows = {{R.id.viewAboutHelp, 0}, {R.id.viewLaw, 1}, {R.id.viewUserGuide, 2}};
        Class<?>[] _pages = {AboutFragment.class, LawFragment.class, UserGuideFragment.class};
        for (int[] _row : _rows) {
            click(_set, _row[0]);
            Activity _page = startNext(_set);
            assertEquals(_pages[_row[1]], page(_page).getClass());
            assertFalse(text(_page, _row[1] == 0 ? R.id.textViewVersion : R.id.textViewContent).isEmpty());
        }
        click(_set, R.id.buttonExit);
        // Cancelling the dialog keeps the user logged in.
        ShadowDialog.getLatestDialog().findViewById(com.evrelia.library.R.id.lib_dialog_cancel).performClick();
        assertTrue(AppContext.getInstance().isLogin());
        click(_set, R.id.buttonExit);
        confirm();
        assertFalse(AppContext.getInstance().isLogin());
        // Logging out removes both the stored password and the user info.
        assertFalse(Hawk.contains("KEY_USER_PASSWD") || Hawk.contains("KEY_USER_INFO"));
        assertTrue(_set.isFinishing());
    }

    @Test
    public void homeAndWorkAddressesSetAndDeleted() {
        Activity _set = settings(main(true));
        click(_set, R.id.viewAddress);
        Activity _addr = startNext(_set);
        click(_addr, R.id.viewHome);
        assertEquals("天府广场", pickFirst(_addr, "天府广场"));
        click(_addr, R.id.viewWork);
        assertEquals("成都东站", pickFirst(_addr, "成都东站"));
        assertEquals("天府广场", text(_addr, R.id.textViewHome));
        assertEquals("成都东站", Hawk.<PoiItem>get("KEY_WORK_POI").getTitle());
        // a filled slot only offers deletion
        click(_addr, R.id.viewHome);
        // A filled slot starts no picker. It shows a dialog, and confirming that dialog deletes
        // the address.
        assertNull(shadowOf(_addr).getNextStartedActivity());
        confirm();
        assertEquals("", text(_addr, R.id.textViewHome));
        assertFalse(Hawk.contains("KEY_HOME_POI"));
        click(_addr, R.id.viewWork);
        confirm();
        assertFalse(Hawk.contains("KEY_WORK_POI"));
    }

    @Test
    public void webAndPlainPages() {
        MainActivity _main = main(false);
        Bundle _args = new Bundle();
        _args.putString("url", server.url() + "/page/AD1002");
        _args.putString("title", "新用户乘车优惠");
        // The bundle's url and title set what the web page loads and shows.
        UIHelper.showWebView(_main, _args);
        Activity _web = startNext(_main);
        assertEquals("新用户乘车优惠", text(_web, TITLE));
        WebView _view = (WebView) _web.findViewById(com.evrelia.library.R.id.lib_web_view);
        assertEquals(server.url() + "/page/AD1002", shadowOf(_view).getLastLoadedUrl());
        // The three openers are matched by index with the titles their pages must show.
        List<Consumer<Context>> _open = Arrays.asList(UIHelper::showServer, UIHelper::showRecommend,
                UIHelper::showWallet);
        String[] _titles = {"服务协议", "推荐给好友", "我的钱包"};
        for (int i = 0; i < 3; i++) {
            _open.get(i).accept(_main);
            Activity _page = startNext(_main);
            assertEquals(_titles[i], text(_page, TITLE));
            assertFalse(text(_page, R.id.textViewContent).isEmpty());
        }
        // pages opened without what they show close with a message
        UIHelper.showWebView(_main, new Bundle());
        // With an empty bundle the web page finishes at once and shows a toast.
        assertTrue(startNext(_main).isFinishing());
        assertEquals("网址有误", ShadowToast.getTextOfLatestToast());
        UIHelper.showNewsDetail(_main, null);
        // A null news item also makes the detail page finish with a toast.
        assertTrue(startNext(_main).isFinishing());
        assertEquals("详情加载失败", ShadowToast.getTextOfLatestToast());
    }
}
