package com.evrelia.acjt.psnger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.evrelia.acjt.psnger.entity.AdInfo;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.ui.activity.SplashActivity;
import com.evrelia.library.view.SimpleDialog;
import com.evrelia.library.view.UpdateDialog;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: update check, locate, drag, route, ads, auto-login, unfinished order, Back. */
public class MainScreenTest extends AppTest {
    private static final String UP = "天府广场", DRAGGED = "成都国际金融中心(IFS)";

    // A higher version at the service makes the splash offer the update; "update" opens its page.
    @Test
    public void splashOffersNewerVersion() throws Exception {
        server.setUpdate(2, "修复若干问题");
        SplashActivity _splash = start(SplashActivity.class);
        advance(100);
        Field _ok = SplashActivity.class.getDeclaredField("updateOK");
        _ok.setAccessible(true);
        waitFor("the update check", () -> _ok.getBoolean(_splash));
        advance(3500);
        UpdateDialog _d = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", ((TextView) _d.findViewById(R.id.lib_dialog_message)).getText().toString());
        _d.findViewById(R.id.lib_dialog_ok).performClick();
        Intent _view = shadowOf(_splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, _view.getAction());
        assertEquals(server.url() + "/page/update", _view.getDataString());
        assertTrue(_splash.isFinishing());
    }

