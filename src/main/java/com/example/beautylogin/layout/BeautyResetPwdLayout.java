/*
 * Runs the set-new-password screen: the user types a new password, and it is sent together with
 * the public phoneNumber, areaCode and authCode fields. Those fields are read but never set here,
 * so they must be assigned before submit. The watcher enables submit only for eight or more
 * characters, and the checkbox switches between plain and masked text. The layout is its own
 * request callback. Success notifies the listeners held by BeautyLoginCall, records statistics and
 * calls ExitBeautyLogin's exit; failure shows a toast and notifies the failure listener. canSubmit
 * and the spinner bracket each request.
 */
package com.example.beautylogin.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenor.beautyaccount.CallbackListener;
import com.elnenor.beautyaccount.HttpRequest;
import com.elnenor.beautyaccount.LoginConstant;
import com.elnenor.beautyaccount.RequestParam;
import com.alibaba.fastjson.JSONObject;
import com.example.beautylogin.BeautyLoginActivity;
import com.example.beautylogin.BeautyLoginCall;
import com.example.beautylogin.BeautyLoginInfo;
import com.example.beautylogin.CustomImageView;
import com.example.beautylogin.ExitBeautyLogin;
import com.example.beautylogin.LoginUtils;
import com.example.beautylogin.R;

/**
 * Implements CallbackListener so that submitResetPwd can pass this instance straight to
 * postRequest.
 */
public class BeautyResetPwdLayout extends FrameLayout implements View.OnClickListener, CallbackListener {

    private CustomImageView ivBack;
    public EditText mEtReset;
    public CheckBox mCbIsShow;
    private ImageView deletePwdButton;
    private TextView submitButton;
    private ImageView loadingView;
    private ObjectAnimator loadingAnimator;

    private BeautyLoginActivity loginActivity;
    private boolean canSubmit = true;//控制点击事件是否能响应，防止多次提交
    private IBeautyListener_ResetPwd listener;//用于通知外部，如隐藏当前视图

    /**
     * All three values go into resetPwdParam unchanged; unlike registration, no area-code prefix
     * is stripped here.
     */
    public String phoneNumber;
    public String areaCode;
    public String authCode;

    public BeautyResetPwdLayout(@NonNull Context context) {
        super(context);
        this.loginActivity = (BeautyLoginActivity) context;
        // The layout is inflated before initViews so the lookups find its children; the cast
        // requires a BeautyLoginActivity context.
        inflate(getContext(), R.layout.activity_reset_password, this);
        initViews();
        setListeners();
    }

    private void initViews() {
        ivBack = (CustomImageView) findViewById(R.id.iv_back_reset_password);
        mEtReset = (EditText) findViewById(R.id.et_reset_password);
        deletePwdButton = (ImageView) findViewById(R.id.iv_delete_reset_pwd);
        mCbIsShow = (CheckBox) findViewById(R.id.cb_psd_is_show_reset_password);
        submitButton = (TextView) findViewById(R.id.btn_reset_password);
        loadingView = (ImageView) findViewById(R.id.iv_beauty_reset_pwd_loading);
        setBtnEnable(false);
    }

