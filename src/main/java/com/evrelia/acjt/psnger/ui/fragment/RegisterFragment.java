/*
 * Drives the passenger registration form: a phone number first gets a verification code from the
 * server, then the filled form is checked locally and sent as a registration. Clicks from the
 * bound views all enter onClick, which requests a code, validates and registers, opens the service
 * terms, or toggles the agreement tick. Requesting a code disables its button and starts a
 * one-second countdown on a shared static Handler. The code returned by the server is kept in
 * verifyCode, and checkRegister compares the typed code against it, so a code must be requested
 * before registration can pass. On success the credentials are stored with Hawk and the login
 * screen is opened.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.utils.AppUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class RegisterFragment extends BaseFragment {
    /**
     * 1 means the service agreement is not ticked and 2 means it is; registration is refused while
     * the value is 1.
     */
    private int agreeState = 1;
    private String userName;
    private String userVerify;
    /**
     * Code returned by the verify request. It stays null until a response with a non-zero code
     * arrives, so until then every typed code fails the check.
     */
    private String verifyCode;

    private String passWord;

    @BindView(R.id.editTextPhone)
    EditText editTextPhone;
    @BindView(R.id.editTextVerify)
    EditText editTextVerify;
    @BindView(R.id.buttonVerify)
    Button buttonVerify;
    @BindView(R.id.editTextPasswd)
    EditText editTextPasswd;
    @BindView(R.id.editTextConfirmPasswd)
    EditText editTextConfirmPasswd;
    @BindView(R.id.imageViewSelect)
    ImageView imageViewSelect;
    @BindView(R.id.textViewContent)
    TextView textViewContent;

    @OnClick({R.id.buttonVerify, R.id.buttonRegister, R.id.imageViewSelect,
            R.id.textViewContent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonVerify:
                // This check uses the text untrimmed, while checkRegister trims it, so a number
                // with surrounding spaces is rejected here but accepted there.
                userName = editTextPhone.getText().toString();
                if (AppUtils.isMobile(userName)) {
                    doVerify();
                } else {
                    showWarnDialog("请输入正确的手机号");
                }
                break;
            case R.id.textViewContent:
                UIHelper.showServer(getActivity());
                break;
            case R.id.buttonRegister:
                // An empty result means that every check passed.
                String result = checkRegister();
                if (TextUtils.isEmpty(result)) {
                    doRegister();
                } else {
                    showWarnDialog(result);
                }
                break;
            case R.id.imageViewSelect:
                // Flips between the two states and swaps the tick image to match.
                if (agreeState == 1) {
                    imageViewSelect.setImageResource(R.drawable.select);
                    agreeState = 2;
                } else if (agreeState == 2) {
                    imageViewSelect.setImageResource(R.drawable.unselect);
                    agreeState = 1;
                }
                break;
        }
    }

    /**
     * Runs the checks in a fixed order and returns the message of the first one that fails, or an
     * empty string when all pass. It refreshes userName, userVerify and passWord from the form as
     * it goes, and doRegister then sends those values. For example, a valid phone, a matching code
     * and passwords '123' and '124' stop at the mismatch message even when the agreement is
     * unticked.
     */
    private String checkRegister() {
        String checkMess = "";
        userName = editTextPhone.getText().toString().trim();
        if (!AppUtils.isMobile(userName)) {
            checkMess = "请输入正确的手机号";
        } else {
            userVerify = editTextVerify.getText().toString().trim();
            if (TextUtils.isEmpty(userVerify)) {
                checkMess = "请输入验证码";
            } else {
                // Calling equals on the typed, non-empty code means that a null verifyCode simply
                // counts as a mismatch.
                if (!userVerify.equals(verifyCode)) {
                    checkMess = "验证码有误";
                } else {
                    passWord = editTextPasswd.getText().toString().trim();
                    if (passWord.length() == 0) {
                        checkMess = "请输入密码";
                    } else {
                        String confirmPassWord = editTextConfirmPasswd.getText().toString().trim();
                        if (confirmPassWord.length() == 0) {
                            checkMess = "请输入验证密码";
                        } else {
                            if (!passWord.equals(confirmPassWord)) {
                                checkMess = "两次输入密码不一致";
                            } else {
                                if (agreeState == 1) {
                                    checkMess = "请同意安易招车服务协议";
                                }
                            }
                        }
                    }
                }
            }
        }
        return checkMess;
    }

    private void doRegister() {
        // Sends the name, the password, two fixed "0" arguments and the app version name. The
        // callback shows a waiting dialog in onBefore and hides it in onAfter.
        ApiHttpClient.register(this, userName, passWord, "0", "0",
                AppUtils.getVersionName(getActivity()), new JsonCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        showWaitingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        toast("注册失败");
                    }

                    @Override
                    public void onResponse(ResponseInfo<UserInfo> response) {
                        int _code = response.getCode();
                        String _message = response.getMessage();
                        // A non-zero code is taken as success; a zero code shows the server's
                        // message instead.
                        if (_code != 0) {
                            // Stops the resend countdown so that it does not keep updating the
                            // button after this fragment finishes.
                            sHandler.removeCallbacks(runnable);
                            toast("注册成功!");
                            // Stores the name and password under these keys before the login
                            // screen is opened.
                            Hawk.put("KEY_USER_NAME", userName);
                            Hawk.put("KEY_USER_PASSWD", passWord);
                            UIHelper.showLogin(RegisterFragment.this.getActivity());
                            finish();
                        } else {
                            showWarnDialog(_message);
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
     * Length of the resend countdown, in seconds.
     */
    private static final int SECONDS = 60;
    /**
     * Static, so one Handler is shared by every instance. Its pending callbacks must be removed
     * explicitly, as onDestroyView and the success path do.
     */
    private static Handler sHandler = new Handler();
    private int nowSeconds = SECONDS;
    // Counts the resend button down once per second, then re-enables it.
    private Runnable runnable = new Runnable() {
        // Posted once immediately, then reposts itself. Starting from 60 it shows 59, 58 and so on
        // down to 1. On the run after showing 1 it resets to 60, restores the label and enables
        // the button, about 59 seconds after the start.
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

    /**
     * Disables the button and starts the countdown before the request is sent, so repeated taps
     * cannot fire another request while one is pending.
     */
    private void doVerify() {
        buttonVerify.setEnabled(false);
        sHandler.post(runnable);
        ApiHttpClient.verify(this, userName, new JsonCallback<String>(String.class, true) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Exception e) {
                toast("验证码获取失败");
                // On failure the countdown is cancelled and the button is restored at once, so the
                // user can retry.
                sHandler.removeCallbacks(runnable);
                nowSeconds = SECONDS;
                buttonVerify.setText("获取验证码");
                buttonVerify.setEnabled(true);
            }

            @Override
            public void onResponse(ResponseInfo<String> response) {
                int _code = response.getCode();
                String _message = response.getMessage();
                if (_code != 0) {
                    // Reads the code from the VerCode key of the first entity and keeps it as text
                    // for the comparison in checkRegister.
                    Map<String, Object> _map = response.getFirstEntity();
                    verifyCode = String.valueOf(_map.get("VerCode"));
                } else {
                    showWarnDialog(_message);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regiester;
    }

    @Override
    public void onDestroyView() {
        // Removes the pending countdown before the views go away; otherwise the static Handler
        // would still run it against released views.
        sHandler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
