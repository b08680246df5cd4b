package com.evrelia.library.base;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrelia.library.R;
import com.evrelia.library.adapter.recycler.RecyclerBaseAdapter;
import com.evrelia.library.utils.UnitUtils;
import com.evrelia.library.view.EmptyLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

/**
 * A pull-to-refresh list (layout lib_fragment_refresh_recycler): `frame` (a StoreHouseFrameLayout)
 * with a StoreHouse header around a RecyclerView showing getListAdapter(), and `mErrorLayout` over
 * it for loading / failed / empty. It loads the first page itself when the view is made.
 * <p>
 * Subclasses fetch in requestData(more) (more = next page, else from the start; call super) and
 * answer with onRequestResponse(list) or onRequestError(), then onRequestFinish(). A reply with
 * pageSize items or more lets scrolling to the end ask for the next page.
 */
public abstract class BaseStoreHouseRefreshRecyclerFragment extends BaseFragment {

    protected PtrFrameLayout frame;
    protected RecyclerView mRecyclerView;
    protected EmptyLayout mErrorLayout;
    protected RecyclerBaseAdapter mAdapter;
    protected int pageSize = 20;

    private boolean loading;
    private boolean loadingMore;
    private boolean hasMore;

    protected abstract RecyclerBaseAdapter getListAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.lib_fragment_refresh_recycler;
    }

    @Override
    protected void initData() {
        mAdapter = getListAdapter();
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BaseStoreHouseRefreshRecyclerFragment.this.onItemClick(view, position);
            }
        });
    }

    @Override
    protected void initView() {
        frame = (PtrFrameLayout) rootView.findViewById(R.id.lib_ptr_frame);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.lib_recycler_view);
        mErrorLayout = (EmptyLayout) rootView.findViewById(R.id.lib_error_layout);

        StoreHouseHeader _header = new StoreHouseHeader(getActivity());
        _header.setPadding(0, UnitUtils.dp2px(15), 0, UnitUtils.dp2px(10));
        _header.setTextColor(Color.GRAY);
        _header.initWithString("LOADING");
        frame.setHeaderView(_header);
        frame.addPtrUIHandler(_header);
        frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(false);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    requestData(true);
                }
            }
        });

        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    requestData(false);
                }
            }
        });
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        requestData(false);
    }

    /**
     * Subclasses start the request after calling super.
     */
    protected void requestData(boolean more) {
        loading = true;
        loadingMore = more;
    }

    /**
     * A page arrived (null counts as empty). A first page replaces the list, a next page adds to it.
     */
    protected void onRequestResponse(List<?> pList) {
        if (!loadingMore) {
            mAdapter.clear();
        }
        if (pList != null) {
            mAdapter.addAll(pList);
        }
        hasMore = pList != null && pList.size() >= pageSize;
        mErrorLayout.setErrorType(mAdapter.getItemCount() == 0 ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * The request failed: the error layout when nothing is shown yet, else a toast over the list.
     */
    protected void onRequestError() {
        if (mAdapter.getItemCount() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            toast("加载失败,请稍后重试");
        }
    }

    /**
     * Ends the request after the response or the error: closes the refresh header.
     */
    protected void onRequestFinish() {
        loading = false;
        frame.refreshComplete();
    }

    /**
     * A row was tapped; position indexes mAdapter.getData(). Nothing by default.
     */
    protected void onItemClick(View view, int position) {
    }
}
