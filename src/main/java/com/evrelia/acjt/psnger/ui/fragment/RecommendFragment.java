package com.evrelia.acjt.psnger.ui.fragment;

import com.evrelia.acjt.psnger.R;
import com.evrelia.library.base.BaseFragment;

/**
 * 推荐给好友 (no share service exists, so only the text): a plain text page; the text is in its layout.
 */
public class RecommendFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.page_recommend;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }
}
