/*
 * Shows the logged-in user's orders in a pull-to-refresh list and opens an order's details on tap.
 * requestData fetches the orders for the user id stored in Hawk and hands them to the base
 * fragment's response handler, or shows a network error layout when the response code is 0;
 * onAfter then reports the request finished. OrderListAdapter inflates one row per order and fills
 * its ViewHolder, whose fields are set by the generated ViewBinder. A refresh-success event on the
 * event bus starts a new automatic refresh.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.OrderInfo;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.adapter.recycler.RecyclerBaseAdapter;
import com.evrelia.library.base.BaseStoreHouseRefreshRecyclerFragment;
import com.evrelia.library.utils.DateUtils;
import com.evrelia.library.view.EmptyLayout;

import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.Subscriber;

public class OrderListFragment extends BaseStoreHouseRefreshRecyclerFragment {

    /**
     * Read once when the fragment object is created, so a user stored later is not seen by this
     * instance.
     */
    private UserInfo userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);

    private List<OrderInfo> infoList;

    /**
     * Any post with this tag restarts the refresh and reload; the boolean payload is ignored.
     */
    @Subscriber(tag = "TAG_REFRESH_SUCCESS")
    private void eventRefresh(boolean b) {
        frame.autoRefresh();
    }

    @Override
    protected RecyclerBaseAdapter getListAdapter() {
        return new OrderListAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page size is set to Integer.MAX_VALUE; the request below passes no page number, so
        // all orders arrive in one response.
        pageSize = Integer.MAX_VALUE;
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        OrderInfo item = (OrderInfo) mAdapter.getData().get(position);
        // Orders in business state 7 do not respond to taps; any other state opens the detail
        // screen with the order passed as a Serializable under "info".
        if(!item.getBusinessState().equals("7")){
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", item);
            UIHelper.showOrderInfo(getActivity(), bundle);
        }

    }

    @Override
    protected void requestData(boolean more) {
        super.requestData(more);
        ApiHttpClient.getOrderInfos(this,userInfo.getUserId(),new JsonCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onError(Call call, Exception e) {
                onRequestError();
            }

            @Override
            public void onResponse(ResponseInfo<OrderInfo> response) {
                int code = response.getCode();
                // A code of 0 counts as a failure: the error layout switches to the network error
                // and no data is passed on.
                if (code == 0) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
                else {
                    // The list is kept in infoList as well as handed to the base fragment for
                    // display.
                    infoList = response.getData();
                    onRequestResponse(infoList);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the request in the base fragment once the callback has finished.
                onRequestFinish();
            }
        });
    }


    public static class OrderListAdapter extends RecyclerBaseAdapter {

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            return getLayoutInflater(parent.getContext()).inflate(R.layout.item_order_info, parent, false);
        }

        @Override
        protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
            return new ViewHolder(viewType, view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerBaseAdapter.ViewHolder viewHolder, int position) {
            super.onBindItemViewHolder(viewHolder, position);
            ViewHolder holder = (ViewHolder) viewHolder;
            final OrderInfo item = (OrderInfo) _data.get(position);

            // Parses callTime with a null pattern and reformats it as month-day hour:minute, so a
            // call on March 5 at 14:30 shows as 03-05 14:30.
            holder.textViewTime.setText(DateUtils.date2Str(DateUtils.str2Date(item.getCallTime(),null),"MM-dd HH:mm"));
            // States 7, 3 and 4 show an empty payment label. Otherwise pay state "0" shows the
            // unpaid text and "1" shows the pay mode name. Any other pay state empties the label.
            if (item.getBusinessState().equals("7") || item.getBusinessState().equals("3") || item.getBusinessState().equals("4")){
                holder.textViewCarType.setText("");
            }
            else if (item.getPayState().equals("0")){
                holder.textViewCarType.setText("未支付");
            }
            else if (item.getPayState().equals("1")){
                holder.textViewCarType.setText(item.getPayModeName());
            }
            else {
                holder.textViewCarType.setText("");
            }
            // The state label shows the name sent with the order, not its state code.
            holder.textViewState.setText(item.getBusinessStateName());
            holder.textViewStartAddress.setText(item.getFromAddress());
            holder.textViewEndAddress.setText(item.getToAddress());
        }

        static class ViewHolder extends RecyclerBaseAdapter.ViewHolder {

            @BindView(R.id.textViewTime)
            TextView textViewTime;
            @BindView(R.id.textViewCarType)
            TextView textViewCarType;
            @BindView(R.id.textViewState)
            TextView textViewState;
            @BindView(R.id.textViewStartAddress)
            TextView textViewStartAddress;
            @BindView(R.id.textViewEndAddress)
            TextView textViewEndAddress;


            ViewHolder(int viewType, View view) {
                super(viewType, view);
                // Binding in the constructor fills the five fields before any onBindItemViewHolder
                // call reads them.
                ButterKnife.bind(this, view);
            }
        }
    }
}
