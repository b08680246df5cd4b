/*
 * Shows the outcome of a payment from the OrderStatus passed in the arguments. It displays the
 * amount, the vehicle and driver names, the current date, and a success or failure text, colour
 * and icon chosen by payStatus. The Close action just closes the screen after a failure. After a
 * success it also clears the cached driver info and opens the evaluation screen.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.DriverInfo;
import com.evrelia.acjt.psnger.entity.OrderStatus;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.listener.SingleClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayResultFragment extends BaseFragment {
	@BindView(R.id.textViewStatus) TextView textViewStatus;
	@BindView(R.id.textViewVname) TextView textViewVname;
	@BindView(R.id.textViewMoney) TextView textViewMoney;
	@BindView(R.id.textViewDriverName) TextView textViewDriverName;
	@BindView(R.id.textViewTrpTime) TextView textViewTrpTime;
	@BindView(R.id.imageViewPay) ImageView imageViewPay;
	private DriverInfo driverInfo;
	private OrderStatus orderStatus;

	@Override
	protected void initData() {

	}

	@Override
	public boolean onBackPressed() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order must arrive as a Serializable under this key. Without it the user is told, the
		// fragment closes, and initView returns early.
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
		return R.layout.fragment_pay_result;
	}

	@Override
	protected void initView() {
		if (null == orderStatus) // closing: onCreate found no order
			return;
		// The trip-time field shows the current day as year-month-day, not a value read from the
		// order.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String dateText = formatter.format(curDate);

		hideLeftAction();
		setRightActionText("关闭");
		setRightActionListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// A payStatus of 0 means the payment failed, so Close only closes this screen. Any
				// other value is treated as paid.
				if(orderStatus.getPayStatus() == 0) {
					finish();
				} else {
					// 支付成功，关闭此页面并显示评价页面
					Hawk.delete("KEY_DRIVER_INFO");
					Bundle args = new Bundle();
					args.putSerializable("BUNDLE_KEY_ARGS", driverInfo);
					UIHelper.showEvaluate(mActivity, args);
					finish();
				}
			}
		});
		textViewVname.setText(driverInfo.getVname());
		textViewMoney.setText(orderStatus.getBusinessPrice() + "元");
		textViewDriverName.setText(driverInfo.getDriverName());
		textViewTrpTime.setText(dateText);
		// These three lines use the same payStatus test: 0 gives the failure text, red colour and
		// fail icon, and any other value gives the success set.
		textViewStatus.setText(orderStatus.getPayStatus() == 0 ? "支付失败" : "支付成功");
		imageViewPay.setImageResource(orderStatus.getPayStatus() == 0 ? R.drawable.payfail : R.drawable.paysucceed);
		textViewStatus.setTextColor(getResources().getColor(orderStatus.getPayStatus() == 0 ? R.color.red : R.color.spring_green));
		// The success prompt is spoken only when the status is exactly 1, while the display above
		// treats any non-zero status as success.
		if (1 == orderStatus.getPayStatus()) {
			AppContext.playTTS("支付成功,请点击关闭结束行程并对此次服务进行评价!");
		}
	}
}
