/*
 * Logs a user in with a phone number and password. initData loads saved credentials, initView puts
 * them into the fields and clicks login automatically when both are present, and onClick validates
 * the input before calling doLogin. A successful response stores the credentials and the first
 * returned UserInfo, marks the application as logged in, posts a TAG_LOGIN_SUCCESS event and
 * closes the screen.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.listener.SingleClickListener;
import com.evrelia.library.utils.AppUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.simple.eventbus.EventBus;

public class LoginFragment extends BaseFragment {
  @BindView(R.id.editTextPhone)
  EditText editTextPhone;
  @BindView(R.id.editTextPasswd)
  EditText editTextPasswd;
  @BindView(R.id.buttonLogin)
  Button buttonLogin;
  private String userName, passWord;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRightActionText("取消");
    // The right action closes this screen without logging in.
    setRightActionListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        finish();
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_login;
  }

  @Override
  protected void initView() {
    // Uses the values loaded by initData. If they are still null or empty, no automatic login is
    // attempted, since TextUtils.isEmpty treats null as empty.
    editTextPhone.setText(userName);
    editTextPasswd.setText(passWord);
    mActivity.hideLeftTextAction();
    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {
      // performClick runs the button's listener, so an automatic login goes through the same
      // checkLogin and doLogin path as a tap.
      buttonLogin.performClick();
    }
  }

  @Override
  protected void initData() {
    userName = Hawk.get("KEY_USER_NAME", "");
    passWord = Hawk.get("KEY_USER_PASSWD", "");
  }

  @OnClick({R.id.textViewregister, R.id.textViewpassword, R.id.buttonLogin})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.textViewregister:
        UIHelper.showRegister(getActivity());
        // Going to registration closes this screen, while the textViewpassword case opens the next
        // screen without finishing this one.
        finish();
        break;
      case R.id.textViewpassword:
        UIHelper.showForgotPassWord(getActivity());
        break;
      case R.id.buttonLogin:
        String msg = checkLogin();
        if (TextUtils.isEmpty(msg)) {
          doLogin();
        } else {
          showWarnDialog(msg);
        }
        break;
    }
  }

  /**
   * Returns a warning message for the first failed check, or an empty string. It also stores the
   * trimmed userName and passWord that doLogin sends.
   */
  private String checkLogin() {
    userName = editTextPhone.getText().toString().trim();//去除空格
    if (!AppUtils.isMobile(userName)) {
      return "请输入正确的手机号";
    }
    passWord = editTextPasswd.getText().toString().trim();
    if (passWord.length() == 0) {
      return "请输入密码";
    }
    return "";
  }

  private void doLogin() {
    ApiHttpClient.login(this, userName, passWord, "0", "0", AppUtils.getVersionName(getActivity()), new JsonCallback<UserInfo>(UserInfo.class) {

      @Override
      public void onBefore(Request request) {
        super.onBefore(request);
        showWaitingDialog();
      }

      @Override
      public void onError(Call call, Exception e) {
        toast("登录失败");
      }

      @Override
      public void onResponse(ResponseInfo<UserInfo> response) {
        int code = response.getCode();
        String message = response.getMessage();
        // Code 0 means the login was rejected and the server message is shown; any other code
        // still needs a non-empty data list to count as success.
        if (code == 0) {
          showWarnDialog(message);
        } else {

          List<UserInfo> mUserList = response.getData();
          if (mUserList == null || mUserList.size() == 0) {
            toast("登录失败");
          } else {
            // Credentials are saved only after a successful login, so the next initData can
            // prefill them and trigger an automatic login.
            Hawk.put("KEY_USER_NAME", userName);
            Hawk.put("KEY_USER_PASSWD", passWord);
            UserInfo userInfo = mUserList.get(0);
            Hawk.put("KEY_USER_INFO", userInfo);
            //设置Application登录状态
            AppContext.getInstance().setLogin(true);
            AppContext.getInstance().setCallSecond(userInfo.getCallSecond());
            // Posted before finish, so subscribers to TAG_LOGIN_SUCCESS receive true as this
            // screen closes.
            EventBus.getDefault().post(true, "TAG_LOGIN_SUCCESS");
            finish();
          }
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
