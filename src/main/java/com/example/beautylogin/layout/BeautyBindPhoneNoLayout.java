/*
 * Drives the first step of binding a phone number: the user picks an area code, enters a phone
 * number, requests an SMS code and submits it for checking. Text watchers keep the hasPhone and
 * hasAuthCode flags current, and confirm is enabled only when both are true. Getting a code posts
 * a send request and, on success, starts a 60-second countdown on the code button. Submitting
 * posts a check request guarded by isReady. A successful check copies the stripped area code,
 * phone and code into the activity's set-password layout before notifying the listener, so that
 * layout's submit depends on this step finishing first.
 */
package com.example.beautylogin.layout;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.example.beautylogin.BeautyBindPhoneNoActivity;
import com.example.beautylogin.BeautyLoginActivity;
import com.example.beautylogin.BeautyLoginCall;
import com.example.beautylogin.CustomDialog;
import com.example.beautylogin.CustomImageView;
import com.example.beautylogin.ExitBeautyLogin;
import com.example.beautylogin.LoginUtils;
import com.example.beautylogin.R;

/**
 * Acts as its own click listener for every clickable child, and as the confirm handler for the
 * dialog opened when the send-code request fails with 55033.
 */
public class BeautyBindPhoneNoLayout extends FrameLayout implements View.OnClickListener, CustomDialog.OnConfirmClick {

    /**
     * Cast from the constructor's context, so this layout can only be built from a
     * BeautyBindPhoneNoActivity. It supplies toasts, the user id, navigation and the set-password
     * layout.
     */
    private BeautyBindPhoneNoActivity activity;

    private CustomImageView backView;

    private RelativeLayout belowLayout;

    private LinearLayout areaCodeLayout;

    /**
     * Holds the area code with its leading sign, e.g. "+86". Both requests drop the first
     * character before sending, so the text is expected to start with that one sign character.
     */
    public TextView mTvAreaCode;//区号

    private EditText phoneEdit;//手机号码输入框

    private EditText authCodeEdit;//验证码输入框

    private TextView authCodeButton;//获取验证码

    private TextView confirmButton;//确定按钮

    private TextView userDealView;//用户协议

    private ImageView loadingImage;//加载图片

    private LinearLayout callbackMsgLayout;//错误回调信息

    private TextView callbackMsgView;//错误回调

    private ImageView deleteImage;

    public CustomDialog dialog;

    /**
     * Set by the phone field's watcher from the current text length. Together with hasAuthCode it
     * decides whether confirm is enabled.
     */
    private boolean hasPhone;//有没有手机号

    private boolean hasAuthCode;//有没有验证码

    private ObjectAnimator loadingAnimator;//加载动画

    private IBeautyListener_BindPhoneNo listener;

    /**
     * Cleared when the check request is sent and set again in both callbacks, so taps on confirm
     * while a check is in flight send nothing.
     */
    private boolean isReady = true;//是否可以发送数据

    /**
     * Views must be looked up before listeners are attached. initViews also starts the entry
     * animation and disables confirm until both fields have text.
     */
    public BeautyBindPhoneNoLayout(Context context) {
        super(context);
        activity = (BeautyBindPhoneNoActivity) context;
        inflate(context, R.layout.activity_bind_phone_no, this);
        initViews();
        initListeners();
    }

    private void initViews() {
        belowLayout = (RelativeLayout) findViewById(R.id.rl_below_bind_phone_no);
        backView = (CustomImageView) findViewById(R.id.iv_back_bind_phone_no);
        areaCodeLayout = (LinearLayout) findViewById(R.id.ll_area_code_bind_phone_no);
        mTvAreaCode = (TextView) findViewById(R.id.tv_area_code_bind_phone_no);
        phoneEdit = (EditText) findViewById(R.id.et_phone_number_bind_phone_no);
        deleteImage = (ImageView) findViewById(R.id.iv_delete_phone_no_bind_phone_no);
        authCodeEdit = (EditText) findViewById(R.id.et_auth_code_bind_phone_no);
        authCodeButton = (TextView) findViewById(R.id.tv_get_auth_code_bind_phone_no);
        confirmButton = (TextView) findViewById(R.id.btn_confirm_bind_phone_no);
        loadingImage = (ImageView) findViewById(R.id.iv_beauty_bind_loading);
        userDealView = (TextView) findViewById(R.id.tv_user_deal_bind);
        callbackMsgLayout = (LinearLayout) findViewById(R.id.ll_callback_msg_bind_beauty);
        callbackMsgView = (TextView) findViewById(R.id.tv_callback_msg_bind_beauty);

        animIn();

        setBtnEnable(false);
    }

