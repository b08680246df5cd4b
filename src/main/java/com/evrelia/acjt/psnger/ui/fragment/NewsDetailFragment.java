/*
 * Reads the NewsInfo from the fragment arguments in onCreate, then fills the title, time and
 * content views in initView.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.entity.NewsInfo;
import com.evrelia.library.base.BaseFragment;

/**
 * 消息详情: the NewsInfo passed under "info".
 */
public class NewsDetailFragment extends BaseFragment {

    private NewsInfo mNewsInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mNewsInfo = args == null ? null : (NewsInfo) args.getSerializable("info");
        // Missing arguments and a missing or null entry end the same way: a toast, then finish.
        if (mNewsInfo == null) {
            toast("详情加载失败");
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_news_detail;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // This guard stops initView from dereferencing the item when onCreate found none.
        if (mNewsInfo == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.textViewTitle)).setText(mNewsInfo.getTitle());
        ((TextView) rootView.findViewById(R.id.textViewTime)).setText(mNewsInfo.getCreateTime());
        ((TextView) rootView.findViewById(R.id.textViewContent)).setText(mNewsInfo.getNotice());
    }
}
