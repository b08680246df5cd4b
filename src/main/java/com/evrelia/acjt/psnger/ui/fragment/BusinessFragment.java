/*
 * Lets the user pick an industry from a fixed list and saves it to their profile. initView fills
 * mList with fourteen entries, shows them through BusinessAdapter and, on a tap, stores the chosen
 * name and calls doUpdateUser. That request resends the cached profile values together with the
 * new industry. On success the cached UserInfo is updated and written back to Hawk, an EditInfo
 * event is posted under TAG_UPDATE_USERINFO, and the screen closes.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.entity.BusinessInfo;
import com.evrelia.acjt.psnger.entity.EditInfo;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.base.BaseFragment;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

import org.simple.eventbus.EventBus;

public class BusinessFragment extends BaseFragment {

    private ListView businessList;
    private ArrayList<BusinessInfo> mList;
    private BusinessAdapter mBusinessAdapter;

    private String business;
    /**
     * Loaded from Hawk when the fragment is constructed; doUpdateUser reads its other profile
     * values and, on success, updates and saves this same object again.
     */
    UserInfo userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business;
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        businessList = (ListView) rootView.findViewById(R.id.listBusiness);
        // Must run before the adapter is set, because getCount and getView read mList directly.
        BusinessListData();
        mBusinessAdapter = new BusinessAdapter();
        businessList.setAdapter(mBusinessAdapter);
        businessList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly, which matches the rows because the adapter
                // draws them from the same list in the same order.
                business = mList.get(position).getBusiness();
                doUpdateUser();
            }
        });
    }

    public void BusinessListData() {
        mList = new ArrayList<>();
        mList.add(new BusinessInfo("互联网-软件"));
        mList.add(new BusinessInfo("通信硬件"));
        mList.add(new BusinessInfo("房地产-建筑"));
        mList.add(new BusinessInfo("文化传媒"));
        mList.add(new BusinessInfo("金融类"));
        mList.add(new BusinessInfo("消费品"));
        mList.add(new BusinessInfo("汽车-机械"));
        mList.add(new BusinessInfo("教育-翻译"));
        mList.add(new BusinessInfo("贸易-物流"));
        mList.add(new BusinessInfo("生物-医疗"));
        mList.add(new BusinessInfo("能源-化工"));
        mList.add(new BusinessInfo("政府机构"));
        mList.add(new BusinessInfo("服务业"));
        mList.add(new BusinessInfo("其他行业"));

    }

    private void doUpdateUser() {
        // The other profile values come from the cached userInfo, so the request differs from the
        // cached profile only in the industry.
        ApiHttpClient.updateUser(this, userInfo.getUserId(), userInfo.getGender(), userInfo.getAge(), userInfo.getName(), userInfo.getSign(), userInfo.getHeadUrl(), business, new JsonCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitingDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                toast("网络异常,请检查后再试!");
            }

            @Override
            public void onResponse(ResponseInfo<UserInfo> response) {
                int code = response.getCode();
                String message = response.getMessage();
                // A code of 0 is treated as failure and shows the server message; any other code
                // is treated as success.
                if (code == 0) {
                    showWarnDialog(message);
                } else {
                    // The local copy changes only after a successful response, and it is saved
                    // under the key it was read from, so later reads of KEY_USER_INFO see the new
                    // industry.
                    userInfo.setIndustry(business);
                    Hawk.put("KEY_USER_INFO", userInfo);
                    // Subscribers registered on the default EventBus for TAG_UPDATE_USERINFO
                    // receive an EditInfo carrying the new industry.
                    EventBus.getDefault().post(new EditInfo(8, business), "TAG_UPDATE_USERINFO");
                    finish();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideWaitingDialog();
            }
        });
    }

    class BusinessAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row is inflated, and its TextView cached in a ViewHolder tag, only when no
            // recycled view is passed in; otherwise the holder is read back from the tag and no
            // new lookup is needed.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_business, null);
                holder = new ViewHolder();
                holder.business = (TextView) convertView.findViewById(R.id.textViewBusiness);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.business.setText(mList.get(position).getBusiness());

            return convertView;
        }
    }

    static class ViewHolder {
        public TextView business;
    }
}
