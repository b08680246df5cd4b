/*
 * Runs the passenger's payment and evaluation pages end to end under Robolectric against the
 * shared server object. login stores a fresh passenger in Hawk and AppContext. trip calls a taxi,
 * waits for a car, then sets the order's state and price through server.control. openPay and
 * payByAlipay open the pages the way the app does. The tests then read the server's order record
 * back through order() to check what the app saved. The static helpers read the latest toast and
 * dialog from Robolectric shadows and find dialog buttons by their shown text.
 */
package com.evrelia.acjt.psnger;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayAnswer;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.DriverInfo;
import com.evrelia.acjt.psnger.entity.OrderStatus;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.acjt.psnger.ui.fragment.EvaluateFragment;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay cash or by Alipay, the pay result page, evaluate the driver. */
public class PayTest extends AppTest {

    /** Logs a new passenger in as LoginFragment does; returns the UserId. */
    static String login() {
        // "13" plus a nine-digit number from 100000000 to 999999998 gives an 11-digit phone, e.g.
        // nextInt 0 gives 13100000000. A random number gives each test its own user.
        String _phone = "13" + (100000000 + new Random().nextInt(899999999));
        String _id = server.addUser(_phone, "abc123", "乘客");
        Hawk.put("KEY_USER_NAME", _phone);
        Hawk.put("KEY_USER_PASSWD", "abc123");
        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted values parse.
        // Only UserId and Phone are set on the stored UserInfo.
        Hawk.put("KEY_USER_INFO", new Gson().fromJson("{UserId:'" + _id + "',Phone:'" + _phone + "'}", UserInfo.class));
        AppContext.getInstance().setLogin(true);
        return _id;
    }

    /** A logged-in passenger's call taken by a car (FastVehicle), then the driver sets state and price. */
    static DriverInfo trip(String pState, String pPrice) {
        String _id = login();
        // A final list is used because the anonymous callback and the waitFor lambda can only
        // capture effectively final locals. It stays empty until onResponse adds the server's
        // answer.
        final List<DriverInfo> _d = new ArrayList<>();
        ApiHttpClient.callTaxi("trip", _id, "乘客", "", "天府广场", "" + LON, "" + LAT, "春熙路", "104.08", "30.66",
                new JsonCallback<DriverInfo>(DriverInfo.class) {
                    // Errors are dropped, so the list stays empty and waitFor below keeps waiting
                    // for a car.
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(ResponseInfo<DriverInfo> response) {
                        _d.addAll(response.getData());
                    }
                });
        waitFor("a car", () -> !_d.isEmpty());
        // The tests pass state "6" with a price for a trip the server treats as ended. They pass
        // "5" with a null price for one it still refuses to bill, as refusalsOnAnUnfinishedTrip
        // shows.
        server.control(_d.get(0).getBussNo(), pState, pPrice, null, null);
        return _d.get(0);
    }

    static String order(DriverInfo pDriver, String pKey) {
        // A key that the record lacks makes get return null, so getAsString throws instead of
        // returning a value.
        return server.order(pDriver.getBussNo()).get(pKey).getAsString();
    }

