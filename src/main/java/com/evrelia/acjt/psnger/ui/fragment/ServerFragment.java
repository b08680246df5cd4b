package com.evrelia.acjt.psnger.ui.fragment;

import com.evrelia.acjt.psnger.R;
import com.evrelia.library.base.BaseFragment;

/**
 * 服务协议 (the agreement the Register page links to): a plain text page; the text is in its layout.
 */
public class ServerFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.page_server;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }
}
