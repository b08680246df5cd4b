/*
 * Drives the passenger app's taxi-call flow end to end against the ApiServer: each test logs in a
 * new user through stored credentials, picks places, presses call, and then steers the server's
 * order (driver state, price, driver position) through server.control while reading the call page
 * and the server's order state. The page field holds the activity opened by the latest call(), and
 * most checks read it, so a test must run loggedInMain, then optionally choose, then call or
 * acceptedCall before looking at it. takeOnlyCarAt books the single car near a place for a second
 * passenger, which leaves the test's own call without a free car. Order states are compared by
 * their display names, read back through state().
 */
package com.evrelia.acjt.psnger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.app.SimpleBackPage;
import com.evrelia.acjt.psnger.entity.DriverInfo;
import com.evrelia.acjt.psnger.entity.OrderStatus;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.ui.activity.ChoosePositionActivity;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Call a taxi, track the driver, cancel, end the trip by hand. */
public class CallTest extends AppTest {
    // 环球中心 has one car within 5 km; 成都东站 none (stand-in drivers.json)
    private static final PoiItem HUANQIU = new PoiItem("B0FFCD0041", new LatLonPoint(30.5714, 104.0612), "环球中心", "");
    private static final PoiItem EAST = new PoiItem("B0FFCD0043", new LatLonPoint(30.6297, 104.1413), "成都东站", "");
    /**
     * Drop-off place used by every call() in this class.
     */
    private static final PoiItem DOWN = new PoiItem("B0FFCD0024", new LatLonPoint(30.6311, 104.0846), "四川大学(望江校区)", "");
    /**
     * Counter behind phone(); loggedInMain also reuses its current value in the display name it
     * registers.
     */
    private static int sPhone;
    /**
     * Activity opened by the latest call(); helpers such as payArgs and the tests' assertions read
     * it.
     */
    private Activity page;

    @Test
    public void callWaitsWhileCarsAreBusyUntilOneAccepts() {
        // The other passenger takes the only car first, so this call has to wait for it.
        String _other = takeOnlyCarAt(HUANQIU);
        MainActivity _main = loggedInMain();
        choose(_main, R.id.viewUp, HUANQIU);
        call(_main);
        final String _bussNo = waitForCall(_other);
        // Ten seconds pass on the main-looper clock with the car still busy, so the order must
        // still show as waiting for an answer.
        advance(10000);
        assertEquals("等待应答", text(page, R.id.lib_toolbar_title));
        assertEquals("招车中", state(_bussNo));
        // State code 4 on the other order is the driver cancel (see driverCancelOffersANewCall),
        // which frees the car for this call.
        server.control(_other, "4", null, null, null);
        // The clock moves one second per check so that the app's delayed polls come due until the
        // driver's details appear.
        waitFor("the freed car to accept", () -> {
            advance(1000);
            return "赵芳".equals(text(page, R.id.textViewName));
        });
        assertEquals("等待接驾", text(page, R.id.lib_toolbar_title));
        assertEquals("2890单", text(page, R.id.textViewOrderCount));
        assertEquals("司机已接单,请等待接驾!", ShadowToast.getTextOfLatestToast());
        assertEquals("等待接驾", state(_bussNo));
        // The driver info is stored only once a position arrives, which can happen after the page
        // already shows the driver.
        waitFor("the first position", () -> Hawk.get("KEY_DRIVER_INFO") != null);
        assertEquals(_bussNo, Hawk.<DriverInfo>get("KEY_DRIVER_INFO").getBussNo());
    }

