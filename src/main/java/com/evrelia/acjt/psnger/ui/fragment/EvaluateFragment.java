/*
 * Collects a rating and an optional comment for a driver's service and submits them. The
 * DriverInfo in the arguments supplies the business number, and the rating bar listener keeps the
 * latest rating in rat. The button refuses a zero rating; otherwise it turns the rating into text
 * and calls doAssess, which adds the comment. A non-zero reply code posts TAG_AFTER_CALL and
 * closes the screen, and onBackPressed always returns true.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.entity.DriverInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.base.BaseFragment;

import okhttp3.Call;
import okhttp3.Request;

import org.simple.eventbus.EventBus;

public class EvaluateFragment extends BaseFragment{


  @BindView(R.id.buttonEvaluate)
  Button buttonEvaluate;
  @BindView(R.id.ratingbar_default)
  RatingBar ratingbar_default;
  @BindView(R.id.editTextEvaluate)
  EditText editTextEvaluate;
  @BindView(R.id.textViewEvaluate)
  TextView textViewEvaluate;
  @BindView(R.id.viewEvaluate)
  RelativeLayout viewEvaluate;
  @BindView(R.id.textViewEvaluateNumber)
  TextView textViewEvaluateNumber;

  private String ratNum;
  private String remark;
  private float rat;
  private DriverInfo driverInfo;
  private String bussId;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_evaluate;
  }

  @Override
  protected void initView() {
    hideLeftAction();

    // The arguments must hold a DriverInfo under BUNDLE_KEY_ARGS; its business number is read
    // right away.
    driverInfo = (DriverInfo) getArguments().getSerializable("BUNDLE_KEY_ARGS");
    bussId = driverInfo.getBussNo();

    ratingbar_default.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
      @Override
      public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        rat = rating;
      }
    });

    buttonEvaluate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // String.valueOf on a float yields text such as "4.0" for a rating of 4.
        ratNum = String.valueOf(rat);

        // rat starts at 0 and only the listener changes it, so an untouched bar is caught here.
        if(rat == 0){
          toast("请为此次服务进行评分");
        }else{
          doAssess();
        }

      }
    });
  }

  @Override
  protected void initData() {
    editTextEvaluate.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Past 60 characters the counter keeps its last value; the watcher itself does not cut the
        // text.
        if (charSequence.length() > 60) {
          return;
        }

        int num = charSequence.length();
        textViewEvaluateNumber.setText(num + "/60");
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
  }

  @Override
  public boolean onBackPressed() {
    // Reports every back press as handled.
    return true;
  }

  private void doAssess(){
    remark = editTextEvaluate.getText().toString();
    ApiHttpClient.getAssess(this, bussId, ratNum, remark, new JsonCallback<DriverInfo>(DriverInfo.class) {
      @Override
      public void onBefore(Request request) {
        super.onBefore(request);
        showWaitingDialog();
      }

      @Override
      public void onError(Call call, Exception e) {
        toast("请求失败");
      }

      @Override
      public void onResponse(ResponseInfo<DriverInfo> response) {
        int code = response.getCode();
        String message = response.getMessage();
        // Code 0 is a rejection whose message is shown; any other code is success.
        if(code == 0){
          showWarnDialog(message);
        }else {
          toast("提交成功");

          EventBus.getDefault().post(true,"TAG_AFTER_CALL");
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