    // Settings "version": latest, a newer one (dialog), and a failed check.
    @Test
    public void settingsVersionCheck() {
        MainActivity _m = main();
        _m.navView.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        Activity _s = startNext(_m);
        click(_s, R.id.viewVer);
        waitFor("latest", () -> "您使用的是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        server.setUpdate(3, "新功能");
        click(_s, R.id.viewVer);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.lib_dialog_ok).performClick();
        assertEquals(server.url() + "/page/update", shadowOf(_s).getNextStartedActivity().getDataString());
        String _url = System.getProperty("fir.url");
        System.setProperty("fir.url", "http://127.0.0.1:1/update");
        try {
            click(_s, R.id.viewVer);
            waitFor("failure", () -> "检查失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("fir.url", _url);
        }
    }

    // The fix centres the map, the nearest place is the pick-up, nearby cars and their markers.
    @Test
    public void locateAndPickUp() {
        MainActivity _m = main();
        LatLng _c = _m.mapView.getMap().getCameraPosition().target;
        assertEquals(_m.mapView.getMap().getMyLocation().getLatitude(), _c.latitude, 1e-9);
        assertEquals(_m.mapView.getMap().getMyLocation().getLongitude(), _c.longitude, 1e-9);
        assertEquals(16f, _m.mapView.getMap().getCameraPosition().zoom, 0);
        assertEquals(UP, _m.textViewUp.getText().toString());
        assertEquals("从这里上车", _m.textViewDesc.getText().toString());
        assertEquals("7", _m.textViewCount.getText().toString());
        assertEquals("1", _m.textViewTime.getText().toString());
        assertEquals(7, _m.mapView.getMap().getMapScreenMarkers().size());
    }

    // No free car near the pick-up (the server answers Code 0): the empty state, no markers.
    @Test
    public void noCarNearby() {
        setLocation(31.4702, 104.7528);
        MainActivity _m = start(MainActivity.class);
        waitFor("the empty state", () -> "附近暂无空闲司机,请稍后".equals(_m.textViewDesc.getText().toString()));
        assertEquals("绵阳站", _m.textViewUp.getText().toString());
        assertEquals(View.GONE, _m.viewInfoTop.getVisibility());
        assertEquals(0, _m.mapView.getMap().getMapScreenMarkers().size());
    }

    // A tap does not look up; a drag picks the place at the new centre; the button re-centres.
    @Test
    public void dragMapAndRecentre() {
        MainActivity _m = main();
        touch(_m, MotionEvent.ACTION_DOWN, 500);
        touch(_m, MotionEvent.ACTION_UP, 500);
        assertEquals(UP, _m.textViewUp.getText().toString());
        drag(_m);
        assertEquals(View.VISIBLE, _m.buttonLocation.getVisibility());
        waitFor("a new pick-up", () -> DRAGGED.equals(_m.textViewUp.getText().toString()));
        click(_m, R.id.buttonLocation);
        assertEquals(View.GONE, _m.buttonLocation.getVisibility());
        assertEquals(_m.mapView.getMap().getMyLocation().getLongitude(),
                _m.mapView.getMap().getCameraPosition().target.longitude, 1e-9);
        waitFor("the first pick-up again", () -> UP.equals(_m.textViewUp.getText().toString()));
    }

    // A destination gives the route estimate; Cancel clears only the destination.
    @Test
    public void routeEstimateAndCancel() {
        MainActivity _m = main();
        pickDown(_m, "成都东站");
        assertEquals("成都东站", _m.textViewDown.getText().toString());
        assertEquals(View.VISIBLE, _m.viewButtons.getVisibility());
        waitFor("the estimate", () -> "全程约10公里,预计行驶24分钟".equals(_m.textViewRouted.getText().toString()));
        click(_m, R.id.buttonCancel);
        assertEquals("", _m.textViewDown.getText().toString());
        assertEquals(View.GONE, _m.textViewRouted.getVisibility());
        assertEquals(View.GONE, _m.viewButtons.getVisibility());
        assertEquals(UP, _m.textViewUp.getText().toString());
    }

    // A destination picked before any fix; the fix then gives the pick-up and the estimate.
    @Test
    public void destinationBeforeTheFix() {
        LocationManager _lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(_lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        shadowOf(_lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        MainActivity _m = start(MainActivity.class);
        pickDown(_m, "杜甫草堂");
        assertEquals("杜甫草堂", _m.textViewDown.getText().toString());
        setLocation(LAT, LON);
        waitFor("the pick-up", () -> UP.equals(_m.textViewUp.getText().toString()));
        waitFor("the estimate", () -> _m.textViewRouted.getText().toString().startsWith("全程约"));
    }

    // After a trip the destination is cleared and the map re-centred with a new pick-up.
    @Test
    public void afterCallClearsAndRecentres() {
        MainActivity _m = main();
        pickDown(_m, "成都东站");
        drag(_m);
        waitFor("a new pick-up", () -> DRAGGED.equals(_m.textViewUp.getText().toString()));
        EventBus.getDefault().post(true, "TAG_AFTER_CALL");
        idle();
        assertEquals("行程已结束,欢迎再次乘坐!", ShadowToast.getTextOfLatestToast());
        assertEquals("", _m.textViewDown.getText().toString());
        assertEquals(View.GONE, _m.buttonLocation.getVisibility());
        waitFor("the pick-up at the fix", () -> UP.equals(_m.textViewUp.getText().toString()));
    }

    // Downloaded ads show on the next start; a tap opens the page and the server counts it.
    @Test
    public void adsOnMain() {
        main();
        waitForAds();
        MainActivity _m = start(MainActivity.class);
        assertEquals(View.VISIBLE, _m.viewAd.getVisibility());
        click(_m, R.id.imageViewClose);
        assertEquals(View.GONE, _m.viewAd.getVisibility());
        assertEquals(View.VISIBLE, _m.imageViewDrag.getVisibility());
        click(_m, R.id.imageViewDrag);
        Bundle _args = shadowOf(_m).getNextStartedActivity().getBundleExtra("BUNDLE_KEY_ARGS");
        assertEquals(server.url() + "/page/AD1003", _args.getString("url"));
        waitFor("the visit counted", () -> server.adVisits("AD1003") == 1);
        MainActivity _m2 = start(MainActivity.class);
        click(_m2, R.id.imageViewAd);
        assertEquals(View.GONE, _m2.viewAd.getVisibility());
        _args = shadowOf(_m2).getNextStartedActivity().getBundleExtra("BUNDLE_KEY_ARGS");
        assertEquals("新用户乘车优惠", _args.getString("title"));
        waitFor("the visit counted", () -> server.adVisits("AD1002") == 1);
    }

    // Stored credentials log in at start; the drawer shows the name and the avatar.
    @Test
    public void autoLogin() {
        String _phone = login("123456");
        MainActivity _m = main();
        TextView _name = (TextView) _m.findViewById(R.id.textViewNickName);
        waitFor("the name", () -> "张三".equals(_name.getText().toString()));
        assertEquals(_phone, Hawk.<UserInfo>get("KEY_USER_INFO").getPhone());
        waitFor("the avatar", () -> {
            advance(100);
            // the server's 96 px head, not the placeholder
            return ((BitmapDrawable) ((ImageView) _m.findViewById(R.id.imageViewHead)).getDrawable())
                    .getBitmap().getWidth() == 96;
        });
    }

    // A stored password the server refuses (Code 0): its message, still logged out.
    @Test
    public void autoLoginRefused() {
        login("123456");
        Hawk.put("KEY_USER_PASSWD", "654321");
        MainActivity _m = main();
        waitFor("the warning", () -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);
        assertEquals("密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lib_dialog_message))
                .getText().toString());
        assertNull(Hawk.get("KEY_USER_INFO"));
        assertEquals("点击登录", ((TextView) _m.findViewById(R.id.textViewNickName)).getText().toString());
    }

    // A stored unfinished order at start: the dialog, then the Call page tracks it again.
    @Test
    public void unfinishedOrderResumes() {
        login("123456");
        MainActivity _m = main();
        waitFor("login", () -> Hawk.get("KEY_USER_INFO") != null);
        pickDown(_m, "成都东站");
        click(_m, R.id.buttonConfirm);
        startNext(_m);
        waitFor("a driver", () -> Hawk.get("KEY_DRIVER_INFO") != null);
        waitForAds();
        server.control(server.lastBussNo(), "5", null, null, null);
        MainActivity _m2 = start(MainActivity.class);
        // no pop-up ad over an unfinished order; the floating one stays
        assertEquals(View.GONE, _m2.viewAd.getVisibility());
        assertEquals(View.VISIBLE, _m2.imageViewDrag.getVisibility());
        assertEquals("有订单未完成", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        SimpleDialog _d = (SimpleDialog) ShadowDialog.getLatestDialog();
        assertEquals("有订单未完成", ((TextView) _d.findViewById(R.id.lib_dialog_message)).getText().toString());
        _d.findViewById(R.id.lib_dialog_ok).performClick();
        Activity _call = startNext(_m2);
        assertEquals("王建国", text(_call, R.id.textViewName));
        waitFor("the state from the server", () -> "正在服务".equals(text(_call, R.id.lib_toolbar_title)));
    }

    // Back once warns, twice within 2 s leaves.
    @Test
    public void backTwiceLeaves() {
        MainActivity _m = main();
        _m.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(_m.isFinishing());
        _m.onBackPressed();
        assertTrue(_m.isFinishing());
    }

    private MainActivity main() {
        MainActivity _m = start(MainActivity.class);
        waitFor("a pick-up place and cars", () -> !_m.textViewCount.getText().toString().isEmpty());
        return _m;
    }

    /** Main downloads the pop-up and floating ads' images (Picasso) and stores them. */
    private static void waitForAds() {
        waitFor("the ads stored", () -> {
            advance(200);
            return DataSupport.where("adtype > 1").find(AdInfo.class).size() == 2;
        });
    }

    /** A new account whose phone and password are stored as after a login; returns the phone. */
    private static String login(String pPwd) {
        String _phone = "139" + (10000000 + new Random().nextInt(90000000));
        server.addUser(_phone, pPwd, "张三");
        Hawk.put("KEY_USER_NAME", _phone);
        Hawk.put("KEY_USER_PASSWD", pPwd);
        return _phone;
    }

    private static void touch(MainActivity pM, int pAction, float pX) {
        long _t = SystemClock.uptimeMillis();
        pM.mapView.dispatchTouchEvent(MotionEvent.obtain(_t, _t, pAction, pX, 500, 0));
        idle();
    }

    /** A finger drag 700 px to the left: the map moves about 1.5 km east. */
    private static void drag(MainActivity pM) {
        touch(pM, MotionEvent.ACTION_DOWN, 800);
        touch(pM, MotionEvent.ACTION_MOVE, 450);
        touch(pM, MotionEvent.ACTION_MOVE, 100);
        touch(pM, MotionEvent.ACTION_UP, 100);
    }

    /** Down place → ChoosePositionActivity: (the city,) search the keyword, take the first row, back to Main. */
    private void pickDown(MainActivity pM, String pKeyword) {
        click(pM, R.id.viewDown);
        Activity _c = startNext(pM);
        CheckBox _city = (CheckBox) _c.findViewById(R.id.checkBoxTitle);
        if ("未知".equals(_city.getText().toString())) {
            // no located city yet: the user picks 成都市 from the city list first
            _city.setChecked(true);
            ((ListView) _c.findViewById(R.id.listViewCity)).performItemClick(null, 0, 0);
        }
        ((EditText) _c.findViewById(R.id.editTextFilter)).setText(pKeyword);
        ListView _list = (ListView) _c.findViewById(R.id.listView);
        waitFor("places", () -> _list.getAdapter().getCount() > 0);
        _list.performItemClick(null, 0, 0);
        shadowOf(pM).receiveResult(_c.getIntent(), shadowOf(_c).getResultCode(), shadowOf(_c).getResultIntent());
        idle();
    }
}
