/*
 * Fills the about page with the app name string and the version name that AppUtils reports,
 * formatted through page_about_version. No data is loaded, so initData stays empty.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.widget.TextView;

import com.evrelia.acjt.psnger.R;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.utils.AppUtils;

/**
 * 关于: the app's name and version.
 */
public class AboutFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.page_about;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ((TextView) rootView.findViewById(R.id.textViewName)).setText(R.string.app_name);
        ((TextView) rootView.findViewById(R.id.textViewVersion)).setText(
                getString(R.string.page_about_version, AppUtils.getVersionName(mActivity)));
    }
}
