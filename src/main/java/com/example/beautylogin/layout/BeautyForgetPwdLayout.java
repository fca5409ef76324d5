/*
 * Runs a password-recovery screen. The user picks an area code, types a phone number, asks for an
 * SMS code and then submits that code for the server to check. Two text watchers keep flags for a
 * non-empty phone field and a non-empty code field, and the confirm button is enabled only while
 * both flags are set. When sending a code succeeds, the request button is locked behind a
 * 60-second countdown. When the check succeeds, the values are copied into the activity's
 * reset-password layout and this view fades out, with each navigation step reported through
 * IBeautyListener_ForgetPwd.
 */
package com.example.beautylogin.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenor.beautyaccount.CallbackListener;
import com.elnenor.beautyaccount.HttpRequest;
import com.elnenor.beautyaccount.LoginConstant;
import com.elnenor.beautyaccount.RequestParam;
import com.alibaba.fastjson.JSONObject;
import com.example.beautylogin.BeautyLoginActivity;
import com.example.beautylogin.CustomImageView;
import com.example.beautylogin.R;

/**
 * 忘记密码页
 */

public class BeautyForgetPwdLayout extends FrameLayout implements View.OnClickListener {
    private CustomImageView backButton;
    /**
     * Public so other code can set the chosen code. Both requests drop its first character, so the
     * text is expected to carry a one-character prefix, as in the "+86" that resetForegtViewData
     * writes.
     */
    public TextView mTvAreaCode;
    private EditText phoneNumberInput;
    private ImageView deletePhoneButton;
    private TextView authCodeButton;
    private EditText authCodeInput;
    private TextView confirmButton;
    private LinearLayout callbackMsgLayout;
    private TextView callbackMsgText;
    private ImageView loadingImage;
    private LinearLayout areaCodeLayout;
    /**
     * Created anew by showLoading and cancelled by hideLoading, so hideLoading relies on
     * showLoading having run first.
     */
    private ObjectAnimator loadingAnimator;

    private BeautyLoginActivity loginActivity;
    private IBeautyListener_ForgetPwd listener;
    /**
     * Set by MyTextWatcher after every edit of the matching field; updateButtonState reads both
     * flags to decide whether confirm is enabled.
     */
    private boolean hasPhoneNumber;
    private boolean hasAuthCode;

    public BeautyForgetPwdLayout(@NonNull Context context) {
        super(context);
        // The cast throws ClassCastException unless the hosting Context is a BeautyLoginActivity,
        // which supplies toasts and mResetPwdLayout.
        loginActivity = (BeautyLoginActivity) context;
        // The layout must be inflated before initViews, because findViewById only finds children
        // that already exist; listeners are attached after the views are found.
        inflate(getContext(), R.layout.activity_forget_password, this);
        initViews();
        emptyHook();
        setListeners();
    }

