package com.evrelia.acjt.psnger.ui.fragment;

import com.evrelia.acjt.psnger.R;
import com.evrelia.library.base.BaseFragment;

/**
 * 法律条款: a plain text page; the text is in its layout.
 */
public class LawFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.page_law;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }
}