    private void initListeners() {
        backView.setOnClickListener(this);
        areaCodeLayout.setOnClickListener(this);
        authCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        userDealView.setOnClickListener(this);
        deleteImage.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new MyTextWatcher(R.id.et_phone_number_bind_phone_no));
        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus changes, the delete icon shows only while the phone field is focused
                // and non-empty. Typing shows it from the watcher regardless of focus.
                deleteImage.setVisibility(hasFocus && hasPhone ? View.VISIBLE : View.INVISIBLE);
            }
        });
        authCodeEdit.addTextChangedListener(new MyTextWatcher(R.id.et_auth_code_bind_phone_no));
    }

    /**
     * Runs when the user confirms the dialog from the send-code failure. If a logout listener is
     * registered, it logs out and then reports a login success with null user and phone. In every
     * case it then closes the login screens and opens BeautyLoginActivity with an empty bundle and
     * no transition animation.
     */
    @Override
    public void confirmClick() {
        if (BeautyLoginCall.getInstance().getLogoutListener() != null) {
            BeautyLoginCall.getInstance().getLogoutListener().logout();
            if (BeautyLoginCall.getInstance().getmOnLoginSuccessListener() != null) {
                BeautyLoginCall.getInstance().getmOnLoginSuccessListener().loginSuccess(null, null);
            }
        }
        ExitBeautyLogin.getInstance().exit();
        activity.goToActivity(BeautyLoginActivity.class, new Bundle(), 0);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 输入框改变的监听
     */
    class MyTextWatcher implements TextWatcher {

        /**
         * Resource id of the field this watcher is attached to, so one class serves both inputs.
         */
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
            // For example, deleting the last digit of the phone sets hasPhone false, hides the
            // delete icon and disables confirm even if a code is already entered.
            if (viewId == R.id.et_phone_number_bind_phone_no) {
                hasPhone = s.length() > 0;
                deleteImage.setVisibility(hasPhone ? View.VISIBLE : View.INVISIBLE);
            } else if (viewId == R.id.et_auth_code_bind_phone_no) {
                hasAuthCode = s.length() > 0;
            }
            updateConfirmButton();
        }
    }

    /**
     * 更新确定按钮
     */
    private void updateConfirmButton() {
        if (hasPhone && hasAuthCode) {
            setBtnEnable(true);
        } else {
            setBtnEnable(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_bind_phone_no) {
            if (listener != null) {
                listener.onBackClick();
            }
        } else if (id == R.id.ll_area_code_bind_phone_no) {
            if (listener != null) {
                listener.onCountryClick();
            }
        } else if (id == R.id.tv_get_auth_code_bind_phone_no) {
            //获取验证码
            getAuthCode();
        } else if (id == R.id.iv_delete_phone_no_bind_phone_no) {
            // Clearing the text fires the watcher, which resets hasPhone, hides this icon and
            // disables confirm.
            phoneEdit.setText("");
        } else if (id == R.id.btn_confirm_bind_phone_no) {
            //确认绑定
            submitBindPhone();
        } else if (id == R.id.tv_user_deal_bind) {
            if (listener != null) {
                listener.onUserDealClick();
            }
        }
    }

    /**
     * 绑定手机 / 绑定下一步
     */
    private void submitBindPhone() {
        //区号
        final String areaCode = mTvAreaCode.getText().toString().trim();
        //手机号
        final String phone = phoneEdit.getText().toString().trim();
        //验证码
        final String authCode = authCodeEdit.getText().toString().trim();

        // Checks run in order: area code, phone, code, then phone format. The first failure shows
        // a toast and stops before any request.
        if (TextUtils.isEmpty(areaCode)) {
            activity.showToast("请选择区号");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            activity.showToast("请填写电话号码");
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            activity.showToast("请填写验证码");
            return;
        }
        // The format check comes last, so an empty field always gets its own message first.
        if (!LoginUtils.isMobileNO(phone)) {
            activity.showToast("请输入正确的手机号码");
            return;
        }

        //去掉区号前的 "+"
        final String areaCodeDigits = areaCode.substring(1);
        // For "+86" the stripped code is "86". The same "bind_mobile" purpose string is sent by
        // the code request.
        String params = RequestParam.checkSmsParam(areaCodeDigits, phone, authCode, "bind_mobile");
        if (isReady) {
            isReady = false;
            showLoading();
            HttpRequest.getInstance().postRequest(LoginConstant.CHECK_SMS_VERIFYCODE, params, new CallbackListener() {
                @Override
                public void success(JSONObject result, String msg) {
                    // The values are copied in their sent form, with the area code lacking its
                    // sign, into the set-password layout's public fields. That layout's submit
                    // later requires all three to be non-empty.
                    isReady = true;
                    hideLoading();
                    activity.mBindSetPwdLayout.areaCode = areaCodeDigits;
                    activity.mBindSetPwdLayout.phoneNumber = phone;
                    activity.mBindSetPwdLayout.authCode = authCode;
                    if (listener != null) {
                        listener.onBtnClick();
                    }
                }

                @Override
                public void failure(int errorCode, String msg, String result) {
                    isReady = true;
                    hideLoading();
                    // -2 gets a fixed network message; any other code shows the server's message
                    // in the inline error row.
                    if (errorCode != -2) {
                        showCallbackMsg(msg);
                    } else {
                        showCallbackMsg("网络异常或服务器错误");
                    }
                }
            }, null);
        }
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        //区号
        String areaCode = mTvAreaCode.getText().toString().trim();
        //手机号
        String phone = phoneEdit.getText().toString().trim();

        // Only an empty phone is checked here, and the error appears in the inline message row
        // rather than a toast.
        if (TextUtils.isEmpty(phone)) {
            showCallbackMsg("请输入手机号");
            return;
        }
        // The activity's userId string is parsed to a long for the request, and the area code
        // loses its first character as in submitBindPhone.
        String params = RequestParam.bindPhoneSendSmsParam(areaCode.substring(1), phone, "bind_mobile", Long.valueOf(activity.userId));
        // The label changes before the request so the user sees progress. A failure replaces it
        // with the retry text.
        authCodeButton.setText("正在获取...");
        HttpRequest.getInstance().postRequest(LoginConstant.SEND_SMS_VERIFYCODE_FOR_BIND_PHONE, params, new CallbackListener() {
            @Override
            public void success(JSONObject result, String msg) {
                // The button stays disabled until the countdown finishes or resetBindNoViewData
                // runs.
                authCodeButton.setEnabled(false);
                countDownTimer.start();
                activity.showToast("验证码发送成功！");
            }

            @Override
            public void failure(int errorCode, String msg, String result) {
                authCodeButton.setText("重新获取");
                // 55033 hides the keyboard and opens the bind dialog with this layout passed for
                // both listener arguments, so confirming runs confirmClick. 50217 shows a
                // phone-format message, -2 a network message, and anything else the server's
                // message.
                if (errorCode == -2) {
                    showCallbackMsg("网络异常，获取验证码失败！");
                } else if (errorCode == 55033) {
                    //隐藏软键盘
                    activity.hiddenSoftInput();
                    dialog = LoginUtils.showDialog(activity, "该手机号已注册美人通行证，\n是否退出当前账户，\n使用该手机号登录？", BeautyBindPhoneNoLayout.this, BeautyBindPhoneNoLayout.this,
                            R.layout.login_dialog_bind);
                } else if (errorCode == 50217) {
                    showCallbackMsg("请输入正确的手机号");
                } else {
                    showCallbackMsg(msg);
                }
            }
        }, null);
    }

    /**
     * 获取验证码计时器
     */
    CountDownTimer countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {

        // Integer division truncates, so 45300 ms remaining shows as "45s重新获取". The timer runs
        // 60000 ms in 1000 ms steps.
        @Override
        public void onTick(long millisUntilFinished) {
            authCodeButton.setText(millisUntilFinished / 1000 + "s重新获取");
        }

        @Override
        public void onFinish() {
            // Re-enables the button once the 60 seconds run out.
            authCodeButton.setEnabled(true);
            authCodeButton.setText("重新获取");
        }
    };

    public void setListener_bindPhoneNo(IBeautyListener_BindPhoneNo listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to handle navigation. Every call site checks for null first, so with
     * no listener set those taps do nothing.
     */
    public interface IBeautyListener_BindPhoneNo {

        //点击返回标签
        void onBackClick();

        //点击国家条目
        void onCountryClick();

        //点击提交按钮
        void onBtnClick();

        // 点击美人协议
        void onUserDealClick();

    }

    /**
     * the layout in animation
     */
    public void animIn() {
        // Clears any animation on the lower panel first, so a repeated call restarts it from the
        // beginning.
        belowLayout.clearAnimation();
        Animation below = AnimationUtils.loadAnimation(activity, R.anim.anim_login_below_in);
        belowLayout.setAnimation(below);
        below.start();
    }

    /**
     * Background and enabled state always change together, so the button never looks active while
     * disabled.
     */
    private void setBtnEnable(boolean enable) {
        if (enable) {
            confirmButton.setBackgroundResource(R.drawable.login_btn_selector);
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setBackgroundResource(R.drawable.login_btn_touch);
            confirmButton.setEnabled(false);
        }
    }

    /**
     * show text of error message
     * @param msg error message
     */
    private void showCallbackMsg(String msg) {
        // Only the visibility change is guarded; the text is replaced on every call, so the latest
        // error is the one shown.
        if (callbackMsgLayout.getVisibility() != View.VISIBLE) {
            callbackMsgLayout.setVisibility(View.VISIBLE);
        }
        callbackMsgView.setText(msg);
    }

    /**
     * hide text of error
     */
    private void hideCallbackMsg() {
        // Hides with INVISIBLE rather than GONE, so the row keeps its space in the layout.
        if (callbackMsgLayout.getVisibility() != View.INVISIBLE) {
            callbackMsgLayout.setVisibility(View.INVISIBLE);
        }
        callbackMsgView.setText("");
    }

    /**
     * the view about post request
     */
    private void showLoading() {
        // Blanks the button text so the spinning image shows in its place. The animator turns it
        // from 0 to 359 degrees every 300 ms, restarting until hideLoading cancels it.
        loadingImage.setVisibility(View.VISIBLE);
        confirmButton.setText("");
        loadingAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", new float[]{0, 359});
        loadingAnimator.setDuration(300);
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.start();
    }

    private void hideLoading() {
        // Relies on showLoading having created the animator. Both check-request callbacks call
        // this after it.
        loadingAnimator.cancel();
        loadingImage.setVisibility(GONE);
        confirmButton.setText("确定");
    }

    /**
     * 重置绑定手机号界面数据
     */
    public void resetBindNoViewData() {
        // Restores the defaults: area code "+86" and empty fields, whose watchers disable confirm.
        // It also hides the error row and stops the countdown with the button re-enabled.
        mTvAreaCode.setText("+86");
        phoneEdit.setText("");
        authCodeEdit.setText("");
        hideCallbackMsg();
        countDownTimer.cancel();
        authCodeButton.setEnabled(true);
        authCodeButton.setText("获取验证码");
    }
}