    private void setListeners() {
        ivBack.setOnClickListener(this);
        mEtReset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than seven means at least eight characters: seven keeps submit disabled,
                // eight enables it. The delete button follows the same threshold.
                if (s.length() > 7) {
                    setBtnEnable(true);
                    deletePwdButton.setVisibility(VISIBLE);
                } else {
                    setBtnEnable(false);
                    deletePwdButton.setVisibility(INVISIBLE);
                }
            }
        });
        mCbIsShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtReset.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtReset.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end after switching masking.
                mEtReset.setSelection(mEtReset.getText().length());
            }
        });
        deletePwdButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void setBtnEnable(boolean isEnable) {
        if (isEnable) {
            submitButton.setBackgroundResource(R.drawable.login_btn_selector);
            submitButton.setEnabled(true);
        } else {
            submitButton.setBackgroundResource(R.drawable.login_btn_touch);
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_back_reset_password) {
            hideCurrentPage();
        } else if (vId == R.id.iv_delete_reset_pwd) {
            mEtReset.setText("");
        } else if (vId == R.id.btn_reset_password) {
            submitResetPwd();
        }
    }

    /**
     * Trims before checking. For example, eight spaces pass the watcher's length rule but trim to
     * empty and only produce the toast. A tap while a request is pending is ignored by the
     * canSubmit check.
     */
    private void submitResetPwd() {
        String newPsd = mEtReset.getText().toString().trim();
        if (TextUtils.isEmpty(newPsd)) {
            loginActivity.showToast("请输入密码！");
            return;
        }
        String params = RequestParam.resetPwdParam(areaCode, phoneNumber, authCode, newPsd);
        if (canSubmit) {
            canSubmit = false;
            showLoading();
            HttpRequest.getInstance().postRequest(LoginConstant.FORGET_PWD_URL, params, this, null);
        }
    }

    @Override
    public void success(JSONObject response, String url) {
        canSubmit = true;//设置可提交状态
        hideLoading();
        loginActivity.showToast("修改密码成功");
        String userId = response.getString("userId");//userId-便于统计
        if (BeautyLoginCall.getInstance().getmOnLoginSuccessListener() != null) {
            BeautyLoginCall.getInstance().getmOnLoginSuccessListener().loginSuccess(userId, phoneNumber);
        }
        if (BeautyLoginCall.getInstance().getBeauty_loginListener() != null) {
            BeautyLoginInfo info = new BeautyLoginInfo(response);
            BeautyLoginCall.getInstance().getBeauty_loginListener().onBeautyLoginSuccess(loginActivity.getApplicationContext(), info, "find");
        }

        LoginUtils.loginIdStatics(userId);
        LoginUtils.postSensorClickStatics("P110_B01_M80_P12_L1_F01");
        // Exit runs last, after every listener and statistics call has been made.
        ExitBeautyLogin.getInstance().exit();
    }

    @Override
    public void failure(int code, String msg, String url) {
        canSubmit = true;//设置可提交状态
        hideLoading();
        if (code != -2) {
            loginActivity.showToast(msg);
        } else {
            loginActivity.showToast("网络异常或服务器错误");
        }
        if (BeautyLoginCall.getInstance().getBeauty_loginListener() != null) {
            BeautyLoginCall.getInstance().getBeauty_loginListener().onBeautyLoginFailure(loginActivity.getApplicationContext(), msg, "find");
        }
    }

    //关闭当前页面，返回上一界面
    public void hideCurrentPage() {
        // Fades out over 300 ms: onHideCurrentPage fires at fraction 0 as the fade starts, and
        // onGoneLayout fires when it ends.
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
                if (animation.getAnimatedFraction() == 0) {
                    if (listener != null) {
                        listener.onHideCurrentPage();
                    }
                }
            }
        });
    }

    /**
     * Clears the button text and spins the icon once every 300 ms, repeating until hideLoading
     * cancels it.
     */
    private void showLoading() {
        //显示loading框
        loadingView.setVisibility(VISIBLE);
        submitButton.setText("");
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0, 360);
        loadingAnimator.setDuration(300);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.start();
    }

    /**
     * Relies on showLoading having assigned loadingAnimator, and restores the "完成" label.
     */
    private void hideLoading() {
        //停止动画并隐藏loading
        loadingAnimator.cancel();
        loadingView.setVisibility(GONE);
        submitButton.setText("完成");
    }

    public interface IBeautyListener_ResetPwd {
        void onHideCurrentPage();//隐藏当前Layout

        void onGoneLayout();
    }

    /**
     * The listener may stay null; both calls in hideCurrentPage check for that first.
     */
    public void setListener_resetPwd(IBeautyListener_ResetPwd listener) {
        this.listener = listener;
    }

}
