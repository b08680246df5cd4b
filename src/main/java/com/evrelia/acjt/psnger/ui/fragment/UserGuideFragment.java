package com.evrelia.acjt.psnger.ui.fragment;

import com.evrelia.acjt.psnger.R;
import com.evrelia.library.base.BaseFragment;

/**
 * 使用指南: a plain text page; the text is in its layout.
 */
public class UserGuideFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.page_user_guide;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }
}
