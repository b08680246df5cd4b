/*
 * Lets the stored user change the password. The button handler checks the typed old password
 * against the one saved under KEY_USER_PASSWD, requires both new fields to be non-empty and equal,
 * then sends the new password with the user's id and phone. On success it clears the login flag
 * and the saved password, posts TAG_CHANGE_PWD_SUCCESS on the event bus and closes. A failed check
 * or a rejected request shows a warning dialog instead.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.base.BaseFragment;

import okhttp3.Call;
import okhttp3.Request;

import org.simple.eventbus.EventBus;

/**
 * @Description: 修改密码
 */
public class ChangePwdFragment extends BaseFragment {

  @BindView(R.id.editTextPasswd)
  EditText editTextPasswd;
  @BindView(R.id.editTextNewPasswd)
  EditText editTextNewPasswd;
  @BindView(R.id.editTextConfirmPasswd)
  EditText editTextConfirmPasswd;
  @BindView(R.id.buttonPaw)
  Button buttonPaw;

  private String passWord;
  private String pwd;

  /**
   * Read once, when the fragment is constructed, so a user saved afterwards is not seen here;
   * changePwd reads its id and phone.
   */
  UserInfo userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_changepwd;
  }

  @Override
  protected void initView() {


    // Defaults to an empty string, so with nothing saved only an empty old-password entry matches.
    passWord = Hawk.get("KEY_USER_PASSWD", "");

    buttonPaw.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String passwd = editTextPasswd.getText().toString();
        if(passWord.equals(passwd)){
          String newPasswd = editTextNewPasswd.getText().toString();
          String confirmPasswd = editTextConfirmPasswd.getText().toString();
          if(!TextUtils.isEmpty(newPasswd) && !TextUtils.isEmpty(confirmPasswd)){
            if(newPasswd.equals(confirmPasswd)){
              // Handed to changePwd through this field rather than as an argument.
              pwd = newPasswd;
              changePwd();
            }else{
              showWarnDialog("两次输入的密码不相同，请重新输入");
            }
          }else{
            showWarnDialog("您输入的新密码为空，请重新输入");
          }
        }else{
          showWarnDialog("输入的原密码不正确，请重新输入");
        }
      }
    });

  }

  @Override
  protected void initData() {

  }

  private void changePwd(){
    ApiHttpClient.passWord(this, userInfo.getUserId(), pwd,userInfo.getPhone(),new JsonCallback<UserInfo>(UserInfo.class) {
      @Override
      public void onBefore(Request request) {
        super.onBefore(request);
        showWaitingDialog();
      }

      @Override
      public void onError(Call call, Exception e) {
        toast("修改失败");
      }

      @Override
      public void onResponse(ResponseInfo<UserInfo> response) {
        int code = response.getCode();
        String message = response.getMessage();
        // A code of 0 marks a rejection whose server message is shown; any other code counts as
        // success.
        if(code == 0){
          showWarnDialog(message);
        }else {
          toast("密码修改成功");

          AppContext.getInstance().setLogin(false);
          // With the saved password removed, a later old-password check compares against the empty
          // default.
          Hawk.delete("KEY_USER_PASSWD");

          EventBus.getDefault().post(true,"TAG_CHANGE_PWD_SUCCESS");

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
