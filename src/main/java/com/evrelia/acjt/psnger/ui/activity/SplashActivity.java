/*
 * Shows a splash screen whose root view fades in over three seconds while an update check and an
 * ad query run, then asks for permissions and opens the next screen. The start of the animation
 * starts both tasks. The end of the animation either shows an update dialog or goes straight to
 * checkPermissions. doNext needs two flags: updateOK, set when the update check finishes, and
 * permissionsOK, set in permissionOK. Whichever of the two is set second calls doNext, so the next
 * screen opens only once both have happened.
 */
package com.evrelia.acjt.psnger.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.MainActivity;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppConfig;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.AdInfo;
import com.evrelia.library.base.BaseActivity;
import com.evrelia.library.entity.UpdateInfo;
import com.evrelia.library.utils.AppUtils;
import com.evrelia.library.view.UpdateDialog;

import im.fir.sdk.FIR;
import im.fir.sdk.VersionCheckCallback;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.rootView)
    View rootView;

    /**
     * Filled at animation start with stored AdInfo rows whose adtype is 1; doNext only checks
     * whether the list is empty.
     */
    List<AdInfo> mInfos = new ArrayList<>();
    /**
     * Stays null unless the update check succeeds before it is read at animation end, so a check
     * slower than the three-second fade never produces an update prompt.
     */
    private UpdateInfo mUpdateInfo;
    private boolean updateOK = false;
    private boolean permissionsOK = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // This list is what checkPermissions receives at animation end or from the update dialog.
        needPermissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        AlphaAnimation anim = new AlphaAnimation(0.3f, 1.0f);
        anim.setDuration(3000L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                checkUpdate();
                mInfos.addAll(DataSupport.where("adtype = 1").find(AdInfo.class));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Null covers both a failed check and one still running, and both skip the prompt.
                if (mUpdateInfo == null) {
                    checkPermissions(needPermissions);
                } else {
                    final int _versionCode = mUpdateInfo.getVersion();
                    final int _currentVersion = AppUtils.getVersionCode(mActivity);
                    // The update is offered only when the remote version code is strictly higher,
                    // e.g. remote 12 against installed 11; equal codes go on to permissions.
                    if (_currentVersion < _versionCode) {
                        showUpdateDialog(mUpdateInfo.getChangelog(), new UpdateDialog.OnSimpleClickListener() {
                                    @Override
                                    public void onClick(UpdateDialog dialog) {
                                        // The update button opens the download link and closes the
                                        // splash screen without ever reaching doNext.
                                        AppUtils.openUrl(mActivity, mUpdateInfo.getUpdateUrl());
                                        finish();
                                        dialog.dismiss();
                                    }
                                }
                                , new UpdateDialog.OnSimpleClickListener() {
                                    @Override
                                    public void onClick(UpdateDialog dialog) {
                                        // Skipping the update continues with the same permission
                                        // request as the no-update path.
                                        checkPermissions(needPermissions);
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        checkPermissions(needPermissions);
                    }
                }

            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootView.startAnimation(anim);
    }


    private void checkUpdate() {
        FIR.checkForUpdateInFIR("YOUR_FIR_API_TOKEN", new VersionCheckCallback() {
            @Override
            public void onSuccess(String versionJson) {
                mUpdateInfo = new Gson().fromJson(versionJson, UpdateInfo.class);
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // updateOK does not depend on whether onSuccess or onFail ran, so a failed check
                // still lets navigation go on.
                updateOK = true;
                isNeedCheck = true;
                // Permissions granted while the check was still running: go on from here.
                if (permissionsOK)
                    doNext();
            }
        });
    }


    private void doNext() {
        // The default "0" differs from normal version names, so a first launch shows the welcome
        // pages; WelcomeActivity stores the current version name under this key, so they show once
        // per version.
        String lastVer = Hawk.get("KEY_LAST_VER", "0");
        if (AppConfig.hasWelcome && !lastVer.equals(AppUtils.getVersionName(mActivity))) {
            UIHelper.show(mActivity, WelcomeActivity.class, true);
        } else if (AppConfig.hasAD && mInfos.size() > 0) {
            UIHelper.show(mActivity, AdActivity.class, true);
        } else {
            UIHelper.show(mActivity, MainActivity.class, true);
        }
    }

    @Override
    protected void permissionOK() {
        super.permissionOK();
        permissionsOK = true;

        // Permissions granted before the update check has finished navigate from its onFinish.
        if (updateOK)
            doNext();
    }
}
