/*
 * Shows the driver assigned to an order and lets the passenger pay the fare in cash or through
 * Alipay. onCreate takes an OrderStatus and its DriverInfo from the arguments, and initView fills
 * the driver card and pre-fills the amount. Two listeners keep the confirm button enabled only
 * while an amount and a payment method are both present. Confirm validates the amount and then
 * takes one of two paths. Cash is reported to the server at once. Alipay, after a confirmation
 * dialog, fetches an order string and runs PayTask on a worker thread, and handler turns the
 * result into the result screen.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.DriverInfo;
import com.evrelia.acjt.psnger.entity.OrderStatus;
import com.evrelia.acjt.psnger.entity.PayResult;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.acjt.psnger.ui.dialog.PayDialog;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.utils.AppUtils;
import com.evrelia.library.utils.DateUtils;
import com.evrelia.library.view.SimpleDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;
import okhttp3.Request;

import org.simple.eventbus.Subscriber;

/**
 * 司机信息及支付Fragment
 */
public class PayFragment extends BaseFragment {
	@BindView(R.id.imageViewHead) CircleImageView imageViewHead;
	@BindView(R.id.textViewCarType) TextView textViewCarType;
	@BindView(R.id.textViewName) TextView textViewName;
	@BindView(R.id.textViewVname) TextView textViewVname;
	@BindView(R.id.ratingBarSmall) RatingBar ratingBarSmall;
	@BindView(R.id.textViewPoints) TextView textViewPoints;
	@BindView(R.id.textViewOrderCount) TextView textViewOrderCount;
	@BindView(R.id.editTextMoney) EditText editTextMoney;
	@BindView(R.id.buttonConfirm) Button buttonConfirm;
	@BindView(R.id.radioButtonCash) RadioButton radioButtonCash;
	@BindView(R.id.radioButtonAlipay) RadioButton radioButtonAlipay;
	@BindView(R.id.radioButtonWeixin) RadioButton radioButtonWeixin;
	@BindView(R.id.radioGroup) RadioGroup radioGroup;
	private PayDialog payDialog;
	private DriverInfo driverInfo;
	/**
	 * Read from the arguments in onCreate. handler later writes the payment status and the entered
	 * amount into it before passing it to the result screen.
	 */
	private OrderStatus orderStatus;

	@Override
	protected void initData() {
	}

	/**
	 * Returns true on every back press, whatever the payment state.
	 */
	@Override
	public boolean onBackPressed() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must hold the order as a Serializable under this key. When it is absent,
		// the user is told and the fragment closes.
		orderStatus = (OrderStatus) getArguments()
				.getSerializable("BUNDLE_KEY_ARGS");
		if (null == orderStatus) {
			toast("订单详情加载失败,请重试");
			finish();
		} else {
			driverInfo = orderStatus.getDriverInfo();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pay;
	}

	@OnClick({R.id.imageViewTel, R.id.buttonConfirm})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonConfirm:
			final String _price = editTextMoney.getText().toString().trim();
			try {
				// A blank or non-numeric amount makes Double.valueOf throw and lands in the catch,
				// and zero or a negative amount is rejected here. Either way the break leaves the
				// outer switch, so nothing is sent.
				if (Double.valueOf(_price) <= 0) {
					showWarnDialog("请输入正确金额");
					break;
				}
			} catch(Exception e) {
				showWarnDialog("请输入正确金额");
				break;
			}
			// With no selection this is View.NO_ID, for example when the user never touched the
			// radio group.
			int _checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
			if (View.NO_ID == _checkedRadioButtonId) {
				showWarnDialog("请选择支付方式");
				break;
			}
			// Cash is reported at once. Alipay runs only after the user accepts a dialog quoting
			// the entered amount.
			switch (_checkedRadioButtonId) {
			case R.id.radioButtonCash:
				doCash();
				break;
			case R.id.radioButtonAlipay:
				showConfirmDialog("是否确认通过支付宝支付出租车费" + _price + "元", new SimpleDialog.OnSimpleClickListener() {
					@Override
					public void onClick(SimpleDialog simpleDialog) {
						doAlipay();
						simpleDialog.dismiss();
					}
				});
				break;
			}
			break;
		case R.id.imageViewTel:
			AppUtils.openDialWithNumber(getActivity(),
					driverInfo.getPhone());
			break;

