/*
 * Screen for reporting a lost item: the user enters a remark, two times and two addresses, then
 * submits them to the server. initData builds two date-time pickers that write their formatted
 * selections into the time labels, and points the right action at the lost-item history. initView
 * wires the commit button. On commit the inputs are read into fields and blank input produces a
 * toast; otherwise a confirmation dialog calls doAddLost, which sends those fields through
 * ApiHttpClient.addLost and reacts to the response code. The views must already be bound when
 * initData and initView run, because both attach listeners to them.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.listener.SingleClickListener;
import com.evrelia.library.view.SimpleDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Request;

public class AddLostFragment extends BaseFragment {


    @BindView(R.id.editTextRemark)
    EditText editTextRemark;
    @BindView(R.id.textViewStartTime)
    TextView textViewStartTime;
    @BindView(R.id.textViewEndTime)
    TextView textViewEndTime;
    @BindView(R.id.editTextStartAddress)
    EditText editTextStartAddress;
    @BindView(R.id.editTextEndAddress)
    EditText editTextEndAddress;
    @BindView(R.id.buttonCommit)
    Button buttonCommit;
    /**
     * Created in initData; each picker writes its chosen date into its own label, and the commit
     * handler reads the time text back from those labels.
     */
    TimePickerView startTime;
    TimePickerView endTime;
    /**
     * Snapshot of the form taken on each commit click; doAddLost reads these fields, so they hold
     * whatever was entered at the last click.
     */
    private String remark;
    private String userId;
    private String onTime;
    private String offTime;
    private String onAdress;
    private String offAddress;


    /**
     * Read from Hawk once, when the fragment object is constructed, and null if nothing was saved
     * under that key; the commit handler takes userId from it.
     */
    UserInfo userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addlost;
    }

    @Override
    protected void initData() {
        // Starts at the current moment; the end picker below is set up the same way.
        startTime = new TimePickerView(mActivity, TimePickerView.Type.ALL);
        startTime.setTime(new Date());
        startTime.setCyclic(false);
        startTime.setCancelable(true);
        //时间选择后回调
        startTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The label gets the picker's choice in getTime's yyyy-MM-dd HH:mm form, which is
                // the exact text later submitted as the start time.
                textViewStartTime.setText(getTime(date));
            }
        });
        textViewStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime.show();
            }
        });

        endTime = new TimePickerView(mActivity, TimePickerView.Type.ALL);
        endTime.setTime(new Date());
        endTime.setCyclic(false);
        endTime.setCancelable(true);
        //时间选择后回调
        endTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                textViewEndTime.setText(getTime(date));
            }
        });
        textViewEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTime.show();
            }
        });
        setRightActionText("历史");
        setRightActionListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                //跳转到失物历史
                UIHelper.showLostHistory(mActivity);
            }
        });
    }

    //格式化时间
    public static String getTime(Date date)
    {
        // Builds a new formatter on each call, using the default locale and time zone; seconds are
        // dropped, so two picks within the same minute give the same text.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    @Override
    protected void initView() {
        buttonCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remark = editTextRemark.getText().toString();
                userId = userInfo.getUserId();
                onTime = textViewStartTime.getText().toString();
                offTime = textViewEndTime.getText().toString();
                onAdress = editTextStartAddress.getText().toString();
                offAddress = editTextEndAddress.getText().toString();
                // Only the five form values are tested, not userId; TextUtils.isEmpty counts only
                // null or zero-length text as empty, so text made only of spaces passes.
                if (TextUtils.isEmpty(remark) || TextUtils.isEmpty(onTime) || TextUtils.isEmpty(offTime) || TextUtils.isEmpty(onAdress) || TextUtils.isEmpty(offAddress)) {
                    toast("输入信息不完整，请填写相应信息");
                } else {
                    //弹出dialog，确认是否提交失物信息
                    showCustomConfirmDialog("是否确定提交", "是", "否",
                        new SimpleDialog.OnSimpleClickListener() {
                            @Override
                            public void onClick(SimpleDialog simpleDialog) {
                                //调接口提交失物信息
                                doAddLost();
                                // The confirmation dialog closes as soon as the request has been
                                // started, not when it finishes; the waiting dialog shown in
                                // onBefore covers the wait.
                                simpleDialog.dismiss();
                            }
                        },
                        new SimpleDialog.OnSimpleClickListener() {
                            @Override
                            public void onClick(SimpleDialog simpleDialog) {
                                simpleDialog.dismiss();
                            }
                        });
                }

            }
        });
    }

    /**
     * Sends the fields captured at the last commit click. onBefore shows a waiting dialog and
     * onAfter is the only place that hides it.
     */
    private void doAddLost() {
        ApiHttpClient.addLost(this, userId, remark, onTime, onAdress, offTime, offAddress, new JsonCallback<UserInfo>(UserInfo.class) {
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
                String msg = response.getMessage();
                // A code of 0 is treated as a rejection and the server message is shown in a
                // warning dialog; any other code counts as success, which toasts and closes the
                // screen via finish.
                if (code == 0) {
                    showWarnDialog(msg);
                } else {
                    toast("提交成功");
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
}
