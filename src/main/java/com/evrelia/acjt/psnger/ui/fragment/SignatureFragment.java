/*
 * Lets the user edit the signature in the stored user profile and save it to the server. The
 * profile is read from Hawk storage when the fragment instance is created. initView fills the
 * editor with the current signature, keeps a length counter updated and wires the right action
 * button. On a non-blank entry, doUpdateUser sends the whole profile with the new signature. A
 * successful reply writes the change back to Hawk, posts an EditInfo event and closes the
 * fragment.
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
import com.evrelia.acjt.psnger.entity.EditInfo;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.listener.SingleClickListener;

import okhttp3.Call;
import okhttp3.Request;

import org.simple.eventbus.EventBus;

public class SignatureFragment extends BaseFragment {

  @BindView(R.id.editTextSignature) EditText editSignature;
  @BindView(R.id.textViewNumber) TextView textViewNumber;

  /**
   * Read once at construction; initView and doUpdateUser dereference it and its sign without a
   * null check, so a stored profile with a signature must exist before this fragment is shown.
   */
  UserInfo userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);

  @Override protected int getLayoutId() {
    return R.layout.fragment_signature;
  }

  @Override protected void initView() {
    editSignature.setText(userInfo.getSign());
    // Places the cursor after the existing text.
    editSignature.setSelection(userInfo.getSign().length());
    setRightActionText("完成");
    setRightActionListener(new SingleClickListener() {
      @Override public void onSingleClick(View v) {
        String signature = editSignature.getText().toString().trim();
        // Input that is empty or only whitespace gets a toast and sends no request.
        if (TextUtils.isEmpty(signature)) {
          toast("你输入的内容为空");
          return;
        }
        doUpdateUser();
      }
    });
    editSignature.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter only updates while the length is at most 30; above that it keeps its last
        // value, e.g. pasting from 29 to 35 characters leaves "29/30".
        if (s.length() <= 30) {
          int num = s.length();
          textViewNumber.setText(num + "/" + 30);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override protected void initData() {

  }

  private void doUpdateUser() {
    // Final so the response callback can store the same value; every other field is copied
    // unchanged from the cached profile, so only the signature differs from it.
    final String signature = editSignature.getText().toString().trim();
    String gender=userInfo.getGender();
    String age=userInfo.getAge();
    String name=userInfo.getName();
    String url=userInfo.getHeadUrl();
    String industry=userInfo.getIndustry();
    ApiHttpClient.updateUser(this, userInfo.getUserId(),gender,age,name,signature,url,industry,
        new JsonCallback<UserInfo>(UserInfo.class) {
          @Override public void onBefore(Request request) {
            super.onBefore(request);
            showWaitingDialog();
          }

          @Override public void onError(Call call, Exception e) {
            toast("网络异常,请检查后再试!");
          }

          @Override public void onResponse(ResponseInfo<UserInfo> response) {
            int code = response.getCode();
            String message = response.getMessage();
            // A code of 0 is handled as a failure: the server message is shown and nothing is
            // saved. Any other code is handled as success.
            if (code == 0) {
              showWarnDialog(message);
            } else {
              // Persisting under the same key makes later reads of KEY_USER_INFO see the new
              // signature; the event with type 3 and this tag lets subscribers update without
              // reloading.
              userInfo.setSign(signature);
              Hawk.put("KEY_USER_INFO",userInfo);
              EventBus.getDefault().post(new EditInfo(3,signature),"TAG_UPDATE_USERINFO");
              finish();
            }
          }

          @Override public void onAfter() {
            super.onAfter();
            hideWaitingDialog();
          }
        });
  }

}
