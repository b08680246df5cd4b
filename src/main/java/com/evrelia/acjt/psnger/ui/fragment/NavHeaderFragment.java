/*
 * Shows and edits the logged-in user's profile, which is stored in Hawk under KEY_USER_INFO.
 * initData reads the stored UserInfo. initView sends the user to login when there is none;
 * otherwise it binds each row and its click handler. Gender and age are chosen in a bottom
 * PickSheet, and a pick sends the whole profile to the server through doUpdateUser. When the
 * reply's Code is not 0, the changed UserInfo is written back to Hawk and an EditInfo is posted on
 * the event bus. updateUserInfo takes those posts, from this page and from the separate edit
 * pages, re-reads Hawk and refreshes the matching row.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.BirthInfo;
import com.evrelia.acjt.psnger.entity.EditInfo;
import com.evrelia.acjt.psnger.entity.GenderInfo;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.interFace.IPickView;
import com.evrelia.library.listener.SingleClickListener;
import com.evrelia.library.view.PickerView;
import com.evrelia.library.view.PopSheet;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 个人资料: the page behind the drawer header. Name, phone, signature and industry open their
 * own pages; gender and age are picked here and saved at once.
 */
public class NavHeaderFragment extends BaseFragment {

    /**
     * EditInfo types of the two fields edited on this page (1 name, 3 signature, 8 industry are
     * posted by their pages).
     */
    private static final int TYPE_GENDER = 4;
    private static final int TYPE_AGE = 5;

    private TextView textViewName;
    private TextView textViewPhone;
    private TextView textViewSign;
    private TextView textViewGender;
    private TextView textViewAge;
    private TextView textViewIndustry;

    /**
     * Holds a snapshot of the stored user. It is null before initData or when no user is stored,
     * and it is replaced on each update event.
     */
    private UserInfo userInfo;

