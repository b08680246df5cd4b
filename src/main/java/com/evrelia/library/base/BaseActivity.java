package com.evrelia.library.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.library.R;
import com.evrelia.library.utils.DialogUtils;
import com.evrelia.library.utils.ToastUtils;
import com.evrelia.library.view.SimpleDialog;
import com.evrelia.library.view.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity base. onCreate sets the layout, sets up the toolbar when the layout has a Toolbar inside
 * an AppBarLayout, binds the views and then calls init.
 * <p>
 * The toolbar gets five views made here, all gone until used except the back actions: left image
 * (lib_toolbar_left_image, a back arrow) and left text (lib_toolbar_left_text, "返回") both run
 * onLeftAction; the title in the middle (lib_toolbar_title); right text (lib_toolbar_right_text)
 * and right image (lib_toolbar_right_image) both run the right action listener.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS = 0x10;

    protected BaseActivity mActivity;
    protected Toolbar mToolbar;
    /**
     * Permissions checked again on each resume while isNeedCheck is true.
     */
    protected String[] needPermissions;
    protected boolean isNeedCheck;

    private ImageView leftImage;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private AppCompatDialog waitingDialog;

    protected abstract int getLayoutId();

    /**
     * String resource of the toolbar title; 0 for none.
     */
    protected int getToolbarTitle() {
        return 0;
    }

    /**
     * Runs after the layout is set and bound.
     */
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        mToolbar = findToolbar(findViewById(android.R.id.content));
        if (mToolbar != null) {
            initToolbar();
        }
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck && needPermissions != null) {
            checkPermissions(needPermissions);
        }
    }

    @Override
    protected void onDestroy() {
        hideWaitingDialog();
        super.onDestroy();
    }

    // ---------------------------------- toolbar ----------------------------------------------

    private static Toolbar findToolbar(View pView) {
        if (pView instanceof Toolbar && pView.getParent() instanceof AppBarLayout) {
            return (Toolbar) pView;
        }
        if (pView instanceof ViewGroup) {
            ViewGroup _group = (ViewGroup) pView;
            for (int i = 0; i < _group.getChildCount(); i++) {
                Toolbar _found = findToolbar(_group.getChildAt(i));
                if (_found != null) {
                    return _found;
                }
            }
        }
        return null;
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        // The middle title view replaces the action bar's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View.OnClickListener _left = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftAction();
            }
        };
        leftImage = addAction(new ImageView(this), R.id.lib_toolbar_left_image, Gravity.START);
        leftImage.setImageResource(R.drawable.lib_ic_back);
        leftImage.setOnClickListener(_left);
        leftText = addAction(new TextView(this), R.id.lib_toolbar_left_text, Gravity.START);
        leftText.setText("返回");
        leftText.setOnClickListener(_left);
        titleText = addAction(new TextView(this), R.id.lib_toolbar_title, Gravity.CENTER_HORIZONTAL);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if (getToolbarTitle() != 0) {
            titleText.setText(getToolbarTitle());
        }
        rightImage = addAction(new ImageView(this), R.id.lib_toolbar_right_image, Gravity.END);
        rightImage.setVisibility(View.GONE);
        rightText = addAction(new TextView(this), R.id.lib_toolbar_right_text, Gravity.END);
        rightText.setVisibility(View.GONE);
    }

    private <V extends View> V addAction(V pView, int pId, int pGravity) {
        pView.setId(pId);
        int _padding = (int) (8 * getResources().getDisplayMetrics().density);
        pView.setPadding(_padding, 0, _padding, 0);
        if (pView instanceof TextView) {
            ((TextView) pView).setTextColor(Color.WHITE);
            ((TextView) pView).setGravity(Gravity.CENTER_VERTICAL);
            ((TextView) pView).setSingleLine();
        }
        Toolbar.LayoutParams _lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, pGravity | Gravity.CENTER_VERTICAL);
        mToolbar.addView(pView, _lp);
        return pView;
    }

    /**
     * Run by the left image and text. Default: close the screen.
     */
    protected void onLeftAction() {
        finish();
    }

    /**
     * Shows the left image with this drawable instead of the back arrow; the "返回" text goes.
     */
    public void setLeftActionResource(int pResId) {
        if (leftImage != null) {
            leftImage.setImageResource(pResId);
            leftImage.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
        }
    }

    public void hideLeftAction() {
        if (leftImage != null) {
            leftImage.setVisibility(View.GONE);
            leftText.setVisibility(View.GONE);
        }
    }

    public void hideLeftTextAction() {
        if (leftText != null) {
            leftText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the right image (and hides the right text).
     */
    public void setRightActionResource(int pResId) {
        if (rightImage != null) {
            rightImage.setImageResource(pResId);
            rightImage.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the right text (and hides the right image).
     */
    public void setRightActionText(String pText) {
        if (rightText != null) {
            rightText.setText(pText);
            rightText.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.GONE);
        }
    }

    public void setRightActionListener(View.OnClickListener pListener) {
        if (rightText != null) {
            rightText.setOnClickListener(pListener);
            rightImage.setOnClickListener(pListener);
        }
    }

    public void hideRightAction() {
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
        }
    }

    public void setCustomTitle(String pTitle) {
        if (titleText != null) {
            titleText.setText(pTitle);
        }
    }

    /**
     * Height of an action bar in this theme, in pixels.
     */
    public int getActionBarSize() {
        TypedValue _value = new TypedValue();
        if (getTheme().resolveAttribute(R.attr.actionBarSize, _value, true)) {
            return TypedValue.complexToDimensionPixelSize(_value.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    // ---------------------------------- toast and dialogs -------------------------------------

    public void toast(String pMessage) {
        ToastUtils.showShort(this, pMessage);
    }

    /**
     * One shared "please wait" dialog; showing it again while shown does nothing. Back closes it.
     */
    public void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new AppCompatDialog(this);
            waitingDialog.setContentView(R.layout.lib_dialog_waiting);
            waitingDialog.setCanceledOnTouchOutside(false);
        }
        if (!waitingDialog.isShowing()) {
            show(waitingDialog);
        }
    }

    public void hideWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * A message with one "确定" button that closes it.
     */
    public void showWarnDialog(String pMessage) {
        show(DialogUtils.getWarnDialog(this, pMessage, null));
    }

    /**
     * "确定" runs the listener, "取消" closes.
     */
    public void showConfirmDialog(String pMessage, SimpleDialog.OnSimpleClickListener pListener) {
        showCustomConfirmDialog(pMessage, "确定", "取消", pListener, null);
    }

    /**
     * A null listener makes its button just close the dialog.
     */
    public void showCustomConfirmDialog(String pMessage, String pOkText, String pCancelText,
                                        SimpleDialog.OnSimpleClickListener pOkListener,
                                        SimpleDialog.OnSimpleClickListener pCancelListener) {
        show(new SimpleDialog(this).setMessage(pMessage).setOkButton(pOkText, pOkListener)
                .setCancelButton(pCancelText, pCancelListener));
    }

    public void showUpdateDialog(String pChangelog, UpdateDialog.OnSimpleClickListener pOnUpdate,
                                 UpdateDialog.OnSimpleClickListener pOnSkip) {
        show(new UpdateDialog(this, pChangelog, pOnUpdate, pOnSkip));
    }

    /**
     * A closing activity has no window to show a dialog in.
     */
    private void show(AppCompatDialog pDialog) {
        if (!isFinishing()) {
            pDialog.show();
        }
    }

    // ---------------------------------- permissions -------------------------------------------

    /**
     * Asks for the permissions not granted yet; permissionOK runs once all are granted (at once when
     * they already are).
     */
    protected void checkPermissions(String[] pPermissions) {
        List<String> _needed = new ArrayList<>();
        for (String _permission : pPermissions) {
            if (ContextCompat.checkSelfPermission(this, _permission) != PackageManager.PERMISSION_GRANTED) {
                _needed.add(_permission);
            }
        }
        if (_needed.isEmpty()) {
            permissionOK();
        } else {
            ActivityCompat.requestPermissions(this, _needed.toArray(new String[_needed.size()]),
                    REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        boolean _granted = grantResults.length > 0;
        for (int _result : grantResults) {
            _granted &= _result == PackageManager.PERMISSION_GRANTED;
        }
        if (_granted) {
            permissionOK();
        } else {
            // No re-check on the coming resume: that would ask again at once. The user may grant
            // them in the app's settings page, and the check runs again on return.
            isNeedCheck = false;
            showCustomConfirmDialog("缺少必要权限,请前往设置开启", "设置", "取消",
                    new SimpleDialog.OnSimpleClickListener() {
                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            isNeedCheck = true;
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + getPackageName())));
                            simpleDialog.dismiss();
                        }
                    }, null);
        }
    }

    /**
     * All needed permissions are granted. Stops the re-check on resume.
     */
    protected void permissionOK() {
        isNeedCheck = false;
    }
}
