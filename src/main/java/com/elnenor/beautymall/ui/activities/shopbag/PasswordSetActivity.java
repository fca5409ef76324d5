/*
 * Runs a two-entry payment-password flow. The first tap of Next stores the six-character entry and
 * clears the field, and the second tap compares a fresh entry against it. A match shows the wait
 * dialog and posts a signed request built from the user id, channel, timestamp, verification code
 * and password. A mismatch opens a slide-in popup whose two buttons decide whether entry restarts
 * from scratch. isFirstStep and firstPassword are the state that onNextClicked, the popup handlers
 * and the network callback all read or reset.
 */
package com.elnenor.beautymall.ui.activities.shopbag;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.passwordSettingBean.SetPasswordBean;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.SlideInPopup;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.elnenor.beautymall.views.passwordView.PasswordEditText;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 功能描述：设置支付密码页面
 */

public class PasswordSetActivity extends BeautyMallBaseActivity {


    /**
     * Parent view that the mismatch popup is attached to.
     */
    private RelativeLayout rootLayout;
    private ImageView backButton;
    private TextView titleText;
    private TextView descText;
    private PasswordEditText passwordEditText;
    private TextView nextButton;
    /**
     * Null until showSuccessToast runs; kept in a field so onStop can cancel it.
     */
    private Toast toast;
    /**
     * 填写密码的第一步
     */
    private boolean isFirstStep = true;

    /**
     * 第一次填写密码的内容
     */
    private String firstPassword;
    /**
     * Shown just before the request is sent and dismissed in both the error and success callbacks.
     */
    private WaitAnimDialog waitDialog;
    /**
     * 发送服务器的验证码
     */
    private String confirmCode;
    /**
     * 当前界面类型,传递过来的,设置或修改密码
     */
    private String changeType;
    /**
     * Holds the last response body, which may be null; onSuccess checks it before reading its
     * code.
     */
    private SetPasswordBean setPasswordBean;

    /**
     * 输入法管理器
     */
    private InputMethodManager inputMethodManager;
    /**
     * The popup views are looked up again each time showNotSameDialog builds a new popup.
     */
    private View dialogView;
    /**
     * 两次密码不一致的dialog
     */
    private SlideInPopup notSameDialog;
    private TextView cancelButton;
    private TextView confirmButton;


