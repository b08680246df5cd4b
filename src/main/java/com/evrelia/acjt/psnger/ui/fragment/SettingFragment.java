/*
 * Shows the settings screen: rows open other screens, a switch toggles app sound, one row checks
 * for updates, and an exit button logs the user out. Clicks from the bound rows arrive in onClick
 * and are dispatched by view id, while the exit button gets its own listener in initData. initView
 * sets the sound icon from the stored setting, and onClick keeps the icon and the setting in step.
 * A tagged event after a password change sends the user back to the login screen.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.entity.UpdateInfo;
import com.evrelia.library.utils.AppUtils;
import com.evrelia.library.view.SimpleDialog;
import com.evrelia.library.view.UpdateDialog;

import im.fir.sdk.FIR;
import im.fir.sdk.VersionCheckCallback;

import org.simple.eventbus.Subscriber;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.buttonExit)
    Button buttonExit;
    @BindView(R.id.imageViewVoice)
    ImageView imageViewVoice;

    /**
     * Read from Hawk once, when the fragment object is created; it is null when nothing is stored.
     */
    UserInfo userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);

    /**
     * Runs when an event with this tag is posted. The success value is not checked, so any such
     * event opens login and closes this screen.
     */
    @Subscriber(tag = "TAG_CHANGE_PWD_SUCCESS")
    private void afterChangePwd(boolean success) {
        UIHelper.showLogin(getActivity());
        finish();
    }

    @OnClick({R.id.viewPassWord, R.id.viewVer, R.id.viewAddress, R.id.viewAboutHelp,
            R.id.viewLaw, R.id.viewUserGuide, R.id.imageViewVoice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewAddress:
                UIHelper.showAddress(mActivity);
                break;
            // Inverts the current sound flag and shows the icon for the new state, so on becomes
            // off and off becomes on.
            case R.id.imageViewVoice:
                if (AppContext.getInstance().isSound()) {
                    imageViewVoice.setImageResource(R.drawable.btn_off);
                    AppContext.getInstance().setSound(false);
                } else {
                    imageViewVoice.setImageResource(R.drawable.btn_on);
                    AppContext.getInstance().setSound(true);
                }
                break;
            case R.id.viewUserGuide:
                UIHelper.showUserGuide(getActivity());
                break;
            case R.id.viewVer:
                checkUpdate();
                break;
            case R.id.viewLaw:
                UIHelper.showLaw(getActivity());
                break;
            case R.id.viewPassWord:
                UIHelper.showChangePwd(getActivity());
                break;
            case R.id.viewAboutHelp:
                UIHelper.showAbout(getActivity());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView() {
        // Matches the icon to the saved flag, because onClick changes the icon only on a tap.
        if (AppContext.getInstance().isSound()) {
            imageViewVoice.setImageResource(R.drawable.btn_on);
        } else {
            imageViewVoice.setImageResource(R.drawable.btn_off);
        }
    }

    @Override
    protected void initData() {
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog("确定退出?", new SimpleDialog.OnSimpleClickListener() {
                    @Override
                    public void onClick(SimpleDialog simpleDialog) {
                        // Logging out clears the login flag and removes the stored password and
                        // user info, leaving the stored user name in place. The dialog is
                        // dismissed after finish is called.
                        AppContext.getInstance().setLogin(false);
                        Hawk.delete("KEY_USER_PASSWD");
                        Hawk.delete("KEY_USER_INFO");
                        finish();
                        simpleDialog.dismiss();
                    }
                });
            }
        });
    }

    private void checkUpdate() {
        FIR.checkForUpdateInFIR("YOUR_FIR_API_TOKEN", new VersionCheckCallback() {

            @Override
            public void onStart() {
                // The waiting dialog spans the whole check: it is shown in onStart and hidden in
                // onFinish.
                showWaitingDialog();
            }

            @Override
            public void onFinish() {
                hideWaitingDialog();
            }

            @Override
            public void onSuccess(String versionJson) {
                // Parses the reported version and compares it with the installed version code; any
                // difference, higher or lower, offers the update. For example, 12 reported against
                // 11 installed opens the dialog, while 12 against 12 shows the up-to-date toast.
                final UpdateInfo _updateInfo = new Gson().fromJson(versionJson, UpdateInfo.class);
                int _versionCode = _updateInfo.getVersion();
                int _currentVersion = AppUtils.getVersionCode(mActivity);
                if (_versionCode != _currentVersion) {
                    showUpdateDialog(_updateInfo.getChangelog(), new UpdateDialog.OnSimpleClickListener() {
                        @Override
                        public void onClick(UpdateDialog dialog) {
                            // Confirming opens the update URL from the same parsed info, then
                            // closes the dialog.
                            AppUtils.openUrl(mActivity, _updateInfo.getUpdateUrl());
                            dialog.dismiss();
                        }
                    }, null);
                } else {
                    toast("您使用的是最新版本");
                }
            }

            @Override
            public void onFail(Exception exception) {
                toast("检查失败,请重试!");
            }
        });
    }

}