    private final SingleClickListener onRowClick = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.viewNickName:
                    UIHelper.showNickName(mActivity);
                    break;
                case R.id.viewPhone:
                    UIHelper.showPhone(mActivity);
                    break;
                case R.id.viewSignature:
                    UIHelper.showSignature(mActivity);
                    break;
                case R.id.viewBusiness:
                    UIHelper.showBusiness(mActivity);
                    break;
                case R.id.viewGender:
                    // Rows only get this listener after initView's null check, so userInfo is set
                    // here. The current gender preselects the matching picker row.
                    showPicker(TYPE_GENDER, getString(R.string.page_header_gender), GenderInfo.sList,
                            userInfo.getGender());
                    break;
                case R.id.viewAge:
                    showPicker(TYPE_AGE, getString(R.string.page_header_age), BirthInfo.sList,
                            userInfo.getAge());
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.page_nav_header;
    }

    @Override
    protected void initData() {
        // The null default is cast to UserInfo so the generic get returns that type. With no
        // stored user, the result is null.
        userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);
    }

    @Override
    protected void initView() {
        // Logged out: the header leads to the login page instead.
        if (!AppContext.getInstance().isLogin() || userInfo == null) {
            // The early return leaves every TextView field null on this path.
            UIHelper.showLogin(mActivity);
            finish();
            return;
        }
        textViewName = (TextView) rootView.findViewById(R.id.textViewName);
        textViewPhone = (TextView) rootView.findViewById(R.id.textViewPhone);
        textViewSign = (TextView) rootView.findViewById(R.id.textViewSign);
        textViewGender = (TextView) rootView.findViewById(R.id.textViewGender);
        textViewAge = (TextView) rootView.findViewById(R.id.textViewAge);
        textViewIndustry = (TextView) rootView.findViewById(R.id.textViewIndustry);
        for (int id : new int[]{R.id.viewNickName, R.id.viewPhone, R.id.viewSignature,
                R.id.viewBusiness, R.id.viewGender, R.id.viewAge}) {
            rootView.findViewById(id).setOnClickListener(onRowClick);
        }
        // Picasso refuses an empty path, so an empty url keeps the default head.
        if (!TextUtils.isEmpty(userInfo.getHeadUrl())) {
            // Placeholder and error both show the default head, so a slow or failed download looks
            // the same as an empty url.
            Picasso.with(mActivity).load(userInfo.getHeadUrl()).placeholder(R.drawable.sidebar_icn_head)
                    .error(R.drawable.sidebar_icn_head)
                    .into((ImageView) rootView.findViewById(R.id.imageViewHead));
        }
        textViewName.setText(userInfo.getName());
        textViewPhone.setText(userInfo.getPhone());
        textViewSign.setText(userInfo.getSign());
        textViewGender.setText(userInfo.getGender());
        textViewAge.setText(userInfo.getAge());
        textViewIndustry.setText(userInfo.getIndustry());
    }

    /**
     * A field changed here or on its own page: the user is read again (the other pages save it)
     * and its row shows the new value.
     */
    @Subscriber(tag = "TAG_UPDATE_USERINFO")
    private void updateUserInfo(EditInfo info) {
        // Hawk's stored copy is used when one exists. Otherwise the current object is kept, so
        // later updates still have a profile to send.
        userInfo = Hawk.get("KEY_USER_INFO", userInfo);
        // Only the row for the given type changes, using the event's value. Types 1, 3 and 8 come
        // from other pages. Any other type updates no row, although userInfo is still re-read.
        switch (info.getType()) {
            case 1:
                textViewName.setText(info.getValue());
                break;
            case 3:
                textViewSign.setText(info.getValue());
                break;
            case TYPE_GENDER:
                textViewGender.setText(info.getValue());
                break;
            case TYPE_AGE:
                textViewAge.setText(info.getValue());
                break;
            case 8:
                textViewIndustry.setText(info.getValue());
                break;
        }
    }

    /**
     * type is captured by the anonymous listener, and the picked text becomes the new value for
     * that field.
     */
    private void showPicker(final int type, String title, List<IPickView> list, String current) {
        new PickSheet(mActivity, title, list, current, new PickSheet.OnPickListener() {
            @Override
            public void onPick(String value) {
                doUpdateUser(type, value);
            }
        }).show();
    }

    /**
     * Sends the whole profile with the one field changed; stored and posted only on success.
     */
    private void doUpdateUser(final int type, final String value) {
        // Only the picked field takes the new value. For example, picking age "25" sends 25
        // together with the stored gender, name, sign, head url and industry, all unchanged.
        final String gender = type == TYPE_GENDER ? value : userInfo.getGender();
        final String age = type == TYPE_AGE ? value : userInfo.getAge();
        ApiHttpClient.updateUser(this, userInfo.getUserId(), gender, age, userInfo.getName(),
                userInfo.getSign(), userInfo.getHeadUrl(), userInfo.getIndustry(),
                new JsonCallback<UserInfo>(UserInfo.class) {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        showWaitingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request leaves both Hawk and the rows unchanged.
                        toast("修改失败");
                    }

                    @Override
                    public void onResponse(ResponseInfo<UserInfo> response) {
                        // A Code of 0 only shows the server's Message, and nothing is stored.
                        if (response.getCode() == 0) {
                            showWarnDialog(response.getMessage());
                        } else {
                            // Both fields are set because one of them holds its old value. The
                            // whole object is then stored, and the event refreshes the row through
                            // updateUserInfo.
                            userInfo.setGender(gender);
                            userInfo.setAge(age);
                            Hawk.put("KEY_USER_INFO", userInfo);
                            EventBus.getDefault().post(new EditInfo(type, value), "TAG_UPDATE_USERINFO");
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        hideWaitingDialog();
                    }
                });
    }

    /**
     * Bottom sheet with one picker over the given items, starting at the current value.
     */
    static class PickSheet extends PopSheet {

        PickSheet(Activity activity, String title, final List<IPickView> list, String current,
                  final OnPickListener listener) {
            super(activity, Gravity.BOTTOM);
            setContentView(R.layout.page_sheet_pick);
            ((TextView) findViewById(R.id.textViewTitle)).setText(title);
            final PickerView pickerView = (PickerView) findViewById(R.id.pickerView);
            pickerView.setData(list);
            // The loop does not stop at the first match, so if texts repeat, the last match is
            // selected. With no match or a null current value, the picker keeps its own default.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getText().equals(current)) {
                    pickerView.setSelected(i);
                }
            }
            findViewById(R.id.textViewCancel).setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.textViewConfirm).setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The sheet closes first. The picked text is then passed on even when it
                    // equals the current value, and that still sends an update.
                    dismiss();
                    listener.onPick(list.get(pickerView.getSelected()).getText());
                }
            });
        }

        interface OnPickListener {
            void onPick(String value);
        }
    }
}