		default:
			break;
		}
	}

	/**
	 * Runs when an event tagged TAG_AFTER_CALL is posted on the event bus. The boolean payload is
	 * ignored and the fragment closes.
	 */
	@Subscriber(tag = "TAG_AFTER_CALL")
	private void afterCall(boolean value) {
		finish();
	}

	@Override
	protected void initView() {
        hideLeftAction();
		Picasso.with(getActivity()).load(driverInfo.getDriverImage())
				.placeholder(R.drawable.driver_head_circle).error(R.drawable.driver_head_circle).into(imageViewHead);
		textViewCarType.setText(driverInfo.getCompany() + "  ●  "
				+ driverInfo.getModel());
		textViewName.setText(driverInfo.getDriverName());
		textViewVname.setText(driverInfo.getVname());
		// The points string is parsed as a float for the stars and shown as text unchanged beside
		// them.
		ratingBarSmall.setRating(Float.valueOf(driverInfo.getDriverPoints()));
		textViewPoints.setText(driverInfo.getDriverPoints());
		textViewOrderCount.setText(driverInfo.getNum() + "单");
		editTextMoney.setText(orderStatus.getBusinessPrice());
		editTextMoney.setSelection(editTextMoney.length());
		editTextMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Confirm is enabled only when the amount is non-empty and a payment method is
				// checked. The radio listener below applies the same rule from the other side.
				if (s.length() > 0 && View.NO_ID != radioGroup.getCheckedRadioButtonId()) {
					buttonConfirm.setEnabled(true);
				} else {
					buttonConfirm.setEnabled(false);
				}
			}
		});
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A check change means a method is now selected, so here only the amount text
				// decides the button state.
				if (editTextMoney.length() > 0) {
					buttonConfirm.setEnabled(true);
				} else {
					buttonConfirm.setEnabled(false);
				}
			}
		});
	}

	private void doCash() {
		ApiHttpClient.updateBuss(this, driverInfo.getBussNo(),
				editTextMoney.getText().toString().trim(), "-1", "1",
				new JsonCallback<OrderStatus>(OrderStatus.class) {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						showWaitingDialog();
					}

					@Override
					public void onError(Call call, Exception e) {
						toast("支付状态更新失败,请重试!");
					}

					@Override
					public void onResponse(
							ResponseInfo<OrderStatus> response) {
						// A code of 0 is treated as a refusal, and the server's message is shown.
						// Any other code counts as paid: the cached driver info is deleted from
						// Hawk, a spoken prompt plays, and the evaluation screen opens with the
						// driver before this screen closes.
						if (response.getCode() == 0) {
							toast(response.getMessage());
						} else {
							Hawk.delete("KEY_DRIVER_INFO");
							AppContext.playTTS("支付成功,请对此次服务进行评价!");
							Bundle args = new Bundle();
							args.putSerializable("BUNDLE_KEY_ARGS", driverInfo);
							UIHelper.showEvaluate(mActivity, args);
							finish();
						}
					}

					@Override
					public void onAfter() {
						super.onAfter();
						hideWaitingDialog();
					}
				});
	}

	private void doAlipay() {
		String _subject = getResources().getString(R.string.pay_subject);
		String _now = DateUtils.getNow(null);
		String _body = _now + "，" + orderStatus.getUpAddress();
		String _driverId = driverInfo.getDriverID();
		String _driverName = "[" + driverInfo.getVname() + "]"
				+ driverInfo.getDriverName();
		// The order id is the business number with a _2 suffix, so 12345 becomes 12345_2.
		String _orderId = driverInfo.getBussNo()  + "_2";
		// The amount is sent as an integer string in hundredths, so 25.5 becomes 2550 and 18
		// becomes 1800. Math.round absorbs floating-point error from the multiplication.
		int _intPrice = (int) Math.round(100 * Double.parseDouble(editTextMoney.getText().toString().trim()));
		ApiHttpClient.getAlipay(this, _subject, _body, AppContext.getInstance().getPayCityCode(),
				_orderId, String.valueOf(_intPrice), _driverId, _driverName,new StringCallback() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						showWaitingDialog();
					}

					@Override
					public void onError(Call call, Exception e) {
						toast("网络异常,请重试!");
					}

					@Override
					public void onResponse(final String response) {
						// The non-empty response is the order string handed to PayTask.pay. That
						// call blocks until the payment flow ends, so it runs on a new thread and
						// posts its result string to handler.
						if (!TextUtils.isEmpty(response)) {
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {
									// 构造PayTask 对象
									PayTask alipay = new PayTask(getActivity());
									// 调用支付接口，获取支付结果
									String result = alipay.pay(response, true);
									Message msg = new Message();
									msg.obj = result;
									handler.sendMessage(msg);
								}
							};
							new Thread(payRunnable).start();
						} else {
							toast("网络异常,请重试!");
						}
					}

					@Override
					public void onAfter() {
						super.onAfter();
						hideWaitingDialog();
					}
				});
	}

	/**
	 * Built when the fragment is constructed, so it dispatches on that thread's looper. Results
	 * posted from the payment thread are therefore handled where views and navigation can be
	 * touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PayResult payResult = new PayResult((String) msg.obj);
			// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签

			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				// Only the status checked above records 1. Every other result records 0 and plays
				// a failure prompt.
				orderStatus.setPayStatus(1);
			} else {
				orderStatus.setPayStatus(0);
				AppContext.playTTS("支付失败,请点击关闭重新支付!");
			}
			// The typed amount is stored on the order so the result screen shows the value entered
			// here.
			orderStatus.setBusinessPrice(editTextMoney.getText().toString().trim());
			Bundle args = new Bundle();
			args.putSerializable("BUNDLE_KEY_ARGS", orderStatus);
			UIHelper.showPayResult(getActivity(), args);
		}
	};
}
