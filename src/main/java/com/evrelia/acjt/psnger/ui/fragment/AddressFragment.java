/*
 * Lets the user set and remove a saved home address and work address. initData loads both PoiItems
 * from Hawk, and initView shows their titles. Tapping a row with no saved address opens
 * ChoosePositionActivity with a request code, and onActivityResult stores the returned PoiItem in
 * the field, the label and Hawk. Tapping a row that already has an address asks for confirmation,
 * then clears all three. Each path that changes an address updates its field, label text and Hawk
 * entry together.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.ui.activity.ChoosePositionActivity;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.view.SimpleDialog;

/**
 * 常用地址
 */
public class AddressFragment extends BaseFragment {

    @BindView(R.id.textViewHome)
    TextView textViewHome;
    @BindView(R.id.textViewWork)
    TextView textViewWork;
    @BindView(R.id.viewHome)
    LinearLayout viewHome;
    @BindView(R.id.viewWork)
    LinearLayout viewWork;

    /**
     * null means no address is saved; onClick uses this to choose between opening the chooser and
     * offering deletion.
     */
    private PoiItem homePoiItem;
    private PoiItem workPoiItem;

    @OnClick({R.id.viewHome, R.id.viewWork})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewHome:
                if (homePoiItem == null) {
                    // The request code passed here is what onActivityResult later checks to decide
                    // which address the result belongs to.
                    ChoosePositionActivity.actionStart(getActivity(), ChoosePositionActivity.CODE_HOME_POI, ChoosePositionActivity.PoiType.HOME);
                } else {
                    showConfirmDialog("删除家庭地址?", new SimpleDialog.OnSimpleClickListener() {
                        @Override
                        public void onClick(SimpleDialog dialog) {
                            homePoiItem = null;
                            textViewHome.setText("");
                            Hawk.delete("KEY_HOME_POI");
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.viewWork:
                if (workPoiItem == null) {
                    ChoosePositionActivity.actionStart(getActivity(), ChoosePositionActivity.CODE_WORK_POI, ChoosePositionActivity.PoiType.WORK);
                } else {
                    showConfirmDialog("删除公司地址?", new SimpleDialog.OnSimpleClickListener() {
                        @Override
                        public void onClick(SimpleDialog dialog) {
                            workPoiItem = null;
                            textViewWork.setText("");
                            Hawk.delete("KEY_WORK_POI");
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address;
    }

    @Override
    protected void initData() {
        homePoiItem = Hawk.get("KEY_HOME_POI", (PoiItem) null);
        workPoiItem = Hawk.get("KEY_WORK_POI", (PoiItem) null);
    }

    @Override
    protected void initView() {
        // Both fields are filled by initData; if it has not run yet they are null and the labels
        // are left unchanged.
        if (homePoiItem != null) {
            textViewHome.setText(homePoiItem.getTitle());
        }
        if (workPoiItem != null) {
            textViewWork.setText(workPoiItem.getTitle());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, or with no KEY_POI extra, changes nothing.
        if (data == null) {
            return;
        }
        PoiItem item = data.getParcelableExtra("KEY_POI");
        if (item == null) {
            return;
        }
        // Only a result code equal to CODE_RESULT is accepted, and a request code matching neither
        // constant is ignored.
        if (resultCode == ChoosePositionActivity.CODE_RESULT) {
            if (requestCode == ChoosePositionActivity.CODE_HOME_POI) {
                setHomePoiItem(item);
            } else if (requestCode == ChoosePositionActivity.CODE_WORK_POI) {
                setWorkPoiItem(item);
            }
        }
    }

    /**
     * 家庭地址
     */
    private void setHomePoiItem(PoiItem item) {
        // Replaces any earlier home address; Hawk.put under the same key overwrites the previous
        // value.
        homePoiItem = item;
        textViewHome.setText(homePoiItem.getTitle());
        Hawk.put("KEY_HOME_POI", homePoiItem);
    }

    /**
     * 公司地址
     */
    private void setWorkPoiItem(PoiItem item) {
        workPoiItem = item;
        textViewWork.setText(workPoiItem.getTitle());
        Hawk.put("KEY_WORK_POI", workPoiItem);
    }
}
