/*
 * Shows the stored user's phone number, read from Hawk in initData and set in initView.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.library.base.BaseFragment;

/**
 * 手机号: the phone number of the logged-in account (it is also the login name).
 */
public class PhoneFragment extends BaseFragment {

    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.page_phone;
    }

    @Override
    protected void initData() {
        // The null default is cast to UserInfo so Hawk's generic get returns that type.
        userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);
    }

    @Override
    protected void initView() {
        // Without a stored user, the text view keeps its layout text.
        if (userInfo != null) {
            ((TextView) rootView.findViewById(R.id.textViewPhone)).setText(userInfo.getPhone());
        }
    }
}
