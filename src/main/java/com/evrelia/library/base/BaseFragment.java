/*
 * Gives each screen fragment one setup path. onAttach casts the host to BaseActivity, so any other
 * host fails with ClassCastException; onCreateView inflates, binds with ButterKnife, then runs
 * initData and initView before returning the view. The EventBus registration spans onCreate to
 * onDestroy, which outlasts the view, so a subscriber can run while the view is destroyed. The
 * helper methods pass straight to mActivity, so they work only once attached.
 */
package com.evrelia.library.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evrelia.library.view.SimpleDialog;
import com.evrelia.library.view.UpdateDialog;

import org.simple.eventbus.EventBus;

/**
 * Fragment base, hosted by a BaseActivity. Its view is getLayoutId() inflated into rootView and
 * bound, then initData() and initView() run. It is registered on the EventBus from onCreate to
 * onDestroy, so its @Subscriber methods get events. Toolbar, dialog and toast helpers go to the
 * host.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and not cleared here, so after detach it still holds the old host.
     */
    protected BaseActivity mActivity;
    /**
     * Replaced each time onCreateView runs, as when the fragment comes back from the back stack.
     */
    protected View rootView;

    protected abstract int getLayoutId();

    /**
     * Runs after binding, before initView.
     */
    protected abstract void initData();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity fails here at once, before any helper is used.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per instance, unlike onCreateView, so rebuilding the view does not
        // register twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding before initData lets initData already use the bound fields.
        ButterKnife.bind(this, rootView);
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate; without it the bus would keep delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The host asks this first on Back: true when the fragment handled it.
     */
    public boolean onBackPressed() {
        // False lets the host go on with its own Back handling.
        return false;
    }

    public void finish() {
        // Closes the whole host activity, not just this fragment.
        mActivity.finish();
    }

    public void toast(String pMessage) {
        mActivity.toast(pMessage);
    }

    public void showWaitingDialog() {
        mActivity.showWaitingDialog();
    }

    public void hideWaitingDialog() {
        mActivity.hideWaitingDialog();
    }

    public void showWarnDialog(String pMessage) {
        mActivity.showWarnDialog(pMessage);
    }

    public void showConfirmDialog(String pMessage, SimpleDialog.OnSimpleClickListener pListener) {
        mActivity.showConfirmDialog(pMessage, pListener);
    }

    public void showCustomConfirmDialog(String pMessage, String pOkText, String pCancelText,
                                        SimpleDialog.OnSimpleClickListener pOkListener,
                                        SimpleDialog.OnSimpleClickListener pCancelListener) {
        mActivity.showCustomConfirmDialog(pMessage, pOkText, pCancelText, pOkListener, pCancelListener);
    }

    public void showUpdateDialog(String pChangelog, UpdateDialog.OnSimpleClickListener pOnUpdate,
                                 UpdateDialog.OnSimpleClickListener pOnSkip) {
        mActivity.showUpdateDialog(pChangelog, pOnUpdate, pOnSkip);
    }

    public void setRightActionText(String pText) {
        mActivity.setRightActionText(pText);
    }

    public void setRightActionListener(View.OnClickListener pListener) {
        mActivity.setRightActionListener(pListener);
    }

    public void hideLeftAction() {
        mActivity.hideLeftAction();
    }

    public void hideRightAction() {
        mActivity.hideRightAction();
    }

    public void setCustomTitle(String pTitle) {
        mActivity.setCustomTitle(pTitle);
    }
}
