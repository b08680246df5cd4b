/*
 * Shows the details of one trip order and lets the passenger call the driver, rate and remark on
 * the trip, or open a payment dialog. onCreate reads the order from the "info" argument. initView
 * copies its fields into strings through FromServerData, then chooses which areas are visible from
 * businessState and payState. onClick handles the three bound buttons: the rating flow goes
 * through doAssess to ApiHttpClient, and payment results arrive later as EventBus events with cash
 * and Alipay tags. The fields rat, payModeName and mOrderInfo are shared across these paths, so
 * initView must run before any click or event handler.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.entity.OrderInfo;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.acjt.psnger.ui.dialog.PayDialog;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.utils.AppUtils;

import okhttp3.Call;
import okhttp3.Request;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderInfoFragment extends BaseFragment {

    @BindView(R.id.editTextEvaluate)
    EditText editTextEvaluate;//评论
    @BindView(R.id.imageViewHead)
    ImageView imageViewHead;//头像
    @BindView(R.id.textViewCarType)
    TextView textViewCarType;//公司和车型

    @BindView(R.id.textViewName)
    TextView textViewNameDetails;//名字
    @BindView(R.id.imageViewTel)
    ImageView imageViewTel;//打电话图标
    @BindView(R.id.textViewAssess)
    TextView textViewAssess;//评分
    @BindView(R.id.textViewOrderCount)
    TextView textViewOrderCount;//订单数
    @BindView(R.id.textViewPay)
    TextView textViewPay;//金额
    @BindView(R.id.buttonEvaluate)
    Button buttonEvaluate;//发表按钮
    @BindView(R.id.textViewEvaluateNumber)
    TextView textViewEvaluateNumber;//评论字数
    @BindView(R.id.ratingbar_default)
    RatingBar ratingBar_default;//评分条
    @BindView(R.id.ratingBarSmall)
    RatingBar ratingBarSmall;//评分

    @BindView(R.id.relativeLayoutEvaluate)
    RelativeLayout relativeLayoutEvaluate;//评论区
    @BindView(R.id.relativeLayoutButton)
    RelativeLayout relativeLayoutButton;//发表按钮区
    @BindView(R.id.linearLayoutSuc)
    LinearLayout linearLayoutSuc;
    @BindView(R.id.relativeLayoutPay)
    RelativeLayout relativeLayoutPay;//支付区

    @BindView(R.id.linearLayoutTrp)
    LinearLayout linearLayoutTrp;
    @BindView(R.id.textViewEvaluate)
    TextView textViewEvaluate;//评论文本
    @BindView(R.id.textViewPayType)
    TextView textViewPayType;//支付类型
    @BindView(R.id.textView)
    TextView textView;//订单状态文字
    @BindView(R.id.viewTrpState)
    RelativeLayout viewTrpState;

    @BindView(R.id.buttonPay)
    ImageButton buttonPay;//支付
    /**
     * Set once in onCreate from the arguments; FromServerData, the pay dialog and both payment
     * handlers all read it.
     */
    private OrderInfo mOrderInfo;
    /**
     * Read from Hawk storage when the fragment instance is constructed; it is null when nothing is
     * stored under the key.
     */
    UserInfo userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);
    private String ratingBarScore;
    private String businessState;
    private String payState;
    private String payStateName;
    private String payMode;
    private String payModeName;
    private String smallBarScore;
    private String assessContent;
    private String bussId;
    private String assess;
    private String driverPhone;
    private String remark;
    private float smallBarNum;
    private float ratingBarNum;
    /**
     * Latest value from the large rating bar's listener; 0 means no rating was chosen, which
     * onClick treats as not ready to submit.
     */
    private float rat;
    private PayDialog payDialog;
    private String userAssess;

    public OrderInfoFragment() {
    }

    /**
     * Must run after the views are bound. It fills four text views and copies the order fields
     * into strings that initView, onClick and doAssess read later. For example, an order count of
     * 12 is shown as 12 followed by the unit character.
     */
    public void FromServerData() {
        textViewNameDetails.setText(mOrderInfo.getDriverName() + " ● "+mOrderInfo.getVname());
        textViewCarType.setText(mOrderInfo.getCompany() + "  ●  " + mOrderInfo.getCarType());
        textViewOrderCount.setText(mOrderInfo.getOrderCount() + "单");
        textViewPay.setText(mOrderInfo.getBusinessPrice());
        // An empty value means the passenger has not rated this order yet, which selects the
        // editable path in initView.
        ratingBarScore = mOrderInfo.getUserAssess();
        businessState=mOrderInfo.getBusinessState();
        payState=mOrderInfo.getPayState();
        payStateName=mOrderInfo.getPayStateName();
        payMode=mOrderInfo.getPayMode();
        payModeName=mOrderInfo.getPayModeName();
        assessContent=mOrderInfo.getUserRemark();
        bussId=mOrderInfo.getBusinessNo();
        smallBarScore=mOrderInfo.getPoints();
        driverPhone=mOrderInfo.getDriverPhone();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must contain a Serializable under "info"; a missing bundle throws here
        // rather than reaching the null check.
        mOrderInfo = (OrderInfo) getArguments().getSerializable("info");

        if (mOrderInfo == null) {
            toast("详情加载失败");
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_info;
    }

    @Override
    protected void initData() {
    }

    /**
     * One handler serves three views; the switch on the view id decides the action.
     */
    @OnClick({R.id.imageViewTel, R.id.buttonEvaluate,R.id.buttonPay})
    public void onClick(View v) {
        String editTextContent;
        switch (v.getId()) {
            case R.id.imageViewTel:
                // driverPhone was filled by FromServerData during initView.
                AppUtils.openDialWithNumber(getActivity(), driverPhone);
                break;
            case R.id.buttonEvaluate:
                // The text is read before doAssess so the shown text matches the remark that
                // doAssess reads.
                editTextContent = editTextEvaluate.getText().toString();
                // rat stays 0 until the rating listener fires, so the evaluate button leaves
                // everything unchanged and only shows a toast.
                if(rat==0){
                    toast("请对此次服务进行评分");
                    break;
                }
                // The views switch to read-only right after doAssess returns; a failed request
                // brings the edit area back.
                doAssess();
                relativeLayoutEvaluate.setVisibility(View.GONE);
                relativeLayoutButton.setVisibility(View.GONE);
                textViewEvaluate.setVisibility(View.VISIBLE);
                textViewEvaluate.setText(editTextContent);
                ratingBar_default.setIsIndicator(true);
                break;
            case R.id.buttonPay:
                // A new dialog is built on each click, always from the full order.
                payDialog = new PayDialog(getContext(), mOrderInfo);
                payDialog.show();
                break;
        }
    }

    /**
     * Runs when an event with this tag is posted on EventBus; the boolean payload is ignored.
     */
    @Subscriber(tag = "TAG_CASH_SUCCESS")
    private void cashSuccess(boolean pB){
        // Uses the order's own payment-mode name, while the Alipay handler writes a fixed label.
        textViewPayType.setText(payModeName);
        buttonPay.setVisibility(View.GONE);
        relativeLayoutPay.setVisibility(View.VISIBLE);
        textViewPay.setText(mOrderInfo.getBusinessPrice());
    }

    @Subscriber(tag = "TAG_ALIPAY_SUCCESS")
    private void alipaySuccess(boolean pB){
        textViewPayType.setText("支付宝");
        buttonPay.setVisibility(View.GONE);
        relativeLayoutPay.setVisibility(View.VISIBLE);
        textViewPay.setText(mOrderInfo.getBusinessPrice());
    }

    @Override
    protected void initView() {
        // Fills the string fields first, because every branch below tests them.
        FromServerData();

        // State "6" is the only state with rating and payment controls. An empty stored score
        // gives an editable bar; otherwise the stored score is shown read-only.
        if (businessState.equals("6")) {
            if (TextUtils.isEmpty(ratingBarScore)) {
                // The remark area and button stay hidden until the user first moves the bar; each
                // move also updates rat.
                ratingBar_default.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        rat = rating;
                        relativeLayoutEvaluate.setVisibility(View.VISIBLE);
                        relativeLayoutButton.setVisibility(View.VISIBLE);
                    }
                });
                if(!TextUtils.isEmpty(smallBarScore)){
                    // parseFloat throws NumberFormatException for text that is not a number. For
                    // example, "4.5" sets the small bar to four and a half stars and shows "4.5".
                    smallBarNum = Float.parseFloat(smallBarScore);
                    ratingBarSmall.setRating(smallBarNum);//设置小评分条的分值
                    textViewAssess.setText(smallBarScore);
                }
                // payState "0" hides the paid-details area and shows the pay button with the state
                // name. Any other value shows the payment-mode name instead.
                if(payState.equals("0")){
                    textViewPayType.setText(payStateName);
                    relativeLayoutPay.setVisibility(View.GONE);
                    buttonPay.setVisibility(View.VISIBLE);
                }else {
                    textViewPayType.setText(payModeName);
                }
            } else {
                // A stored score such as "5.0" fills the bar, which is then made an indicator so
                // it cannot be changed.
                ratingBarNum = Float.parseFloat(ratingBarScore);
                ratingBar_default.setRating(ratingBarNum);
                textViewEvaluate.setVisibility(View.VISIBLE);
                textViewEvaluate.setText(assessContent);
                if(!TextUtils.isEmpty(smallBarScore)){
                    smallBarNum = Float.parseFloat(smallBarScore);
                    ratingBarSmall.setRating(smallBarNum);
                    textViewAssess.setText(smallBarScore);
                }
                if(payState.equals("0")){
                    textViewPayType.setText(payStateName);
                    relativeLayoutPay.setVisibility(View.GONE);
                    buttonPay.setVisibility(View.VISIBLE);
                }else {
                    textViewPayType.setText(payModeName);
                }
                ratingBar_default.setIsIndicator(true);
            }
        } else if (businessState.equals("3")) {
            if(!TextUtils.isEmpty(smallBarScore)){
                smallBarNum = Float.parseFloat(smallBarScore);
                ratingBarSmall.setRating(smallBarNum);
                textViewAssess.setText(smallBarScore);
            }

            textView.setText("您已取消了订单");
            linearLayoutTrp.setVisibility(View.GONE);
            viewTrpState.setVisibility(View.VISIBLE);
        }else if(businessState.equals("4")){
            if(!TextUtils.isEmpty(smallBarScore)){
                smallBarNum = Float.parseFloat(smallBarScore);
                ratingBarSmall.setRating(smallBarNum);
                textViewAssess.setText(smallBarScore);
            }

            textView.setText("司机已取消了订单");
            linearLayoutTrp.setVisibility(View.GONE);
            viewTrpState.setVisibility(View.VISIBLE);
        } else {
            if(!TextUtils.isEmpty(smallBarScore)){
                smallBarNum = Float.parseFloat(smallBarScore);
                ratingBarSmall.setRating(smallBarNum);
                textViewAssess.setText(smallBarScore);
            }
            linearLayoutTrp.setVisibility(View.GONE);
            viewTrpState.setVisibility(View.VISIBLE);
        }

        // The counter updates only while the length is at most 60; for example, 25 characters show
        // "25/60". Longer text leaves the last count in place.
        editTextEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 60) {
                    int num = s.length();
                    textViewEvaluateNumber.setText(num + "/60");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void doAssess(){
        // The float is sent as text, so a rating of 4 becomes "4.0".
        assess=String.valueOf(rat);
        remark=editTextEvaluate.getText().toString();
        // bussId and the remark go with the score; the callback parses the reply as UserInfo.
        ApiHttpClient.getAssess(this, bussId,assess,remark, new JsonCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The waiting dialog opens before the request and is closed in onAfter.
                showWaitingDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                toast("请求失败");
                // The rating was not sent: the edit area comes back for another try.
                relativeLayoutEvaluate.setVisibility(View.VISIBLE);
                relativeLayoutButton.setVisibility(View.VISIBLE);
                textViewEvaluate.setVisibility(View.GONE);
                ratingBar_default.setIsIndicator(false);
            }

            @Override
            public void onResponse(ResponseInfo<UserInfo> response) {
                int code = response.getCode();
                String message = response.getMessage();
                // A code of 0 shows the server message in a warning dialog. Any other code posts
                // true with the refresh tag.
                if (code == 0) {
                    showWarnDialog(message);
                } else {
                    EventBus.getDefault().post(true, "TAG_REFRESH_SUCCESS");
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after either outcome, so the waiting dialog closes after both error and
                // response.
                hideWaitingDialog();
            }
        });
    }
}