    @Test
    public void driverStatesMoveThePageToPay() {
        String _bussNo = acceptedCall(loggedInMain());
        // The driver is put about 3.4 km north of the fix (0.0302° of latitude at roughly 111 km
        // per degree), so the regex below, which needs a kilometre count of 1 or more, can match.
        server.control(_bussNo, null, null, "30.6900", "104.0657");
        advance(30000);
        waitFor("the distance to the pick-up", () ->
                text(page, R.id.textViewStatus).matches("距您:[1-9]\\d*公里,大约需要\\d+分钟"));
        // State 5 starts the ride; the status line then shows the distance to the end point.
        server.control(_bussNo, "5", null, null, null);
        advance(30000);
        waitFor("the ride", () -> text(page, R.id.textViewStatus).startsWith("距终点:"));
        assertEquals("正在服务", text(page, R.id.lib_toolbar_title));
        assertFalse(page.findViewById(R.id.lib_toolbar_right_text).isShown());
        // Back still offers a cancel, which the server refuses during the ride
        page.onBackPressed();
        idle();
        confirm();
        waitFor("the refusal", () -> "行程已开始,无法取消".equals(message()));
        assertFalse(page.isFinishing());
        // State 6 with a price ends the trip; the page closes and hands the price to the pay page.
        server.control(_bussNo, "6", "23.5", null, null);
        advance(5000);
        waitFor("the pay page", page::isFinishing);
        assertEquals("23.5", payArgs().getBusinessPrice());
    }

