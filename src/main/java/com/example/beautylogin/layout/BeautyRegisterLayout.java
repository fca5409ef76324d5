/*
 * Runs the phone-number registration screen as a view inside BeautyLoginActivity: the user picks
 * an area code, types a phone number, asks for an SMS code, types it and submits. Text watchers
 * track whether both fields hold text, and the submit button is enabled only when both do.
 * Submitting chains two requests: first the SMS code is checked, and only on success is the
 * account registered, after which the access info and phone go to BeautyUserInfoActivity. The
 * canSubmit flag and the spinning loading icon span both requests, so every path that ends the
 * chain resets them. Back taps and area-code taps reach outer code through the registered
 * listener.
 */
package com.example.beautylogin.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautyaccount.CallbackListener;
import com.elnenor.beautyaccount.HttpRequest;
import com.elnenor.beautyaccount.LoginConstant;
import com.elnenor.beautyaccount.RequestParam;
import com.alibaba.fastjson.JSONObject;
import com.example.beautylogin.BeautyLoginActivity;
import com.example.beautylogin.BeautyUserDealActivity;
import com.example.beautylogin.BeautyUserInfoActivity;
import com.example.beautylogin.CustomDialog;
import com.example.beautylogin.CustomImageView;
import com.example.beautylogin.ExitBeautyLogin;
import com.example.beautylogin.LoginUtils;
import com.example.beautylogin.R;

/**
 * Handles clicks for every tappable view in the layout, and handles the confirm button of the
 * dialog that getAuthCode opens.
 */
public class BeautyRegisterLayout extends FrameLayout implements View.OnClickListener, CustomDialog.OnConfirmClick {

    private CustomImageView ivBack;
    public RelativeLayout mRlBelow;
    private LinearLayout areaCodeLayout;
    /**
     * Its text keeps a one-character prefix, as in "+86". Each request strips that prefix with
     * substring(1), so the server receives "86".
     */
    public TextView mTvAreaCode;
    private EditText mEtPhone;
    private ImageView deletePhoneButton;
    private TextView getAuthCodeButton;
    private EditText mEtAuthCode;
    private LinearLayout callbackMsgLayout;
    private TextView callbackMsgText;
    private TextView registerButton;
    private TextView userDealText;
    private boolean phoneFilled;//手机号输入框是否已输入
    private boolean authCodeFilled;//验证码输入框是否已输入
    private ImageView loadingView;
    /**
     * Assigned only in showLoading, so hideLoading relies on a showLoading call having run before
     * it.
     */
    private ObjectAnimator loadingAnimator;

    private BeautyLoginActivity loginActivity;
    /**
     * Set false when the code-check request starts. That request's failure, an empty field found
     * by registerAccount, or either callback of the register request sets it back to true. It
     * stays false between a successful
     * check and the register reply.
     */
    private boolean canSubmit = true;//控制点击事件是否能响应，防止多次提交
    private IBeautyListener_Register listener;//用于通知外部，如隐藏当前视图

    /**
     * Assigned only in getAuthCode's failure path for code 55033, and null until then.
     */
    public CustomDialog dialog;

    public BeautyRegisterLayout(@NonNull Context context) {
        super(context);
        // The cast means this layout can only be built with a BeautyLoginActivity context; any
        // other context throws ClassCastException.
        this.loginActivity = (BeautyLoginActivity) context;
        // The layout must be inflated before initViews, because every findViewById there looks up
        // children of the inflated layout.
        inflate(getContext(), R.layout.activity_register, this);
        initViews();
        initOptional();
        // Listeners are attached last because they use the view fields that initViews assigns.
        setListeners();
    }