    @Override
    protected void initView() {
        // The views are assigned here, and initData and initListener dereference them, so those
        // methods rely on this one running first.
        setContentView(R.layout.fragment_setting_password_bm);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_password);
        backButton = ((ImageView) findViewById(R.id.img_mall_toolbar_back));
        titleText = ((TextView) findViewById(R.id.txt_mall_toolbar_title));
        descText = ((TextView) findViewById(R.id.tv_des_passwordset));
        passwordEditText = ((PasswordEditText) findViewById(R.id.pet_password_passwordset));
        nextButton = ((TextView) findViewById(R.id.tv_next_password));
        waitDialog = new WaitAnimDialog(this);

    }

    @Override
    public void finish() {
        super.finish();
        // Plays a slide-out animation every time the screen closes, whatever path calls finish.
        overridePendingTransition(R.anim.bm_slide_from_left, R.anim.bm_slide_to_right);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        confirmCode = intent.getStringExtra(KeyConstant.CONFIRMCODE);
        changeType = intent.getStringExtra("changepasswordstype");
        // The title is the caller's string as passed, and onResume also tests it for "设置" (set),
        // so it doubles as the mode flag.
        titleText.setText(changeType);
    }

    @Override
    protected void initListener() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //立即弹出软盘
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFinish();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only at exactly six characters. For example, five digits leave
                // it disabled, a sixth enables it, and deleting one disables it again.
                if (s.length() == 6) {
                    nextButton.setBackgroundResource(R.drawable.bm_selector_pay);
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setBackgroundResource(R.drawable.bm_btn_can_not_press);
                    nextButton.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page-statistics event that onResume opens with the same page name.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "设置支付密码", PasswordSetActivity.this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen-view event id depends on the title: a title containing "设置" selects the first
        // id, and any other title selects the second.
        if (changeType.contains("设置")) {
            SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P07_L1");

        } else {
            SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P08_L1");

        }
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "设置支付密码", PasswordSetActivity.this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the success toast from lingering after the screen is no longer visible.
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * 构建一个包含签名的JSONObject请求参数
     */
    private JSONObject buildSignedParams(String pwd) {
        // The timestamp is decimal milliseconds as a string, and the same value goes into both the
        // signed map and the JSON body.
        String timestamp = System.currentTimeMillis() + "";
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", BeautyUser.userId);
        paramsMap.put("appChannel", BeautyUser.appSourceCode);
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("verifyCode", confirmCode);
        paramsMap.put("password", pwd);
        // The signature is computed over the five plain fields. The JSON body then carries those
        // same fields plus the signature itself.
        String mConfirmSign = UrlEncryption.getUrl(paramsMap);
        BLog.d("园游会", "mConfirmSign = " + mConfirmSign);
        JSONObject pwdPostBean = new JSONObject();
        try {
            pwdPostBean.put("userId", BeautyUser.userId);
            pwdPostBean.put("appChannel", BeautyUser.appSourceCode);
            pwdPostBean.put("timestamp", timestamp);
            pwdPostBean.put("sign", mConfirmSign);
            pwdPostBean.put("password", pwd);
            pwdPostBean.put("verifyCode", confirmCode);
        } catch (JSONException e) {
            // If a put fails, the partly filled object is still returned and sent.
            e.printStackTrace();
        }
        return pwdPostBean;

    }

    /**
     * 点击下一步执行的方法
     */
    private void onNextClicked() {
        if (isFirstStep) {
            isFirstStep = false;
            // The first entry is stored as typed, while the second entry is trimmed before the two
            // are compared.
            firstPassword = passwordEditText.getText().toString();

            nextButton.setText("完成");
            descText.setText("确认6位数字支付密码");
            // Clearing the field fires the text watcher, which disables Next until six digits are
            // entered again.
            passwordEditText.getText().clear();

        } else {
            //第二次输入密码
            String secondPassword = passwordEditText.getText().toString().trim();

            // For example, entering 123456 and then 123456 sends the request. Entering 123456 and
            // then 654321 resets isFirstStep to true and opens the popup.
            if (secondPassword.equals(firstPassword)) {

                waitDialog.show();
                requestSetPassword(secondPassword);
            } else {
                isFirstStep = true;
                showNotSameDialog();
            }

        }
    }

    private void showNotSameDialog() {

        // A new popup is built on each mismatch, and the button fields below are rebound to its
        // views.
        notSameDialog = new SlideInPopup.Builder()
                .setContext(PasswordSetActivity.this)
                .setLayoutId(R.layout.dialog_confirm_notsame_bm)
                .setContainerId(R.id.layout_dialog_password_not_same)
                .setParent(rootLayout)
                .build();

        dialogView = notSameDialog.getRootView();

        confirmButton = (TextView) dialogView.findViewById(R.id.txt_confirm_dialog_confirm_goods);
        cancelButton = (TextView) dialogView.findViewById(R.id.txt_cancel_dialog_confirm_goods);

        //立即弹出软盘
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        notSameDialog.show();
        //点击确认重置密码
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首先注册Hide监听,然后执行Hide动画

                notSameDialog.setListener(new SlideInPopup.PopupStateListener() {
                    @Override
                    public void onEnd() {
                        //清除文本内容
                        passwordEditText.getText().clear();
                        // Because isFirstStep is already true, the next tap of Next stores a new
                        // first entry.
                        firstPassword = "";
                        //立即弹出软盘
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        nextButton.setText("下一步");
                        descText.setText("请填写6位数字支付密码");
                    }

                    @Override
                    public void onStart() {

                    }
                });
                notSameDialog.hide();

            }
        });
        //点击取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel keeps firstPassword and the mismatched text, and stays on the second
                // step. The user can edit the second entry and tap again to compare it with the
                // first one.
                isFirstStep = false;
                notSameDialog.setListener(new SlideInPopup.PopupStateListener() {
                    @Override
                    public void onEnd() {
                        //立即弹出软盘
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    @Override
                    public void onStart() {

                    }
                });
                notSameDialog.hide();

            }
        });
    }

    /**
     * 申请设置密码
     */
    private void requestSetPassword(String secondPassword) {

        // Gets the manager for the PASSWORDSET status, whose setPassword sends the signed JSON.
        final RetrofitManager instance = RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET);

        instance.setPassword(buildSignedParams(secondPassword), new RetrofitManager.ResultCallback<SetPasswordBean>() {
            @Override
            public void onError(Call<SetPasswordBean> call, Throwable t) {
                waitDialog.dismiss();

                ToastUtil.singleToastMove((Application) getApplicationContext(), "网络不给力，再努力试试~", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.y24));
                BLog.d("园游会", "t = " + t.toString());
            }

            @Override
            public void onSuccess(Call<SetPasswordBean> call, Response<SetPasswordBean> response) {
                waitDialog.dismiss();
                setPasswordBean = response.body();

                // This branch requires HTTP 200, a body, and a body code of 200. If isSuccess is
                // then false, only a toast appears and the flow stays on the second step. Any
                // other response goes to the else branch, which restarts the flow from the first
                // entry.
                if (response.code() == 200 && setPasswordBean != null && setPasswordBean.getCode() == 200) {
                    //密码设置成功
                    if (setPasswordBean.isSuccess()) {

                        showSuccessToast();
                        // Notifies the password-set listener registered on MallCallBack before the
                        // order screen is opened.
                        MallCallBack.getInstance().mOnPwdSetSuccess.setPwdSuccess();
                        Bundle bundle = new Bundle();
                        // PlaceOrderActivity reads this key in onNewIntent to set its
                        // fromPasswordSet flag.
                        bundle.putBoolean("PasswordSetActivity", true);
                        //跳转到下单界面
                        goToActivity(PlaceOrderActivity.class, bundle);
                    } else {
                        //密码设置失败
                        ToastUtil.singleToastMove((Application) getApplicationContext(), "设置密码失败", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.y24));
                    }
                } else {
                    ToastUtil.singleToastMove((Application) getApplicationContext(), "设置密码失败", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.y24));
                    // Resets the state, the field and both labels so that the user starts again
                    // with the first entry.
                    isFirstStep = true;
                    passwordEditText.getText().clear();
                    nextButton.setText("下一步");
                    descText.setText("请填写6位数字支付密码");
                }
            }
        });
    }

    /**
     * 显示密码设置成功的Toast
     */
    private void showSuccessToast() {
        // Builds a toast with a custom centred view, and stores it so onStop can cancel it.
        toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(this).inflate(R.layout.toast_setpassword_success_bm, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
