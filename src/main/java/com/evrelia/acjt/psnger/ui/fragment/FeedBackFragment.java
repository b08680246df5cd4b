/*
 * Sends free-text feedback for the stored user. The title-bar right action, labelled 提交, refuses
 * blank text and then asks for confirmation. Confirming runs doFeedBack, which posts the user id
 * and the text to the server and closes the screen on a non-zero reply code. A watcher on the box
 * shows the typed length out of 60.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.listener.SingleClickListener;
import com.evrelia.library.view.SimpleDialog;

import okhttp3.Call;
import okhttp3.Request;

public class FeedBackFragment extends BaseFragment {

  /**
   * Read once from Hawk when the fragment is constructed; doFeedBack uses its user id.
   */
  UserInfo userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);
  @BindView(R.id.editTextFeedBack)
  EditText editTextFeedBack;
  @BindView(R.id.textViewNumber)
  TextView textViewNumber;

  private String remark;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_feed_back;
  }

  @Override
  protected void initView() {
    setRightActionText("提交");
    setRightActionListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View view) {

        String remark = editTextFeedBack.getText().toString().trim();
        // The check uses the trimmed text, so input of only spaces is refused.
        if (TextUtils.isEmpty(remark)) {
          toast("你输入的内容为空");
          return;
        }
        showConfirmDialog("确定提交", new SimpleDialog.OnSimpleClickListener() {
          @Override
          public void onClick(SimpleDialog simpleDialog) {

            // The request is started before the dialog is dismissed; doFeedBack reads the box
            // again itself.
            doFeedBack();
            simpleDialog.dismiss();
          }
        });
      }
    });

    editTextFeedBack.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Beyond 60 characters the counter keeps its last shown value; typing one character at a
        // time, for example, leaves it at 60/60.
        if (charSequence.length() > 60) {
          return;
        }

        int num = charSequence.length();
        textViewNumber.setText(num + "/60");
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

  }

  @Override
  protected void initData() {

  }


  private void doFeedBack() {// 提交操作

    // Unlike the check in the click handler, this text is sent untrimmed, so leading and trailing
    // spaces reach the server.
    remark = editTextFeedBack.getText().toString();

    ApiHttpClient.feedBack(this, userInfo.getUserId(), remark, new JsonCallback<UserInfo>(UserInfo.class) {
      @Override
      public void onBefore(Request request) {
        super.onBefore(request);
        showWaitingDialog();
      }

      @Override
      public void onError(Call call, Exception e) {
        toast("网络异常,请检查后再试!");
      }

      @Override
      public void onResponse(ResponseInfo<UserInfo> response) {
        int code = response.getCode();
        String message = response.getMessage();
        // Code 0 shows the server message as a warning; any other code is taken as success.
        if (code == 0) {
          showWarnDialog(message);
        } else {
          toast("提交成功");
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


}
