/*
 * Presents a payment dialog for one order, showing its price and letting the user pay in cash or
 * through Alipay. onCreate sizes the window, binds the views and shows the price, and the confirm
 * click picks a path by the checked radio button. The cash path reports payment through
 * ApiHttpClient.updateBuss. The Alipay path fetches an order string from the server and runs
 * PayTask on a worker thread. handler then receives the result, shows a toast and posts EventBus
 * events that other screens receive by tag.
 */
package com.evrelia.acjt.psnger.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.entity.DriverInfo;
import com.evrelia.acjt.psnger.entity.OrderInfo;
import com.evrelia.acjt.psnger.entity.OrderStatus;
import com.evrelia.acjt.psnger.entity.PayResult;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.utils.DateUtils;
import com.evrelia.library.utils.ScreenUtils;
import com.evrelia.library.utils.UnitUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.simple.eventbus.EventBus;

public class PayDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Cast to Activity when the Alipay task starts, so that path needs the dialog to be built with
     * an Activity context.
     */
    private Context mContext;
    @BindView(R.id.textViewMoney)
    TextView textViewMoney;
    @BindView(R.id.radioButtonCash)
    RadioButton radioButtonCash;
    @BindView(R.id.radioButtonAlipay)
    RadioButton radioButtonAlipay;
    @BindView(R.id.radioButtonWeixin)
    RadioButton radioButtonWeixin;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    private OrderInfo orderInfo;
    private OrderStatus orderStatus;
    private DriverInfo driverInfo;


    public PayDialog(Context context, OrderInfo orderInfo) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.orderInfo = orderInfo;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is the screen width less 40dp in pixels, e.g. 1080 - 120 = 960 on a screen
        // where 40dp is 120px.
        lp.width = ScreenUtils.getScreenWidth(mContext) - UnitUtils.dp2px(40.0f);

        getWindow().setAttributes(lp);

        // Binding has to follow setContentView, because views are found in the content just set,
        // and precede initView, which reads textViewMoney.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        textViewMoney.setText(orderInfo.getBusinessPrice() + "元");
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    private String getString(int resId) {
        return mContext.getString(resId);
    }

    @OnClick(R.id.buttonConfirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonConfirm:
                // getCheckedRadioButtonId returns -1 when nothing is checked, which matches no
                // case, so the click then does nothing.
                int _checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                switch (_checkedRadioButtonId) {
                    case R.id.radioButtonAlipay:
                        doAlipay();
                        break;
                    case R.id.radioButtonCash:
                        doCash();
                        break;
                    case R.id.radioButtonWeixin:
                        break;
                }
                break;
        }
    }

    private void doCash() {
        ApiHttpClient.updateBuss(this,
                orderInfo.getBusinessNo(),
                orderInfo.getBusinessPrice(),
                "-1",
                "1",
                new JsonCallback<OrderStatus>(OrderStatus.class) {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(getContext(), "支付状态更新失败,请重试!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ResponseInfo<OrderStatus> response) {
                        // Code 0 keeps the dialog open and shows the server's message; any other
                        // code counts as paid, closing the dialog and posting the refresh and cash
                        // events.
                        if (response.getCode() == 0) {
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                            dismiss();

                            // Both events carry true; subscribers tell them apart only by the tag
                            // string.
                            EventBus.getDefault().post(true, "TAG_REFRESH_SUCCESS");
                            EventBus.getDefault().post(true, "TAG_CASH_SUCCESS");
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();

                    }
                }
        );
    }

    private void doAlipay() {

        String _subject = "安易招车-车资支付";
        String _now = DateUtils.getNow(null);
        String _body = _now + "，" + orderInfo.getToAddress();
        String _driverId = orderInfo.getDriverId();
        String _driverName = "[" + orderInfo.getVname() + "]" + orderInfo.getDriverName();
        // The "_2" suffix makes the payment order number distinct from the bare business number.
        String _orderId = orderInfo.getBusinessNo() + "_2";
        // price in yuan to fen, rounded to avoid floating point truncation
        int _intPrice = (int) Math.round(100 * Double.parseDouble(orderInfo.getBusinessPrice()));

        // The amount is sent in fen: "0.29" gives 100 * 0.29 = 28.999999999999996, which rounds to
        // 29 where a cast alone would give 28; a non-numeric price makes parseDouble throw before
        // any request is sent.
        ApiHttpClient.getAlipay(this,
                _subject,
                _body,
                AppContext.getInstance().getPayCityCode(),
                _orderId,
                String.valueOf(_intPrice),
                _driverId,
                _driverName,
                new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(getContext(), "支付失败,请重试!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final String response) {
                        // An empty body leaves nothing to pay with, so it is reported like a
                        // failed request.
                        if (!TextUtils.isEmpty(response)) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // pay blocks until the Alipay flow returns, so it runs on its
                                    // own thread and passes the result string to handler.
                                    PayTask alipay = new PayTask((Activity) mContext);
                                    String result = alipay.pay(response, true);
                                    Message msg = new Message();
                                    msg.obj = result;
                                    handler.sendMessage(msg);
                                }
                            };
                            new Thread(payRunnable).start();
                        } else {
                            Toast.makeText(getContext(), "支付失败,请重试!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();

                    }
                });
        // The dialog closes as soon as the request is sent, before any callback runs; the
        // callbacks and handler still use its context afterwards.
        dismiss();
    }

    /**
     * Built without a Looper argument, so it delivers on the Looper of the thread that constructs
     * the dialog, which must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // Only status "9000" posts the refresh, Alipay and after-call events; "8000" gets its
            // own toast, and any other status, null included, falls through to the failure toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(getContext(), "支付成功！", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(true, "TAG_REFRESH_SUCCESS");
                EventBus.getDefault().post(true, "TAG_ALIPAY_SUCCESS");
                EventBus.getDefault().post(true, "TAG_AFTER_CALL");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(getContext(), "支付结果确认中！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "支付失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
