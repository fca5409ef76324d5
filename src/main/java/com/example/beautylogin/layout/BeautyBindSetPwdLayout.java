/*
 * Drives the second step of binding a phone number: the user sets a password, which is posted
 * together with the area code, phone and SMS code that the phone step left in this layout's public
 * fields. The layout serves as its own click, checkbox and request callback listener. The password
 * watcher enables confirm from eight characters on. Submit validates the stored fields and userId,
 * and isReady stops a second send while one is pending. The success callback notifies the
 * registered login and bind listeners before closing the login screens.
 */
package com.example.beautylogin.layout;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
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
import com.example.beautylogin.BeautyBindPhoneNoActivity;
import com.example.beautylogin.BeautyLoginCall;
import com.example.beautylogin.CustomImageView;
import com.example.beautylogin.ExitBeautyLogin;
import com.example.beautylogin.LoginUtils;
import com.example.beautylogin.R;

/**
 * 绑定手机的设置密码界面
 */
public class BeautyBindSetPwdLayout extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CallbackListener {

    /**
     * Cast from the constructor's context, so only a BeautyBindPhoneNoActivity can host this
     * layout. It supplies the user id, toasts and the application context.
     */
    private BeautyBindPhoneNoActivity activity;

    private CustomImageView backView;

    public EditText mEtPwd;//密码框

    private TextView confirmButton;//确定按钮

    private ImageView deleteImage;//删除

    public CheckBox mCbIsShow;//显示密码

    private ImageView loadingImage;//加载图片

    private ObjectAnimator loadingAnimator;//加载动画

    private IBeautyListener_BindSetPwd listener;

    /**
     * Cleared when the bind request is sent and set again in both callbacks, so repeated taps
     * while waiting send nothing.
     */
    private boolean isReady = true;//是否可以发送数据

    /**
     * Filled by the phone step after its code check succeeds, without the leading sign.
     * submitSetPwd refuses to send while any of these three is empty.
     */
    public String areaCode;

    public String phoneNumber;

    public String authCode;

    public BeautyBindSetPwdLayout(Context context) {
        super(context);
        activity = (BeautyBindPhoneNoActivity) context;
        inflate(getContext(), R.layout.activity_bind_set_pwd, this);
        initViews();
        initListeners();
    }

    private void initViews() {
        backView = (CustomImageView) findViewById(R.id.iv_back_bind_set_pwd);
        mEtPwd = (EditText) findViewById(R.id.et_bind_set_pwd);
        deleteImage = (ImageView) findViewById(R.id.iv_delete_bind_setpwd);
        mCbIsShow = (CheckBox) findViewById(R.id.cb_psd_is_show_bind_set_pwd);
        confirmButton = (TextView) findViewById(R.id.btn_bind_set_pwd);
        loadingImage = (ImageView) findViewById(R.id.iv_beauty_bind_pwd_loading);

        setBtnEnable(false);
    }

    private void initListeners() {
        backView.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        mCbIsShow.setOnCheckedChangeListener(this);

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Eight or more characters enable confirm and show delete; seven keep confirm
                // disabled. The watcher counts the raw text, while submit trims it.
                if (s.length() > 7) {
                    setBtnEnable(true);
                    deleteImage.setVisibility(VISIBLE);
                } else {
                    setBtnEnable(false);
                    deleteImage.setVisibility(INVISIBLE);
                }
            }
        });
    }

    private void setBtnEnable(boolean enable) {
        if (enable) {
            confirmButton.setBackgroundResource(R.drawable.login_btn_selector);
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setBackgroundResource(R.drawable.login_btn_touch);
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_bind_set_pwd) {
            if (listener != null) {
                listener.onGoneLayout();
            }
        } else if (id == R.id.iv_delete_bind_setpwd) {
            // Clearing fires the watcher, which disables confirm and hides this icon.
            mEtPwd.setText("");
        } else if (id == R.id.btn_bind_set_pwd) {
            submitSetPwd();
        }
    }

    /**
     * 绑定手机提交密码
     */
    private void submitSetPwd() {
        //密码
        String password = mEtPwd.getText().toString().trim();
        // Each check toasts and returns before any request. The password is trimmed, so spaces
        // alone count as empty.
        if (TextUtils.isEmpty(password)) {
            activity.showToast("请填写密码");
            return;
        }

        if (TextUtils.isEmpty(activity.userId)) {
            activity.showToast("userId为空");
            return;
        }

        if (TextUtils.isEmpty(areaCode)) {
            activity.showToast("areaCode为空");
            return;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            activity.showToast("phoneNumber为空");
            return;
        }

        if (TextUtils.isEmpty(authCode)) {
            activity.showToast("authCode 为空");
            return;
        }

        // The request is sent only if no bind request is pending. This layout receives the
        // response through its own success and failure methods.
        String params = RequestParam.bindPhoneParam(areaCode, phoneNumber, authCode, activity.userId, password);
        if (isReady) {
            isReady = false;
            showLoading();
            HttpRequest.getInstance().postRequest(LoginConstant.BIND_PHONE_URL, params, this, null);
        }
    }

    @Override
    public void success(JSONObject result, String msg) {
        // Resets the send guard and loading view, then notifies the login-success listener with
        // the activity's user id and the bound phone, then the bind listener. It then calls
        // LoginUtils.setMallPoint(3) and closes the login screens. Each listener is skipped when
        // not registered.
        isReady = true;
        hideLoading();
        //登录成功的回调
        if (BeautyLoginCall.getInstance().getmOnLoginSuccessListener() != null) {
            BeautyLoginCall.getInstance().getmOnLoginSuccessListener().loginSuccess(activity.userId, phoneNumber);
        }
        //绑定手机接口之后的回调
        if (BeautyLoginCall.getInstance().getBeauty_bindPhoneListener() != null) {
            BeautyLoginCall.getInstance().getBeauty_bindPhoneListener().bindSuccess(activity.getApplicationContext(), phoneNumber);
        }
        LoginUtils.setMallPoint(3);

        ExitBeautyLogin.getInstance().exit();
    }

    @Override
    public void failure(int errorCode, String msg, String result) {
        isReady = true;
        hideLoading();
        // -2 gets a fixed network message; other codes toast the server's message. Unlike the
        // phone step, errors appear here as toasts.
        if (errorCode != -2) {
            activity.showToast(msg);
        } else {
            activity.showToast("网络异常或服务器错误");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it.
        if (isChecked) {
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Keeps the cursor at the end of the text after the display mode changes.
        mEtPwd.setSelection(mEtPwd.getText().length());
    }

    public void setListener_bindSetPwd(IBeautyListener_BindSetPwd listener) {
        this.listener = listener;
    }

    public interface IBeautyListener_BindSetPwd {

        /**
         * Called from the back button, the only place this layout uses the listener.
         */
        void onGoneLayout();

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
        // Assumes showLoading ran first. The button label is restored to "完成".
        loadingAnimator.cancel();
        loadingImage.setVisibility(GONE);
        confirmButton.setText("完成");
    }


}
