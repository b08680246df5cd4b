/*
 * Drives the passenger app under Robolectric against AppTest's server through four flows: a
 * finished trip is paid in cash and rated, a driver-cancelled trip shows no payment, feedback is
 * submitted, and a lost-item report is filed and then found in its history and detail pages. Each
 * test clicks something that starts a page and then takes that page with startNext, so the click
 * must come first. The server's side is checked through PayTest's order helper or the server's
 * stored feedback, after waitFor has let the request finish. PayTest's static helpers seed trips
 * and logins, type text, tap dialog buttons and read toasts and messages.
 */
package com.evrelia.acjt.psnger;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evrelia.acjt.psnger.entity.DriverInfo;
import com.evrelia.acjt.psnger.ui.dialog.PayDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.evrelia.acjt.psnger.PayTest.message;
import static com.evrelia.acjt.psnger.PayTest.order;
import static com.evrelia.acjt.psnger.PayTest.tap;
import static com.evrelia.acjt.psnger.PayTest.toast;
import static com.evrelia.acjt.psnger.PayTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Trips, feedback, lost items. */
public class LostFeedbackTest extends AppTest {

    /** The first row of the page's list, once loaded and laid out. */
    private static View firstRow(Activity pList) {
        // Polls with waitFor, moving the clock 20 ms on each check so the load and the layout can
        // go on, until the RecyclerView has at least one child. Only then does getChildAt(0)
        // return a row rather than null.
        final RecyclerView _rv = (RecyclerView) pList.findViewById(R.id.lib_recycler_view);
        waitFor("a row", () -> {
            advance(20);
            return _rv.getChildCount() > 0;
        });
        return _rv.getChildAt(0);
    }

    /**
     * The cast throws ClassCastException if the view is not a TextView.
     */
    private static String text(View pRow, int pId) {
        return ((TextView) pRow.findViewById(pId)).getText().toString();
    }