    @Test
    public void driverCancelOffersANewCall() {
        String _bussNo = acceptedCall(loggedInMain());
        // Driver cancel on the accepted order; the page asks by dialog and by speech whether to
        // call again.
        server.control(_bussNo, "4", null, null, null);
        advance(30000);
        String _ask = "很抱歉,司机取消了本次业务,是否重新招车?";
        waitFor("the question", () -> _ask.equals(message()));
        assertEquals("司机取消", text(page, R.id.lib_toolbar_title));
        assertEquals(_ask, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertNull(Hawk.get("KEY_DRIVER_INFO"));
        confirm();
        // The re-call must produce a new BusinessNo that is accepted on the server and shown as
        // accepted on the page.
        waitFor("a new call accepted", () -> !_bussNo.equals(server.lastBussNo())
                && "等待接驾".equals(state(server.lastBussNo())) && "等待接驾".equals(text(page, R.id.lib_toolbar_title)));
    }

    // After the driver cancels, a re-call with no free car near times out and is cancelled.
    @Test
    public void reCallAfterDriverCancelTimesOut() {
        MainActivity _main = loggedInMain();
        choose(_main, R.id.viewUp, HUANQIU);
        String _bussNo = acceptedCall(_main);
        server.control(_bussNo, "4", null, null, null);
        advance(30000);
        waitFor("the question", () -> "很抱歉,司机取消了本次业务,是否重新招车?".equals(message()));
        assertFalse("the end-trip button outlives the driver", page.findViewById(R.id.imageViewPay).isShown());
        // The car freed by the cancel is now taken by another passenger, so the re-call finds
        // none.
        String _other = takeOnlyCarAt(HUANQIU);
        confirm();
        // The BusinessNo that follows the other passenger's order is this test's re-call.
        final String _second = waitForCall(_other);
        waitFor("the time-out", () -> {
            advance(2000);
            return page.findViewById(R.id.viewFail).isShown();
        });
        waitFor("the call cancelled on the server", () -> "无人应答".equals(state(_second)));
    }

    @Test
    public void cancelledOrderIsNotResumedAtTheNextStart() {
        MainActivity _main = loggedInMain();
        String _bussNo = acceptedCall(_main);
        click(page, R.id.lib_toolbar_right_text);
        assertEquals("您已招车成功,取消招车会影响您的信用,确认取消招车吗?", confirm());
        waitFor("the page to close", page::isFinishing);
        assertEquals("乘客取消", state(_bussNo));
        assertEquals("行程已结束,欢迎再次乘坐!", ShadowToast.getTextOfLatestToast());
        // once the page is gone, no position poll may store the cancelled order again
        destroyFinished();
        // A minute of clock time lets any late poll run; settle then waits for replies still in
        // flight.
        advance(60000);
        settle();
        assertNull(Hawk.get("KEY_DRIVER_INFO"));
        start(MainActivity.class);
        // A new Main must not raise the unfinished-order dialog for the cancelled order.
        assertNotEquals("有订单未完成", message());
    }

    @Test
    public void unansweredCallTimesOutOrIsCancelled() throws InterruptedException {
        String _other = takeOnlyCarAt(HUANQIU);
        MainActivity _main = loggedInMain();
        choose(_main, R.id.viewUp, HUANQIU);
        // the network is down for the cancel sent when the window ends
        AtomicInteger _cancels = new AtomicInteger();
        AtomicBoolean _down = new AtomicBoolean(true);
        // Replaces OkHttpUtils' client with one that fails each CancelBuss request while _down is
        // set and counts the attempts.
        OkHttpUtils.getInstance(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/CancelBuss") && _down.get()) {
                _cancels.incrementAndGet();
                throw new IOException("network down");
            }
            return chain.proceed(chain.request());
        }).build());
        call(_main);
        final String _first = waitForCall(_other);
        waitFor("the time-out", () -> {
            advance(1000); // less than the retry's delay
            return page.findViewById(R.id.viewFail).isShown();
        });
        waitFor("the cancel", () -> _cancels.get() > 0);
        // About 200 ms of real time with the main looper idled but its clock unmoved: any retry
        // that is posted with a delay cannot run yet.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("the cancel is retried at once", 1, _cancels.get());
        // With the network back, moving the clock two seconds per check lets the delayed retry
        // reach the server.
        _down.set(false);
        waitFor("the call cancelled on the server", () -> {
            advance(2000);
            return "无人应答".equals(state(_first));
        });
        click(page, R.id.textViewReCall);
        // The re-call's BusinessNo is the first one that differs from the timed-out call.
        final String _second = waitForCall(_first);
        page.onBackPressed();
        idle();
        assertEquals("是否取消招车", confirm());
        waitFor("the page to close", () -> {
            advance(500);
            return page.isFinishing();
        });
        assertEquals("无人应答", state(_second));
    }

    // The server refuses the call before any ids come; Back still leaves the page.
    @Test
    public void refusedCallCanBeLeft() {
        MainActivity _main = loggedInMain();
        server.reset(); // the server no longer knows the passenger
        call(_main);
        waitFor("the failure", () -> page.findViewById(R.id.viewFail).isShown());
        page.onBackPressed();
        idle();
        assertEquals("是否取消招车", confirm());
        // Two seconds let a delayed finish run before the check.
        advance(2000);
        assertTrue("Back cannot leave the refused call", page.isFinishing());
    }

    @Test
    public void endTripByHandOpensPay() {
        String _bussNo = acceptedCall(loggedInMain());
        click(page, R.id.imageViewPay);
        assertEquals("请在到达目的地后无法自动跳转到支付界面时与司机确认后进行手动付款", confirm());
        waitFor("the pay page", page::isFinishing);
        assertEquals("已完成", state(_bussNo));
        // Ending by hand passes an empty price, whereas a driver-ended trip carries the driver's
        // amount.
        assertEquals("", payArgs().getBusinessPrice());
    }

    @Test
    public void callNeedsLoginAndACarNearby() {
        MainActivity _main = start(MainActivity.class);
        click(_main, R.id.buttonConfirm);
        assertEquals("请登录后招车", ShadowToast.getTextOfLatestToast());
        // Without login the click opens the login page, which is identified by the page value in
        // BUNDLE_KEY_PAGE.
        assertEquals(SimpleBackPage.LOGIN.getValue(), shadowOf(_main).getNextStartedActivity()
                .getIntExtra("BUNDLE_KEY_PAGE", -1));
        _main = loggedInMain();
        choose(_main, R.id.viewUp, EAST);
        call(_main);
        // Null accepts any order, because no call was placed before in this test.
        String _bussNo = waitForCall(null);
        waitFor("the failure", () -> page.findViewById(R.id.viewFail).isShown());
        assertEquals("60", text(page, R.id.textViewTime));
        assertEquals("无人应答", state(_bussNo));
    }

    // ---- helpers ----

    /** A new user's stored credentials log in at start; returns Main once a pick-up place is set. */
    private MainActivity loggedInMain() {
        // Stored user name and password are what the app reads to log in at start.
        String _phone = phone();
        server.addUser(_phone, "pw" + _phone, "乘客" + sPhone);
        Hawk.put("KEY_USER_NAME", _phone);
        Hawk.put("KEY_USER_PASSWD", "pw" + _phone);
        final MainActivity _main = start(MainActivity.class);
        waitFor("login and a pick-up", () -> AppContext.getInstance().isLogin()
                && !text(_main, R.id.textViewCount).isEmpty());
        return _main;
    }

    private static String phone() {
        // Example: the first call gives sPhone 1, so 13900001000 plus 0 to 999 from the clock;
        // each later call moves up by 1000.
        return String.valueOf(13900000000L + ++sPhone * 1000 + System.nanoTime() % 1000);
    }

    /** The place picked on the ChoosePosition page comes back as its result. */
    private static void choose(MainActivity pMain, int pRow, PoiItem pPlace) {
        click(pMain, pRow);
        // Hands Main the result that the ChoosePosition page it just opened would return, without
        // running that page.
        shadowOf(pMain).receiveResult(shadowOf(pMain).getNextStartedActivity(), ChoosePositionActivity.CODE_RESULT,
                new Intent().putExtra(ChoosePositionActivity.KEY_POI, pPlace));
        idle();
    }

    private void call(MainActivity pMain) {
        choose(pMain, R.id.viewDown, DOWN);
        click(pMain, R.id.buttonConfirm);
        // The call page is the activity that Main asked for on the confirm click.
        page = startNext(pMain);
    }

    /** The BusinessNo of the call that follows pBefore. */
    private static String waitForCall(String pBefore) {
        // Polls until the server's newest order is some order other than pBefore.
        waitFor("the call", () -> server.lastBussNo() != null && !server.lastBussNo().equals(pBefore));
        return server.lastBussNo();
    }

    /** Calls from the place found around the fix; returns once the first position has come. */
    private String acceptedCall(MainActivity pMain) {
        call(pMain);
        // Waiting for the stored driver info means a car accepted and its first position came in.
        waitFor("a car and its position", () -> Hawk.get("KEY_DRIVER_INFO") != null);
        return server.lastBussNo();
    }

    /** Another passenger's app calls at the place and gets its car. */
    private String takeOnlyCarAt(PoiItem pPlace) {
        String _lat = String.valueOf(pPlace.getLatLonPoint().getLatitude());
        String _lon = String.valueOf(pPlace.getLatLonPoint().getLongitude());
        String _phone = phone();
        // Pick-up and end point are both the given place; the empty callbacks are enough, since
        // acceptance is read from the server's state.
        ApiHttpClient.callTaxi(this, server.addUser(_phone, "x", "乙"), "乙", _phone, pPlace.getTitle(),
                _lon, _lat, "", _lon, _lat, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
        // Taken right after the call, so the newest order on the server is the other passenger's.
        waitFor("the other call accepted", () -> server.lastBussNo() != null && "等待接驾".equals(state(server.lastBussNo())));
        return server.lastBussNo();
    }

    private static String state(String pBussNo) {
        // Reads the display name of the order's state from the server's JSON for that BusinessNo.
        return server.order(pBussNo).get("BusinessStateName").getAsString();
    }

    /** The latest SimpleDialog's message, "" without one. */
    private static String message() {
        Dialog _d = ShadowDialog.getLatestDialog();
        View _v = _d == null ? null : _d.findViewById(R.id.lib_dialog_message);
        // An empty string stands for no dialog or a dialog without a message view.
        return _v == null ? "" : ((TextView) _v).getText().toString();
    }

    /** Presses OK on the latest dialog and returns its message. */
    private static String confirm() {
        String _message = message();
        // A dialog must be showing; the message is read before the click, which may close it.
        ShadowDialog.getLatestDialog().findViewById(R.id.lib_dialog_ok).performClick();
        idle();
        return _message;
    }

    private OrderStatus payArgs() {
        Intent _next = shadowOf(page).getNextStartedActivity();
        // The next activity must be the pay page; its OrderStatus sits in the args bundle under
        // the same key.
        assertEquals(SimpleBackPage.PAY.getValue(), _next.getIntExtra("BUNDLE_KEY_PAGE", -1));
        return (OrderStatus) _next.getBundleExtra("BUNDLE_KEY_ARGS").getSerializable("BUNDLE_KEY_ARGS");
    }
}