    private void initViews() {
        mRlBelow = (RelativeLayout) findViewById(R.id.rl_below_register);
        ivBack = (CustomImageView) findViewById(R.id.iv_back_register);
        areaCodeLayout = (LinearLayout) findViewById(R.id.ll_area_code_register);
        mTvAreaCode = (TextView) findViewById(R.id.tv_area_code_register);
        mEtPhone = (EditText) findViewById(R.id.et_phone_number_register);
        deletePhoneButton = (ImageView) findViewById(R.id.iv_delete_phone_no_register);
        getAuthCodeButton = (TextView) findViewById(R.id.tv_get_auth_code_register);
        mEtAuthCode = (EditText) findViewById(R.id.et_auth_code_register);
        callbackMsgLayout = (LinearLayout) findViewById(R.id.ll_callback_msg_register_beauty);
        callbackMsgText = (TextView) findViewById(R.id.tv_callback_msg_register_beauty);
        registerButton = (TextView) findViewById(R.id.btn_register);
        userDealText = (TextView) findViewById(R.id.tv_user_deal_register);
        loadingView = (ImageView) findViewById(R.id.iv_beauty_register_loading);
        animIn();
        // Submit starts disabled because both fields start empty and the watchers only react to
        // later edits.
        setBtnEnable(false);
    }

    /**
     * Swaps the background drawable together with the enabled state, so the button's look always
     * matches whether it responds.
     */
    private void setBtnEnable(boolean isEnable) {
        if (isEnable) {
            registerButton.setBackgroundResource(R.drawable.login_btn_selector);
            registerButton.setEnabled(true);
        } else {
            registerButton.setBackgroundResource(R.drawable.login_btn_touch);
            registerButton.setEnabled(false);
        }
    }

    private void initOptional() {

    }

