/*
 * Shows the signed-in user's lost-item reports as a refreshable list and opens a report's details
 * when a row is tapped. requestData asks the server for the list by user id, and the callback
 * passes the result to the base fragment through onRequestResponse or onRequestError, then calls
 * onRequestFinish. The nested adapter inflates one row layout per item and fills in the pickup and
 * drop-off times and addresses plus a replied or not-replied label. Its ViewHolder gets its
 * TextViews through ButterKnife.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.LostHistoryInfo;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.adapter.recycler.RecyclerBaseAdapter;
import com.evrelia.library.base.BaseStoreHouseRefreshRecyclerFragment;
import com.evrelia.library.view.EmptyLayout;

import java.util.List;

import okhttp3.Call;

/**
 * 功能描述：失物记录
 **/
public class LostHistoryFragment extends BaseStoreHouseRefreshRecyclerFragment {
    /**
     * Read once when the fragment is constructed and dereferenced in requestData, so a user must
     * already be stored under this key.
     */
    private UserInfo userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);
    private List<LostHistoryInfo> infoList;

    @Override
    protected RecyclerBaseAdapter getListAdapter() {
        return new LostHistoryInfotAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page size is the largest int, and requestData sends no paging values, only the user
        // id.
        pageSize = Integer.MAX_VALUE;
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);

        // Position indexes the adapter's own data list of LostHistoryInfo objects; the item goes
        // to the detail screen as a Serializable under "info".
        LostHistoryInfo info = (LostHistoryInfo) mAdapter.getData().get(position);
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        UIHelper.showHistoryInfo(getActivity(), args);
    }

    @Override
    protected void requestData(boolean more) {
        super.requestData(more);

        ApiHttpClient.lostList(this, userInfo.getUserId(), new JsonCallback<LostHistoryInfo>(LostHistoryInfo.class) {
            @Override
            public void onError(Call call, Exception e) {
                onRequestError();
            }

            @Override
            public void onResponse(ResponseInfo<LostHistoryInfo> response) {
                int code = response.getCode();
                // A response code of 0 is handled as failure and only switches the error layout to
                // its network-error state; any other code is taken as success and the data list is
                // passed on.
                if (code == 0) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else {
                    infoList = response.getData();
                    onRequestResponse(infoList);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after onError or onResponse, so the base fragment's finish step happens for
                // both outcomes.
                onRequestFinish();
            }
        });
    }

    public static class LostHistoryInfotAdapter extends RecyclerBaseAdapter {

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            return getLayoutInflater(parent.getContext()).inflate(R.layout.item_losthistory_info, parent, false);
        }

        @Override
        protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
            return new ViewHolder(viewType, view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerBaseAdapter.ViewHolder holder, int position) {
            super.onBindItemViewHolder(holder, position);

            ViewHolder vh = (ViewHolder) holder;
            LostHistoryInfo info = (LostHistoryInfo) _data.get(position);

            vh.textViewOnTime.setText("上车时间：" + info.getOnTime());
            vh.textViewOffTime.setText("下车时间：" + info.getOffTime());
            vh.textViewOnAddress.setText(info.getOnAddress());
            vh.textViewOffAddress.setText(info.getOffAddress());

            // A null or empty reply means the report has not been answered; any text at all shows
            // it as answered.
            if (TextUtils.isEmpty(info.getReply())) {
                vh.textViewReply.setText("未回复");
            } else {
                vh.textViewReply.setText("已回复");
            }
        }

        static class ViewHolder extends RecyclerBaseAdapter.ViewHolder {

            @BindView(R.id.textViewReply)
            TextView textViewReply;
            @BindView(R.id.textViewOnTime)
            TextView textViewOnTime;
            @BindView(R.id.textViewOffTime)
            TextView textViewOffTime;
            @BindView(R.id.textViewOnAddress)
            TextView textViewOnAddress;
            @BindView(R.id.textViewOffAddress)
            TextView textViewOffAddress;

            ViewHolder(int viewType, View itemView) {
                super(viewType, itemView);
                // Binding in the constructor fills the five TextViews before onBindItemViewHolder
                // reads them.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