    /** Opens the time picker of this field, sets hour and minute and confirms. */
    private static void pickTime(Activity pPage, int pField, int pHour, int pMinute) {
        click(pPage, pField);
        Dialog _picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> _wheels = new ArrayList<>();
        // Takes the dialog's content view, then its first child, then that child's second child.
        // That view is the row that holds the picker's NumberPicker wheels.
        ViewGroup _row = (ViewGroup) ((ViewGroup) ((ViewGroup) _picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < _row.getChildCount(); i++) {
            _wheels.add((NumberPicker) _row.getChildAt(i));
        }
        // The fourth and fifth wheels take the hour and the minute. The other wheels keep their
        // current values, so the date stays as the picker opened it.
        _wheels.get(3).setValue(pHour);
        _wheels.get(4).setValue(pMinute);
        // The OK button is found by its label and tapped, which writes the picked time into the
        // field.
        tap(_picker, "确定");
    }

    /** My trips, opened from the drawer. */
    private Activity trips() {
        // Runs the drawer's trips item, then uses idle so the started activity is queued before
        // startNext takes it.
        MainActivity _main = start(MainActivity.class);
        ((NavigationView) _main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_trp, 0);
        idle();
        return startNext(_main);
    }

    @Test
    public void tripListDetailPayAndEvaluate() {
        // Seeds a finished trip with state "6" and fare 18.50. The returned DriverInfo lets
        // order() read the server's copy of that trip later.
        final DriverInfo _d = PayTest.trip("6", "18.50");
        Activity _list = trips();
        View _row = firstRow(_list);
        // The row's car-type view holds the payment state, here still unpaid.
        assertEquals("未支付", text(_row, R.id.textViewCarType));
        assertEquals("已完成", text(_row, R.id.textViewState));
        _row.performClick();
        idle();
        final Activity _info = startNext(_list);
        click(_info, R.id.buttonPay);
        PayDialog _pay = (PayDialog) ShadowDialog.getLatestDialog();
        assertEquals("18.50元", ((TextView) _pay.findViewById(R.id.textViewMoney)).getText().toString());
        _pay.findViewById(R.id.radioButtonCash).performClick();
        _pay.findViewById(R.id.buttonConfirm).performClick();
        // The pay button is hidden only after the server has accepted the payment, so the order
        // fields are read after this wait.
        waitFor("the paid trip", () -> _info.findViewById(R.id.buttonPay).getVisibility() == View.GONE);
        assertEquals("1", order(_d, "PayState"));
        // Cash is recorded as PayMode -1.
        assertEquals("-1", order(_d, "PayMode"));

        // Submitting with no rating is refused with a toast and sends nothing.
        click(_info, R.id.buttonEvaluate);
        assertEquals("请对此次服务进行评分", toast());
        ((RatingBar) _info.findViewById(R.id.ratingbar_default)).setRating(5);
        type(_info, R.id.editTextEvaluate, "车内干净");
        click(_info, R.id.buttonEvaluate);
        // The rating of 5 comes back from the server as the string "5.0", so the wait compares
        // strings, not numbers.
        waitFor("the rating on the server", () -> "5.0".equals(order(_d, "UserAssess")));
        assertEquals("车内干净", order(_d, "UserRemark"));
        assertEquals("车内干净", text(_info, R.id.textViewEvaluate));
    }

    @Test
    public void driverCancelledTripHasNoPayment() {
        // State "4" with no fare is a trip the driver cancelled.
        PayTest.trip("4", null);
        Activity _list = trips();
        View _row = firstRow(_list);
        assertEquals("", text(_row, R.id.textViewCarType));
        assertEquals("司机取消", text(_row, R.id.textViewState));
        _row.performClick();
        idle();
        Activity _info = startNext(_list);
        assertEquals("司机已取消了订单", text(_info, R.id.textView));
        // The trip details block is hidden on a cancelled trip.
        assertEquals(View.GONE, _info.findViewById(R.id.linearLayoutTrp).getVisibility());
    }

    @Test
    public void feedbackReachesServer() {
        PayTest.login();
        MainActivity _main = start(MainActivity.class);
        click(_main, R.id.buttonFeedBack);
        final Activity _fb = startNext(_main);
        click(_fb, R.id.lib_toolbar_right_text);
        // Submitting an empty text only shows a toast.
        assertEquals("你输入的内容为空", toast());
        type(_fb, R.id.editTextFeedBack, "希望增加预约功能");
        // The counter shows the typed length against the 60-character limit: the 8 characters give
        // "8/60".
        assertEquals("8/60", text(_fb, R.id.textViewNumber));
        advance(600); // the submit action ignores a second tap within 500 ms
        click(_fb, R.id.lib_toolbar_right_text);
        // A confirmation message comes before the submit, and tapping its OK sends the feedback.
        assertEquals("确定提交", message());
        tap(ShadowDialog.getLatestDialog(), "确定");
        waitFor("the page to close", _fb::isFinishing);
        assertEquals("提交成功", toast());
        assertTrue(server.feedbacks().contains("希望增加预约功能"));
    }

    @Test
    public void lostReportHistoryAndDetail() {
        PayTest.login();
        MainActivity _main = start(MainActivity.class);
        click(_main, R.id.buttonAddLost);
        final Activity _add = startNext(_main);
        type(_add, R.id.editTextStartAddress, "天府广场");
        type(_add, R.id.editTextEndAddress, "春熙路");
        type(_add, R.id.editTextRemark, "黑色雨伞");
        // Committing before both times are set is refused with the incomplete-input toast.
        click(_add, R.id.buttonCommit);
        assertEquals("输入信息不完整，请填写相应信息", toast());
        pickTime(_add, R.id.textViewStartTime, 8, 5);
        pickTime(_add, R.id.textViewEndTime, 8, 40);
        String _on = text(_add, R.id.textViewStartTime);
        // The field shows the picker's own date followed by the picked 08:05, so only the pattern
        // is checked.
        assertTrue(_on, _on.matches("\\d{4}-\\d\\d-\\d\\d 08:05"));
        click(_add, R.id.buttonCommit);
        tap(ShadowDialog.getLatestDialog(), "是");
        waitFor("the page to close", _add::isFinishing);

        // A new add page is opened so that its toolbar action can open the report history.
        click(_main, R.id.buttonAddLost);
        Activity _add2 = startNext(_main);
        click(_add2, R.id.lib_toolbar_right_text);
        Activity _history = startNext(_add2);
        View _row = firstRow(_history);
        assertEquals("上车时间：" + _on, text(_row, R.id.textViewOnTime));
        assertEquals("未回复", text(_row, R.id.textViewReply));
        _row.performClick();
        idle();
        Activity _detail = startNext(_history);
        // The off time carries the same date as the on time, with 08:40 instead of 08:05.
        assertEquals("下车时间：" + _on.replace("08:05", "08:40"), text(_detail, R.id.textViewOffTime));
        assertEquals("失物描述：黑色雨伞", text(_detail, R.id.textViewRemark));
        assertEquals("下车地址：春熙路", text(_detail, R.id.textViewOffAddress));
    }
}
