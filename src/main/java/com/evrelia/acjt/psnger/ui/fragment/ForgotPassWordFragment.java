/*
 * Drives a password reset by phone number. The verify button checks the number, disables itself,
 * starts a once-a-second countdown on a shared Handler and requests a code, keeping the code from
 * the response in verifyCode. The reset button then checks the phone, compares the typed code with
 * verifyCode, checks the two password entries, and sends the new password only when checkPhone
 * returns an empty string. The countdown runnable is removed when the view is destroyed, the code
 * request fails or the reset succeeds.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.utils.AppUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ForgotPassWordFragment extends BaseFragment {
    private String userName, userVerify, passWord, verifyCode;
    /**
     * Countdown length in seconds; nowSeconds goes back to this value when a countdown ends or the
     * request fails.
     */
    private static final int SECONDS = 60;
    /**
     * Static, so one Handler serves every instance, and each instance must remove its own runnable
     * when its view goes away.
     */
    private static Handler sHandler = new Handler();
    private int nowSeconds = SECONDS;
    /**
     * Each run lowers nowSeconds and reposts itself one second later. Starting from 60, the label
     * shows 59 down to 1. The run that finds 1 restores 60, the original label and the enabled
     * button.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (nowSeconds >= 2) {
                nowSeconds--;
                buttonVerify.setText(nowSeconds + "s后重发");
                sHandler.postDelayed(this, 1000);
            } else {
                nowSeconds = SECONDS;
                buttonVerify.setText("获取验证码");
                buttonVerify.setEnabled(true);
            }
        }
    };
    @BindView(R.id.editTextPhone)
    EditText editTextPhone;
    @BindView(R.id.buttonPaw)
    Button buttonPaw;
    @BindView(R.id.editTextVerify)
    EditText editTextVerify;
    @BindView(R.id.buttonVerify)
    Button buttonVerify;
    @BindView(R.id.editTextPasswd)
    EditText editTextPasswd;
    @BindView(R.id.editTextConfirmPasswd)
    EditText editTextConfirmPasswd;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgetpassword;
    }

    @Override
    public void onDestroyView() {
        // Removed before the views are unbound, or a pending tick would call setText on a
        // buttonVerify that is no longer bound.
        sHandler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.buttonPaw, R.id.buttonVerify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonPaw:
                String msg = checkPhone();
                if (TextUtils.isEmpty(msg)) {
                    doPassWord();
                } else {
                    showWarnDialog(msg);
                }
                break;
            case R.id.buttonVerify:
                // Unlike checkPhone, this value is not trimmed, so any surrounding spaces reach
                // AppUtils.isMobile as typed.
                userName = editTextPhone.getText().toString();
                if (AppUtils.isMobile(userName)) {
                    doVerify();
                } else {
                    showWarnDialog("请输入正确的手机号");
                }
                break;
        }
    }

    /**
     * Returns the message of the first failing check, in this order, or an empty string when all
     * pass, which onClick treats as success. It also stores userName and passWord for doPassWord.
     */
    private String checkPhone() {
        userName = editTextPhone.getText().toString().trim();
        if (!AppUtils.isMobile(userName)) {
            return "请输入正确的手机号";
        }
        userVerify = editTextVerify.getText().toString().trim();
        if (TextUtils.isEmpty(userVerify)) {
            return "请输入验证码";
        }
        // The typed code is compared with the verifyCode kept from the last doVerify response.
        // Before any response verifyCode is null, so equals returns false.
        if (!userVerify.equals(verifyCode)) {
            return "验证码有误";
        }
        passWord = editTextPasswd.getText().toString().trim();
        if (passWord.length() == 0) {
            return "请输入密码";
        }
        String verfiPaw = editTextConfirmPasswd.getText().toString().trim();
        if (verfiPaw.length() == 0) {
            return "请输入验证密码";
        }
        if (!(passWord.equals(verfiPaw))) {
            return "两次输入密码不一致";
        }
        return "";
    }


    private void doVerify() {
        // The button is disabled and the countdown started before the request, so repeat taps are
        // blocked while it is in flight.
        buttonVerify.setEnabled(false);
        sHandler.post(runnable);
        ApiHttpClient.verifyPaw(this, userName, new JsonCallback<String>(String.class, true) {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(ResponseInfo<String> response) {
                int code = response.getCode();
                String message = response.getMessage();
                // A code of 0 is treated as failure and the server message is shown; any other
                // code is taken as success.
                if (code == 0) {
                    showWarnDialog(message);
                } else {
                    Map<String, Object> map = response.getFirstEntity();
                    // String.valueOf turns a missing VerCode entry into the text null rather than
                    // a null reference.
                    verifyCode = String.valueOf(map.get("VerCode"));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                toast("验证码获取失败");
                // On failure the countdown stops and the button is reset at once, so the user can
                // request a code again.
                sHandler.removeCallbacks(runnable);
                nowSeconds = SECONDS;
                buttonVerify.setText("获取验证码");
                buttonVerify.setEnabled(true);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    private void doPassWord() {
        ApiHttpClient.passWord(this, "0", passWord, userName, new JsonCallback<UserInfo>(UserInfo.class) {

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
                if (code == 0) {
                    showWarnDialog(message);
                } else {
                    toast("修改成功");
                    // On success the countdown is cancelled before the fragment finishes.
                    sHandler.removeCallbacks(runnable);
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
