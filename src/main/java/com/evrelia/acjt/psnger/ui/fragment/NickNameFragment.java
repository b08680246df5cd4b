/*
 * Lets the user edit their nickname and save it to the server. initView fills the text box from
 * the stored user and sets up a done action that rejects empty input. doUpdateUser sends the
 * trimmed name along with the user's other stored profile values. On success it updates the stored
 * user, posts events for other screens and closes. A waiting dialog is shown before the request
 * and hidden after it.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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

/**
 * 功能描述：修改昵称
 **/
public class NickNameFragment extends BaseFragment {
    @BindView(R.id.editTextNickName)
    EditText editNickName;

    private String userId;
    private String age;
    private String sex;
    private String name;
    private String sign;
    private String url;
    private String phone;
    /**
     * Read once at construction and dereferenced in initView and doUpdateUser, so a user must
     * already be stored under this key.
     */
    UserInfo userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nick_name;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        editNickName.setText(userInfo.getName());
        // Puts the cursor after the last character of the current name.
        editNickName.setSelection(userInfo.getName().length());
        setRightActionText("完成");
        setRightActionListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                String nickName = editNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    toast("你输入的内容为空");
                } else {
                    doUpdateUser();
                }

            }
        });
    }


    private void doUpdateUser() {

        // Read again here because the click handler only checks it for emptiness.
        final String nickName = editNickName.getText().toString().trim();
        ApiHttpClient.updateUser(this, userInfo.getUserId(), userInfo.getGender(), userInfo.getAge(), nickName, userInfo.getSign(), userInfo.getHeadUrl(), userInfo.getIndustry(), new JsonCallback<UserInfo>(UserInfo.class) {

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
                String msg = response.getMessage();
                // A code of 0 is handled as failure and shows the server's message; the stored
                // user stays unchanged.
                if (code == 0) {
                    showWarnDialog(msg);
                } else {

                    // The in-memory user is updated first, so the Hawk copy and both events carry
                    // the new name before the screen closes.
                    userInfo.setName(nickName);
                    Hawk.put("KEY_USER_INFO", userInfo);
                    EventBus.getDefault().post(true, "TAG_LOGIN_SUCCESS");
                    EventBus.getDefault().post(new EditInfo(1, nickName), "TAG_UPDATE_USERINFO");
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