    static Fragment page(Activity pActivity) {
        // The tests use this to tell which page a generic host activity is showing, e.g.
        // EvaluateFragment.
        return ((FragmentActivity) pActivity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest dialog when it is a SimpleDialog, else "". */
    static String message() {
        // With no dialog shown yet, getLatestDialog returns null and this throws.
        View _v = ShadowDialog.getLatestDialog().findViewById(R.id.lib_dialog_message);
        return _v == null ? "" : ((TextView) _v).getText().toString();
    }

    /** Clicks the view showing this text in the dialog. */
    static void tap(Dialog pDialog, String pText) {
        // Searching from the decor view covers the dialog's whole window, including its button
        // bar.
        View _v = find(pDialog.getWindow().getDecorView(), pText);
        assertTrue("no " + pText, _v != null);
        _v.performClick();
        idle();
    }

    private static View find(View pView, String pText) {
        // Matches need exact text and a shown view, so hidden views with the same label are
        // skipped. The search is depth-first and the first match in child order wins.
        if (pView instanceof TextView && pView.isShown() && ((TextView) pView).getText().toString().equals(pText)) {
            return pView;
        }
        // The instanceof test in the condition makes the loop run zero times for a plain view.
        for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
            View _v = find(((ViewGroup) pView).getChildAt(i), pText);
            if (_v != null) {
                return _v;
            }
        }
        return null;
    }

    static void type(Activity pActivity, int pId, String pText) {
        ((EditText) pActivity.findViewById(pId)).setText(pText);
        idle();
    }

    /** The Pay page as CallFragment opens it when the driver ends the trip. */
    private Activity openPay(DriverInfo pDriver, String pPrice) {
        Activity _main = start(MainActivity.class);
        // Stored so the tests can check that paying clears it (cash, paid Alipay) or keeps it
        // (unpaid Alipay).
        Hawk.put("KEY_DRIVER_INFO", pDriver);
        OrderStatus _os = new OrderStatus();
        _os.setBusinessPrice(pPrice);
        _os.setUpAddress("天府广场");
        _os.setDriverInfo(pDriver);
        Bundle _args = new Bundle();
        _args.putSerializable("BUNDLE_KEY_ARGS", _os);
        UIHelper.showPay(_main, _args);
        return startNext(_main);
    }

    private Activity payByAlipay(final Activity pPay) {
        click(pPay, R.id.radioButtonAlipay);
        click(pPay, R.id.buttonConfirm);
        // The expected message is built from the amount field's own text. So the dialog must quote
        // exactly the amount the page shows.
        assertEquals("是否确认通过支付宝支付出租车费" + text(pPay, R.id.editTextMoney) + "元", message());
        tap(ShadowDialog.getLatestDialog(), "确定");
        // PayTask.pay blocks and runs off the main thread, so the result page is queued later.
        // waitFor polls until the pay page has asked for it.
        waitFor("the pay result page", () -> shadowOf(pPay).peekNextStartedActivity() != null);
        return startNext(pPay);
    }

    @Test
    public void cashPaymentOpensEvaluate() {
        DriverInfo _d = trip("6", "23.45");
        Activity _pay = openPay(_d, "23.45");
        assertEquals(_d.getDriverName(), text(_pay, R.id.textViewName));
        click(_pay, R.id.radioButtonCash);
        click(_pay, R.id.buttonConfirm);
        waitFor("the evaluate page", () -> shadowOf(_pay).peekNextStartedActivity() != null);
        // startNext starts the queued activity, and page() confirms it hosts the evaluate
        // fragment.
        assertTrue(page(startNext(_pay)) instanceof EvaluateFragment);
        assertTrue(_pay.isFinishing());
        assertNull(Hawk.get("KEY_DRIVER_INFO"));
        // After a cash payment the server record shows PayState "1" and PayMode "-1".
        assertEquals("1", order(_d, "PayState"));
        assertEquals("-1", order(_d, "PayMode"));
    }

    @Test
    public void alipayUnpaidSendsRoundedFenAndShowsFailure() {
        DriverInfo _d = trip("6", "19.99"); // 100 * 19.99 is 1998.99..: a cast would send 1998
        Activity _result = payByAlipay(openPay(_d, "19.99"));
        String _sent = server.payRequests().get(0);
        // 19.99 yuan rounded to fen gives 1999.
        assertTrue(_sent, _sent.contains("&price=1999&") && _sent.contains("&orderid=" + _d.getBussNo() + "_2&"));
        // PayTask answers resultStatus 6001 unless its paid flag is set, so the result page
        // reports failure.
        assertEquals("支付失败", text(_result, R.id.textViewStatus));
        assertEquals("19.99元", text(_result, R.id.textViewMoney));
        // After a failed payment, closing finishes the page without starting another, and the
        // driver info stays in Hawk.
        click(_result, R.id.lib_toolbar_right_text);
        assertTrue(_result.isFinishing());
        assertNull(shadowOf(_result).getNextStartedActivity());
        assertTrue(Hawk.contains("KEY_DRIVER_INFO"));
    }

    @Test
    public void paidResultClosesToEvaluate() {
        // Makes PayTask answer 9000, so the result page reports success.
        PayAnswer.paid(true);
        try {
            Activity _result = payByAlipay(openPay(trip("6", "23.45"), "23.45"));
            assertEquals("支付成功", text(_result, R.id.textViewStatus));
            click(_result, R.id.lib_toolbar_right_text);
            assertTrue(_result.isFinishing());
            assertNull(Hawk.get("KEY_DRIVER_INFO"));
            assertTrue(page(startNext(_result)) instanceof EvaluateFragment);
        } finally {
            // Done in finally so the paid answer is switched off even when an assertion above
            // fails, and it does not reach other tests.
            PayAnswer.paid(false);
        }
    }

    @Test
    public void evaluationIsRecorded() {
        DriverInfo _d = trip("6", "30");
        Activity _main = start(MainActivity.class);
        Bundle _args = new Bundle();
        _args.putSerializable("BUNDLE_KEY_ARGS", _d);
        UIHelper.showEvaluate(_main, _args);
        final Activity _e = startNext(_main);
        ((RatingBar) _e.findViewById(R.id.ratingbar_default)).setRating(4);
        type(_e, R.id.editTextEvaluate, "司机很准时");
        // Five characters typed out of a limit of 60.
        assertEquals("5/60", text(_e, R.id.textViewEvaluateNumber));
        click(_e, R.id.buttonEvaluate);
        waitFor("the page to close", _e::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        // The rating is a float, so 4 is stored as "4.0".
        assertEquals("4.0", order(_d, "UserAssess"));
        assertEquals("司机很准时", order(_d, "UserRemark"));
    }

    @Test
    public void refusalsOnAnUnfinishedTrip() {
        DriverInfo _d = trip("5", null);
        // A price of "0" makes the page reject the amount locally with a dialog, before any
        // request is sent.
        Activity _pay = openPay(_d, "0");
        click(_pay, R.id.radioButtonCash);
        click(_pay, R.id.buttonConfirm);
        assertEquals("请输入正确金额", message());
        type(_pay, R.id.editTextMoney, "23.45");
        click(_pay, R.id.buttonConfirm);
        // With a valid amount the request goes out, and the server's refusal arrives as a toast.
        waitFor("the server's refusal", () -> "行程未结束,无法支付".equals(toast()));
        click(_pay, R.id.radioButtonAlipay);
        click(_pay, R.id.buttonConfirm);
        tap(ShadowDialog.getLatestDialog(), "确定");
        // On an unfinished trip the Alipay path gets no order string and shows the network-error
        // toast instead of opening the result page.
        waitFor("no order string", () -> "网络异常,请重试!".equals(toast()));
        assertFalse(_pay.isFinishing());
        // Neither refused payment changed the order: it stays unpaid and the pay page stays open.
        assertEquals("0", order(_d, "PayState"));

        Bundle _args = new Bundle();
        _args.putSerializable("BUNDLE_KEY_ARGS", _d);
        UIHelper.showEvaluate(_pay, _args);
        Activity _e = startNext(_pay);
        // With no rating set, the page refuses with a toast before contacting the server.
        click(_e, R.id.buttonEvaluate);
        assertEquals("请为此次服务进行评分", toast());
        ((RatingBar) _e.findViewById(R.id.ratingbar_default)).setRating(3);
        click(_e, R.id.buttonEvaluate);
        waitFor("the server's refusal", () -> "行程未结束,无法评价".equals(message()));
        // The refused evaluation leaves UserAssess empty on the server.
        assertEquals("", order(_d, "UserAssess"));
    }
}