    /**
     * Prevents duplicate verify requests: it is cleared before the request is posted and set back
     * in both the success and the failure callback.
     */
    private boolean canSubmit = true;
    /**
     * Counts down 60000 ms in steps of 1000 ms and runs only after a code was sent. Integer
     * division shows whole seconds, for example 59999 / 1000 = 59, giving "59s重新获取".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            authCodeButton.setText(millisUntilFinished / 1000 + "s重新获取");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that the send-success callback disabled.
            authCodeButton.setEnabled(true);
            authCodeButton.setText("重新获取");
        }
    };

    private void initViews() {
        backButton = findViewById(R.id.iv_back_forget_password);
        areaCodeLayout = findViewById(R.id.ll_area_code_forget_password);
        mTvAreaCode = findViewById(R.id.tv_area_code_forget_password);
        phoneNumberInput = findViewById(R.id.et_phone_number_forget_password);
        deletePhoneButton = findViewById(R.id.iv_delete_phone_no_forget_password);
        authCodeButton = findViewById(R.id.tv_get_auth_code_forget_password);
        authCodeInput = findViewById(R.id.et_auth_code_forget_password);
        confirmButton = findViewById(R.id.btn_confirm_forget_password);
        callbackMsgLayout = findViewById(R.id.ll_callback_msg_forget_pwd_beauty);
        callbackMsgText = findViewById(R.id.tv_callback_msg_forget_pwd_beauty);
        loadingImage = findViewById(R.id.iv_beauty_forget_pwd_loading);

        // Both fields start empty, so confirm starts disabled.
        setBtnEnable(false);
    }

    private void setListeners() {
        areaCodeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deletePhoneButton.setOnClickListener(this);
        authCodeButton.setOnClickListener(this);

        phoneNumberInput.addTextChangedListener(new MyTextWatcher(R.id.et_phone_number_forget_password));
        phoneNumberInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus changes the delete icon appears only if the field is focused and
                // non-empty. The watcher sets visibility from content alone, without checking
                // focus.
                deletePhoneButton.setVisibility(
                        hasFocus && hasPhoneNumber
                                ? View.VISIBLE : View.INVISIBLE);
            }
        });
        authCodeInput.addTextChangedListener(new MyTextWatcher(R.id.et_auth_code_forget_password));
        confirmButton.setOnClickListener(this);
    }

    private void updateButtonState() {
        // Called after every edit of either field, so confirm follows the current state of both
        // inputs.
        if (hasPhoneNumber && hasAuthCode) {
            setBtnEnable(true);
        } else {
            setBtnEnable(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_forget_password) {
            hideCurrentPage();
        } else if (id == R.id.ll_area_code_forget_password) {//区号
            if (listener != null) {
                listener.onCountryClick();
            }
        } else if (id == R.id.iv_delete_phone_no_forget_password) {//删除电话号
            // Clearing the text fires the phone watcher, which resets hasPhoneNumber, hides the
            // delete icon and disables confirm.
            phoneNumberInput.setText("");
        } else if (id == R.id.tv_get_auth_code_forget_password) {//获取验证码
            getAuthCode();
        } else if (id == R.id.btn_confirm_forget_password) {//确定
            verifyAuthCode();
        }
    }

    private void verifyAuthCode() {
        final String areaCode = mTvAreaCode.getText().toString().trim();
        final String phoneNumber = phoneNumberInput.getText().toString().trim();
        final String authCode = authCodeInput.getText().toString().trim();
        // The fields are checked in the order area code, phone, code; only the first empty one is
        // reported, and nothing is sent.
        if (TextUtils.isEmpty(areaCode)) {
            loginActivity.showToast("请选择区号！");
            return;
        } else if (TextUtils.isEmpty(phoneNumber)) {
            loginActivity.showToast("请填写电话号码！");
            return;
        } else if (TextUtils.isEmpty(authCode)) {
            loginActivity.showToast("请填写验证码！");
            return;
        }
        // 去掉区号前的 "+"
        final String areaCodeDigits = areaCode.substring(1);
        String type = "find";//找回密码的验证码为find
        String checkSmsParam = RequestParam.checkSmsParam(areaCodeDigits, phoneNumber, authCode, type);
        // A tap while a check is still pending is ignored without any message.
        if (canSubmit) {
            canSubmit = false;
            showLoading();
            HttpRequest.getInstance().postRequest(
                    LoginConstant.CHECK_SMS_VERIFYCODE,
                    checkSmsParam,
                    new CallbackListener() {
                        @Override
                        public void success(JSONObject result, String msg) {
                            canSubmit = true;
                            hideLoading();
                            // The values are handed to the reset layout before the transition
                            // starts, so that the next page already holds them.
                            loginActivity.mResetPwdLayout.areaCode = areaCodeDigits;
                            loginActivity.mResetPwdLayout.phoneNumber = phoneNumber;
                            loginActivity.mResetPwdLayout.authCode = authCode;
                            goToResetPwd();
                        }

                        @Override
                        public void failure(int code, String msg, String psmid) {
                            canSubmit = true;
                            hideLoading();
                            // Code -2 is shown as a generic network or server error; any other
                            // code shows the server's own message.
                            if (code != -2) {
                                showCallbackMsg(msg);
                            } else {
                                showCallbackMsg("网络异常或服务器错误");
                            }
                        }
                    }, null
            );
        }
    }

    private void getAuthCode() {
        String areaCode = mTvAreaCode.getText().toString().trim();
        String phoneNumber = phoneNumberInput.getText().toString().trim();
        // Only the phone number is checked here, and problems appear in the inline message area
        // rather than as a toast.
        if (TextUtils.isEmpty(phoneNumber)) {
            showCallbackMsg("请输入手机号");
            return;
        }
        String type = "find";//找回密码的验证码为find
        String sendSmsParam = RequestParam.sendSmsParam(areaCode.substring(1), phoneNumber, type);
        // This placeholder label stays until one of the callbacks replaces it.
        authCodeButton.setText("正在获取...");
        //获取验证码
        HttpRequest.getInstance().postRequest(
                LoginConstant.SEND_SMS_VERIFYCODE,
                sendSmsParam,
                new CallbackListener() {
                    @Override
                    public void success(JSONObject result, String msg) {
                        // Disabling the button before the countdown starts stops a repeat request
                        // until onFinish enables it again.
                        authCodeButton.setEnabled(false);
                        countDownTimer.start();
                        loginActivity.showToast("验证码发送成功！");
                    }

                    @Override
                    public void failure(int code, String msg, String psmid) {
                        // The label is restored on any failure. Code 50217 is shown as an invalid
                        // phone number, -2 as a network failure, and anything else as the server
                        // message.
                        authCodeButton.setText("重新获取");
                        if (code == -2) {
                            showCallbackMsg("网络异常，获取验证码失败！");
                        } else if (code == 50217) {
                            showCallbackMsg("请输入正确的手机号");
                        } else {
                            showCallbackMsg(msg);
                        }
                    }
                }, null
        );
    }

    /**
     * 关闭当前页面
     */
    public void hideCurrentPage() {
        // Fades the view from alpha 1 to 0 over 300 ms. onHideCurrentPage fires on an update whose
        // fraction is exactly 0, which is the start of the fade, and onGoneLayout fires when the
        // fade ends.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(this, View.ALPHA, 1, 0);
        animAlpha.setDuration(300);
        animAlpha.start();
        animAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onGoneLayout();
                }
            }
        });
        animAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float interpolatedFraction = animation.getAnimatedFraction();
                if (interpolatedFraction == 0.0) {
                    if (listener != null) {
                        listener.onHideCurrentPage();
                    }
                }
            }
        });
    }

    /**
     * Each callback is skipped when no listener is set.
     */
    public void setListener_forgetPwd(IBeautyListener_ForgetPwd listener) {
        this.listener = listener;
    }

    private void setBtnEnable(boolean enable) {
        // The background drawable is swapped together with the enabled state, so the look matches
        // whether the button can be tapped.
        if (enable) {
            confirmButton.setBackgroundResource(R.drawable.login_btn_selector);
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setBackgroundResource(R.drawable.login_btn_touch);
            confirmButton.setEnabled(false);
        }
    }

    private void goToResetPwd() {
        // Uses the same 300 ms fade as hideCurrentPage. onResetPwdClick is called right away
        // rather than after the fade, while onGoneLayout waits for the fade to end.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(this, View.ALPHA, 1, 0);
        animAlpha.setDuration(300);
        animAlpha.start();
        animAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onGoneLayout();
                }
            }
        });
        if (listener != null) {
            listener.onResetPwdClick();
        }
    }

    private void showCallbackMsg(String text) {
        // The layout is shown only if it is not already visible; the text is replaced every time,
        // so only the latest message is kept.
        if (callbackMsgLayout.getVisibility() != View.VISIBLE) {
            callbackMsgLayout.setVisibility(View.VISIBLE);
        }
        callbackMsgText.setText(text);
    }

    private void hideCallbackMsg() {
        // INVISIBLE rather than GONE keeps the message area's space, so the layout below it does
        // not shift.
        if (callbackMsgLayout.getVisibility() != View.INVISIBLE) {
            callbackMsgLayout.setVisibility(View.INVISIBLE);
        }
        callbackMsgText.setText("");
    }

    private void showLoading() {
        // The button text is blanked so the spinning image takes its place. The image turns 0 to
        // 360 degrees every 300 ms, repeating until hideLoading cancels it.
        loadingImage.setVisibility(View.VISIBLE);
        confirmButton.setText("");
        loadingAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0, 360);
        loadingAnimator.setDuration(300);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.start();
    }

    private void hideLoading() {
        // Restores the "确定" label that showLoading blanked.
        loadingAnimator.cancel();
        loadingImage.setVisibility(View.GONE);
        confirmButton.setText("确定");
    }

    public void resetForegtViewData() {
        // Clearing both inputs fires the watchers, which reset both flags and disable confirm.
        // Cancelling the timer keeps onFinish from running, so the label is set by hand instead.
        mTvAreaCode.setText("+86");
        phoneNumberInput.setText("");
        authCodeInput.setText("");
        hideCallbackMsg();
        countDownTimer.cancel();
        authCodeButton.setEnabled(true);
        authCodeButton.setText("获取验证码");
    }

    private void emptyHook() {
    }

    /**
     * Lets the host react to area-code selection, moving on to the reset page, the start of the
     * hide fade and the end of a fade.
     */
    public interface IBeautyListener_ForgetPwd {
        void onCountryClick();

        void onResetPwdClick();

        void onHideCurrentPage();

        void onGoneLayout();
    }

    /**
     * One class serves both inputs, and inputId decides which flag an edit updates. Only
     * afterTextChanged does any work.
     */
    class MyTextWatcher implements TextWatcher {
        private int inputId;

        public MyTextWatcher(int inputId) {
            this.inputId = inputId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text counts as present, so a single space is enough to set the flag.
            if (inputId == R.id.et_phone_number_forget_password) {
                hasPhoneNumber = s.length() > 0;
                deletePhoneButton.setVisibility(hasPhoneNumber ? View.VISIBLE : View.INVISIBLE);
            } else if (inputId == R.id.et_auth_code_forget_password) {
                hasAuthCode = s.length() > 0;
            }
            updateButtonState();
        }
    }
}
