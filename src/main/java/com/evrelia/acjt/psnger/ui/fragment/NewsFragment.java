/*
 * Lists messages stored on the device, newest notice id first, and marks one as read when it is
 * opened. initData loads every NewsInfo row from the LitePal database into infoList. initView
 * wraps that same list in an adapter that picks a read or unread badge for each item. A tap opens
 * the detail screen, then saves the read state and refreshes the list.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.NewsInfo;
import com.evrelia.library.adapter.list.BaseAdapterHelper;
import com.evrelia.library.adapter.list.BaseQuickAdapter;
import com.evrelia.library.adapter.list.EnhancedQuickAdapter;
import com.evrelia.library.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 功能描述：消息列表
 **/
public class NewsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.textViewEmpty)
    TextView textViewEmpty;

    private BaseQuickAdapter adapter;
    /**
     * Shared with the adapter, so a click position indexes the same items the list shows.
     */
    private List<NewsInfo> infoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initData() {
        // The adapter wraps this list, so only the items added here appear as rows.
        infoList.addAll(DataSupport.order("noticeid desc").find(NewsInfo.class));
    }

    @Override
    protected void initView() {
        adapter = new EnhancedQuickAdapter<NewsInfo>(getActivity(),R.layout.item_news, infoList){
            @Override
            protected void convert(BaseAdapterHelper helper, NewsInfo item, boolean itemChanged) {
                // Only a read state of 1 counts as read; any other value shows the unread badge.
                helper.setImageResource(R.id.imageViewBadage, 1 == item.getReadState() ? R.drawable.icon_read : R.drawable.icon_unread);
                helper.setText(R.id.textViewTime, item.getCreateTime());
                helper.setText(R.id.textViewContent, item.getTitle());
            }
        };
        listView.setAdapter(adapter);
        listView.setEmptyView(textViewEmpty);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsInfo info = infoList.get(position);
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        UIHelper.showNewsDetail(getActivity(), args);

        // Saving 1 keeps the item read after a reload, and notifyDataSetChanged redraws its badge.
        info.setReadState(1);
        info.save();
        adapter.notifyDataSetChanged();
    }
}
