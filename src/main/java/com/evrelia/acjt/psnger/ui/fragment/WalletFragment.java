package com.evrelia.acjt.psnger.ui.fragment;

import com.evrelia.acjt.psnger.R;
import com.evrelia.library.base.BaseFragment;

/**
 * 我的钱包 (no wallet service exists: how trips are paid): a plain text page; the text is in its layout.
 */
public class WalletFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.page_wallet;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }
}
