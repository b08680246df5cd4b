/*
 * Shows the details of one LostHistoryInfo record passed in the arguments under the key info.
 * onCreate reads the record and, if it is absent, shows a message and finishes the screen;
 * initView fills the labelled text views from it.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.entity.LostHistoryInfo;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.library.base.BaseFragment;

public class HistoryInfoFragment extends BaseFragment {


  private LostHistoryInfo mLostHistoryInfo;
  @BindView(R.id.textViewReply)
  TextView textViewReply;
  @BindView(R.id.textViewRemark)
  TextView textViewRemark;
  @BindView(R.id.textViewOnTime)
  TextView textViewOnTime;
  @BindView(R.id.textViewOffTime)
  TextView textViewOffTime;
  @BindView(R.id.textViewOnAddress)
  TextView textViewOnAddress;
  @BindView(R.id.textViewOffAddress)
  TextView textViewOffAddress;
  @BindView(R.id.textViewReplyTime)
  TextView textViewReplyTime;
  @BindView(R.id.viewReply)
  LinearLayout viewReply;
  UserInfo userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The argument must be a Serializable LostHistoryInfo; the cast fails if something else is
    // stored under info.
    mLostHistoryInfo = (LostHistoryInfo) getArguments().getSerializable("info");
    if (mLostHistoryInfo == null) {
      toast("详情加载失败");
      finish();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_historydetail;
  }

  @Override
  protected void initView() {
    // Each value is shown after a fixed label; a getter that returns null shows as the text null
    // after the label.
    textViewOnTime.setText("上车时间：" + mLostHistoryInfo.getOnTime());
    textViewOnAddress.setText("上车地址：" + mLostHistoryInfo.getOnAddress());
    textViewOffTime.setText("下车时间：" + mLostHistoryInfo.getOffTime());
    textViewOffAddress.setText("下车地址：" + mLostHistoryInfo.getOffAddress());
    textViewRemark.setText("失物描述：" + mLostHistoryInfo.getRemark());
    // The reply section is made visible only when a reply exists; otherwise its visibility stays
    // as the layout sets it.
    if (!TextUtils.isEmpty(mLostHistoryInfo.getReply())) {
      viewReply.setVisibility(View.VISIBLE);
      textViewReplyTime.setText("回复时间：" + mLostHistoryInfo.getReplyTime());
      textViewReply.setText("回复：" + mLostHistoryInfo.getReply());
    }

  }

  @Override
  protected void initData() {

  }
}