    private void setListeners() {
        ivBack.setOnClickListener(this);
        areaCodeLayout.setOnClickListener(this);
        deletePhoneButton.setOnClickListener(this);
        getAuthCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        userDealText.setOnClickListener(this);
        // Each watcher is given its field's id, which lets one watcher class serve both inputs.
        mEtPhone.addTextChangedListener(new MyTextWatcher(R.id.et_phone_number_register));
        // The delete button shows only while the phone field has both focus and text; losing focus
        // hides it even when text remains.
        mEtPhone.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                deletePhoneButton.setVisibility(hasFocus && phoneFilled ? VISIBLE : INVISIBLE);
            }
        });
        mEtAuthCode.addTextChangedListener(new MyTextWatcher(R.id.et_auth_code_register));
    }

    /**
     * Runs when the user confirms the code-55033 dialog. It calls ExitBeautyLogin's exit, then
     * starts BeautyLoginActivity again with an empty bundle, and overridePendingTransition(0, 0)
     * turns off the switch animation.
     */
    @Override
    public void confirmClick() {
        ExitBeautyLogin.getInstance().exit();
        loginActivity.goToActivity(BeautyLoginActivity.class, new Bundle(), 0);
        loginActivity.overridePendingTransition(0, 0);
    }

    class MyTextWatcher implements TextWatcher {
        private int viewId;

        public MyTextWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (viewId == R.id.et_phone_number_register) {
                // For example, typing one digit sets the flag true and shows the delete button;
                // clearing the field sets it false and hides the button even while focused.
                phoneFilled = s.length() > 0;
                deletePhoneButton.setVisibility(phoneFilled ? VISIBLE : INVISIBLE);
            } else if (viewId == R.id.et_auth_code_register) {
                authCodeFilled = s.length() > 0;
            }

            // Recomputed after every edit of either field, so the button always reflects both
            // flags together.
            updateSubmitButton();
        }
    }

    //提交按钮可用状态
    private void updateSubmitButton() {
        if (phoneFilled && authCodeFilled) {
            setBtnEnable(true);
        } else {
            setBtnEnable(false);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_back_register) {//回到登录界面
            hideCurrentPage();
        } else if (vId == R.id.ll_area_code_register) {
            if (listener != null) {
                listener.onCountryClick();
            }
        } else if (vId == R.id.iv_delete_phone_no_register) {
            // Setting empty text fires the phone watcher, which clears phoneFilled, hides this
            // button and disables submit.
            mEtPhone.setText("");
        } else if (vId == R.id.tv_get_auth_code_register) {//获取验证码
            getAuthCode();
        } else if (vId == R.id.btn_register) {//注册按钮
            verifySmsCode();
        } else if (vId == R.id.tv_user_deal_register) {//点击用户协议
            loginActivity.goToActivity(BeautyUserDealActivity.class, new Bundle(), 0);
        }
    }

    /**
     * Validates all three fields before building parameters. The canSubmit check comes after, so a
     * second tap while a request is pending does nothing.
     */
    private void verifySmsCode() {
        String areaCode = mTvAreaCode.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String authCode = mEtAuthCode.getText().toString().trim();
        if (TextUtils.isEmpty(areaCode)) {
            loginActivity.showToast("请选择区号！");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            loginActivity.showToast("请填写电话号码！");
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            loginActivity.showToast("请填写验证码！");
            return;
        }
        // For "+86" the area code sent is "86"; the "register" argument is passed as the purpose
        // of the check.
        String params = RequestParam.checkSmsParam(areaCode.substring(1), phone, authCode, "register");
        if (canSubmit) {
            canSubmit = false;
            showLoading();
            HttpRequest.getInstance().postRequest(LoginConstant.CHECK_SMS_VERIFYCODE, params, new CallbackListener() {
                @Override
                public void success(JSONObject response, String url) {
                    // Loading and canSubmit are left as they are; registerAccount or the register
                    // request's callbacks reset them.
                    registerAccount();
                }

                @Override
                public void failure(int code, String msg, String url) {
                    canSubmit = true;
                    hideLoading();
                    // Code -2 is replaced by a generic network or server message; every other code
                    // shows the server's msg in the inline error area.
                    if (code == -2) {
                        showErrorMsg("网络异常或服务器错误");
                    } else {
                        showErrorMsg(msg);
                    }
                }
            }, null);
        }
    }

    /**
     * Re-reads the fields when the check reply arrives, so whatever is in them at that moment is
     * what gets registered. An empty field ends the chain here, which is why canSubmit and the
     * loading icon are released before returning.
     */
    private void registerAccount() {
        String areaCode = mTvAreaCode.getText().toString().trim();
        final String phone = mEtPhone.getText().toString().trim();
        String authCode = mEtAuthCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            canSubmit = true;
            hideLoading();
            loginActivity.showToast("请输入手机号！");
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            canSubmit = true;
            hideLoading();
            loginActivity.showToast("请输入验证码！");
            return;
        }
        String params = RequestParam.registerParam(areaCode.substring(1), phone, null, authCode);
        HttpRequest.getInstance().postRequest(LoginConstant.REGISTER_URL, params, new CallbackListener() {
            @Override
            public void success(JSONObject response, String url) {
                // The flag and spinner are reset before navigating, so the screen is usable again
                // if the user returns to it.
                canSubmit = true;
                hideLoading();
                if (response != null) {
                    // The accessInfo object travels as a JSON string under "access_info", with the
                    // phone under "phone". Any exception while reading it is only printed, and the
                    // user stays on this screen with submit released.
                    try {
                        JSONObject accessInfoObj = response.getJSONObject("accessInfo");
                        String accessInfoJO = accessInfoObj.toString();
                        Bundle bundle = new Bundle();
                        bundle.putString("access_info", accessInfoJO);
                        bundle.putString("phone", phone);
                        loginActivity.goToActivity(BeautyUserInfoActivity.class, bundle, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(int code, String msg, String url) {
                canSubmit = true;
                hideLoading();
                if (code == -2) {
                    showErrorMsg("网络异常或服务器错误");
                } else {
                    showErrorMsg(msg);
                }
            }
        }, null);
    }

    /**
     * Runs for 60 s with a tick every second. The label shows whole seconds through integer
     * division, so 42,300 ms remaining shows "42s重新获取". onFinish enables the button again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getAuthCodeButton.setText(millisUntilFinished / 1000 + "s重新获取");
        }

        @Override
        public void onFinish() {
            getAuthCodeButton.setEnabled(true);
            getAuthCodeButton.setText("重新获取");
        }
    };

    /**
     * An empty phone shows an inline error rather than a toast. The button text changes before the
     * request is sent; success disables the button and starts the countdown, and failure restores
     * the text.
     */
    private void getAuthCode() {
        String areaCode = mTvAreaCode.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showErrorMsg("请输入手机号");
            return;
        }
        String params = RequestParam.sendSmsParam(areaCode.substring(1), phone, "register");

        getAuthCodeButton.setText("正在获取...");
        HttpRequest.getInstance().postRequest(LoginConstant.SEND_SMS_VERIFYCODE, params, new CallbackListener() {
            @Override
            public void success(JSONObject response, String url) {
                // The button stays disabled for the whole countdown, so no new code can be
                // requested until onFinish runs.
                getAuthCodeButton.setEnabled(false);
                countDownTimer.start();
                loginActivity.showToast("验证码发送成功！");
            }

            @Override
            public void failure(int code, String msg, String url) {
                getAuthCodeButton.setText("重新获取");
                if (code == -2) {
                    showErrorMsg("网络异常，获取验证码失败！");
                } else if (code == 55033) {
                    loginActivity.hiddenSoftInput();
                    dialog = LoginUtils.showDialog(loginActivity, msg, BeautyRegisterLayout.this, BeautyRegisterLayout.this, R.layout.login_dialog_register);
                } else if (code == 50217) {//手机号码格式错误
                    showErrorMsg("请输入正确的手机号");
                } else {
                    showErrorMsg(msg);
                }
            }
        }, null);
    }

    //关闭当前页面，返回登录界面
    public void hideCurrentPage() {
        // Fades this layout from opaque to transparent over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1.0F, 0.0F);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onGoneLayout();
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction is 0 only at the start of the fade, so onHideCurrentPage fires as
                // the fade begins and onGoneLayout fires when it ends.
                if (animation.getAnimatedFraction() == 0) {
                    if (listener != null) {
                        listener.onHideCurrentPage();
                    }
                }
            }
        });
    }

    /**
     * Messages appear inline and stay until hideErrorMsg runs, which only resetRegisterViewData
     * calls.
     */
    private void showErrorMsg(String msg) {
        if (callbackMsgLayout.getVisibility() != VISIBLE) {
            callbackMsgLayout.setVisibility(VISIBLE);
        }
        callbackMsgText.setText(msg);
    }

    private void hideErrorMsg() {
        if (callbackMsgLayout.getVisibility() != INVISIBLE) {
            callbackMsgLayout.setVisibility(INVISIBLE);
        }
        callbackMsgText.setText("");
    }

    /**
     * Implemented by the host to react to the page fading out and to taps on the area code.
     */
    public interface IBeautyListener_Register {
        void onHideCurrentPage();//隐藏当前Layout

        void onGoneLayout();

        void onCountryClick();
    }

    /**
     * The listener may stay null; every call site checks for that before calling it.
     */
    public void setListener_register(IBeautyListener_Register listener) {
        this.listener = listener;
    }

    /**
     * Clears the button text so the spinner shows in its place. The spinner turns one full
     * rotation every 300 ms and repeats until it is cancelled.
     */
    private void showLoading() {
        //显示loading框
        loadingView.setVisibility(VISIBLE);
        registerButton.setText("");
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0, 360);
        loadingAnimator.setDuration(300);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.start();
    }

    /**
     * Restores the submit label that showLoading cleared.
     */
    private void hideLoading() {
        //停止动画并隐藏loading
        loadingAnimator.cancel();
        loadingView.setVisibility(GONE);
        registerButton.setText("确定");
    }

    public void animIn() {
        // Any earlier animation on the lower panel is cleared before the entry animation is
        // attached and started.
        mRlBelow.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(loginActivity.getApplicationContext(), R.anim.anim_login_below_in);
        mRlBelow.setAnimation(animation);
        animation.start();
    }

    /**
     * Setting empty texts fires both watchers, which clear the flags and disable submit.
     * Cancelling the timer and re-enabling the button restores the initial code-request state.
     * canSubmit and the loading icon are left unchanged.
     */
    public void resetRegisterViewData() {
        mTvAreaCode.setText("+86");
        mEtPhone.setText("");
        mEtAuthCode.setText("");
        hideErrorMsg();
        countDownTimer.cancel();
        getAuthCodeButton.setEnabled(true);
        getAuthCodeButton.setText("获取验证码");

    }
}
