/*
 * Builds the password login screen as a FrameLayout inside a BeautyLoginActivity, which the
 * constructor casts from its context. Text watchers on the phone and password fields track whether
 * each has text; those flags drive the delete icons and whether the login button is enabled.
 * Tapping login validates the input, shows a spinner, and posts a request with this layout as the
 * callback. The callback's success() or failure() then stops the spinner and reports the result to
 * listeners on BeautyLoginCall. Navigation clicks go to an optional IBeautyLoginListener, and
 * leaving the screen plays fade and slide animations before the activity finishes.
 */
package com.example.beautylogin.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.example.beautylogin.BeautyLoginCall;
import com.example.beautylogin.BeautyLoginInfo;
import com.example.beautylogin.CustomImageView;
import com.example.beautylogin.ExitBeautyLogin;
import com.example.beautylogin.LoginUtils;
import com.example.beautylogin.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 美人通行证登录页面父布局
 *
 */
public class BeautyLoginLayout extends FrameLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, CallbackListener {

    private CustomImageView ivBack;
    private TextView btnLogin;
    private LinearLayout llAreaCode;
    /**
     * The area code text, such as "+86", is read by doLogin, which drops its first character to
     * get the login type.
     */
    public TextView mTvAreaCode;
    private CustomImageView ivWechat, ivWeibo;
    private EditText etPhone, etPwd;
    private TextView tvForgetPwd, tvRegister;
    private ImageView ivDeletePhone, ivLoading;
    private ImageView ivDeletePwd;
    private CheckBox cbShowPwd;
    private RelativeLayout rlAbove;
    public RelativeLayout mRlBelow;
    private LinearLayout llErrorMsg;
    private TextView tvErrorMsg;

    private BeautyLoginActivity activity;
    private IBeautyLoginListener loginListener;

    /**
     * Each flag is true while its field holds at least one character; only MyTextWatcher sets
     * them, and the login button is enabled only when both are true.
     */
    private boolean hasPhoneInput, hasPwdInput;

    /**
     * Holds the phone number of the request in flight, so success() reports the number that was
     * actually sent, not whatever the field holds later.
     */
    private String phoneNumber;

    /**
     * Starts true so the first tap can send a request; it guards against duplicate submissions
     * while a request is pending.
     */
    private boolean canSubmit = true;

    /**
     * Created anew by each showLoading call and kept here so hideLoading can cancel that same
     * spinner.
     */
    private ObjectAnimator loadingAnimator;

    /**
     * The context must be a BeautyLoginActivity, or the cast throws ClassCastException.
     */
    public BeautyLoginLayout(@NonNull Context context) {
        super(context);
        activity = (BeautyLoginActivity) context;
        // The layout is inflated before initViews runs, because every findViewById there needs the
        // inflated children, and the listeners need those views.
        inflate(getContext(), R.layout.activity_beauty_login, this);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        rlAbove = (RelativeLayout) findViewById(R.id.rl_above_login);
        mRlBelow = (RelativeLayout) findViewById(R.id.rl_below_login);
        ivBack = (CustomImageView) findViewById(R.id.iv_back_login);
        llAreaCode = (LinearLayout) findViewById(R.id.ll_area_code_login);
        mTvAreaCode = (TextView) findViewById(R.id.tv_area_code_login);
        etPhone = (EditText) findViewById(R.id.et_phone_number_value_login);
        ivDeletePhone = (ImageView) findViewById(R.id.iv_delete_phone_no_login);
        etPwd = (EditText) findViewById(R.id.et_psd_login);
        ivDeletePwd = (ImageView) findViewById(R.id.iv_delete_pwd_login);
        cbShowPwd = (CheckBox) findViewById(R.id.cb_psd_is_show_login);
        llErrorMsg = (LinearLayout) findViewById(R.id.ll_callback_msg_login_beauty);
        tvErrorMsg = (TextView) findViewById(R.id.tv_callback_msg_login_beauty);
        btnLogin = (TextView) findViewById(R.id.btn_login);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_psd_login);
        tvRegister = (TextView) findViewById(R.id.tv_register_login);
        ivWechat = (CustomImageView) findViewById(R.id.iv_wechat_login);
        ivWeibo = (CustomImageView) findViewById(R.id.iv_weibo_login);
        ivLoading = (ImageView) findViewById(R.id.iv_beauty_login_loading);
        // Runs after rlAbove and mRlBelow are found, since animIn animates them; the button then
        // starts disabled until both fields have text.
        animIn();
        setBtnEnable(false);
    }

    private void initListeners() {
        // 返回按钮点击：自定义退出动画
        ivBack.setOnClickListener(this);
        // 区号 布局 点击
        llAreaCode.setOnClickListener(this);
        // 输入手机号 清空按钮
        ivDeletePhone.setOnClickListener(this);
        // 输入密码 清空按钮
        ivDeletePwd.setOnClickListener(this);
        // 查看密码勾选监听
        cbShowPwd.setOnCheckedChangeListener(this);
        // 登录
        btnLogin.setOnClickListener(this);
        // 忘记密码
        tvForgetPwd.setOnClickListener(this);
        // 还没有美人通行证 注册
        tvRegister.setOnClickListener(this);
        // 微信
        ivWechat.setOnClickListener(this);
        // 微博
        ivWeibo.setOnClickListener(this);
        // 输入手机号 edittext
        etPhone.addTextChangedListener(new MyTextWatcher(R.id.et_phone_number_value_login));
        // The delete icon shows only while the field has focus and holds text, so leaving the
        // field hides it.
        etPhone.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivDeletePhone.setVisibility(hasFocus && hasPhoneInput ? VISIBLE : INVISIBLE);
            }
        });
        // 输入密码 edittext
        etPwd.addTextChangedListener(new MyTextWatcher(R.id.et_psd_login));
        etPwd.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivDeletePwd.setVisibility(hasFocus && hasPwdInput ? VISIBLE : INVISIBLE);
            }
        });
    }

    private void initData() {

    }

    @Override
    public void success(JSONObject jsonObject, String msg) {
        // canSubmit is reset first so the user can log in again; the registered listeners are
        // notified only when they are non-null.
        canSubmit = true;
        hideLoading();
        activity.showToast("登录成功");
        // 登录成功
        String userId = jsonObject.getString("userId");
        if (BeautyLoginCall.getInstance().getmOnLoginSuccessListener() != null) {
            BeautyLoginCall.getInstance().getmOnLoginSuccessListener().loginSuccess(userId, phoneNumber);
        }
        if (BeautyLoginCall.getInstance().getBeauty_loginListener() != null) {
            BeautyLoginInfo info = new BeautyLoginInfo(jsonObject);
            BeautyLoginCall.getInstance().getBeauty_loginListener().onBeautyLoginSuccess(activity.getApplicationContext(), info, "login");
        }
        LoginUtils.loginIdStatics(userId);
        Map<String, Object> loginTypeMap = new HashMap<>();
        loginTypeMap.put("login_type", "美人通行证");
        LoginUtils.postSensorEventStatics("mall_login_signin", loginTypeMap);
        LoginUtils.setMallPoint(1);

        // Runs after every listener and statistics call has been made.
        ExitBeautyLogin.getInstance().exit();
    }

    @Override
    public void failure(int code, String message, String jsonObject) {
        canSubmit = true;
        hideLoading();
        // A code of -2 gets a toast; any other code shows the server message in the inline error
        // area.
        if (code != -2) {// 非网络异常、非服务器异常
            showErrorMsg(message);
        } else {
            activity.showToast("网络异常或服务器错误");
        }
        if (BeautyLoginCall.getInstance().getBeauty_loginListener() != null) {
            BeautyLoginCall.getInstance().getBeauty_loginListener().onBeautyLoginFailure(activity.getApplicationContext(),
                    message, "login");
        }
    }

    private void updateBtnState() {
        if (hasPhoneInput && hasPwdInput) {
            setBtnEnable(true);
        } else {
            setBtnEnable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, because one listener serves every clickable view.
        int i = v.getId();
        if (i == R.id.iv_back_login) {
            exitCurrentPage();
        } else if (i == R.id.ll_area_code_login) {
            if (loginListener != null) {
                loginListener.onCountryClick();
            }
        } else if (i == R.id.iv_delete_phone_no_login) {
            etPhone.setText("");
        } else if (i == R.id.iv_delete_pwd_login) {
            etPwd.setText("");
        } else if (i == R.id.btn_login) {
            doLogin();
        } else if (i == R.id.tv_forget_psd_login) {
            navigateTo("forgetPwd");
        } else if (i == R.id.tv_register_login) {
            navigateTo("register");
        } else if (i == R.id.iv_wechat_login) {
            // Both social logins start an activity through an implicit action, differing only in
            // the "type" extra and the request code (10 for wechat, 11 for sina); results return
            // to the activity's onActivityResult.
            Intent intent = new Intent();
            intent.setAction("beautylogin.action.LOGIN");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("type", "wechat");
            activity.startActivityForResult(intent, 10);
        } else if (i == R.id.iv_weibo_login) {
            Intent intent = new Intent();
            intent.setAction("beautylogin.action.LOGIN");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("type", "sina");
            activity.startActivityForResult(intent, 11);
        }
    }

    private void navigateTo(String pageValue) {
        // The matching listener callback fires right away, before the fade; any other page value
        // only fades the layout.
        if (loginListener != null) {
            if (TextUtils.equals("forgetPwd", pageValue)) {
                loginListener.onForgetPwdClick();
            }
            if (TextUtils.equals("register", pageValue)) {
                loginListener.onRegisterClick();
            }
        }
        // 跳转到其他页面
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        alphaAnimator.setDuration(300);
        alphaAnimator.start();
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (loginListener != null) {
                    loginListener.onGoneLayout();
                }
            }
        });
    }

    public void exitCurrentPage() {
        // Fades the whole layout while sliding the upper block 1000 px up and the lower block 1000
        // px down, all together over 300 ms, and finishes the activity only when the set ends.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        ObjectAnimator transAboveAnimator = ObjectAnimator.ofFloat(rlAbove, "translationY", -1000);
        ObjectAnimator transBelowAnimator = ObjectAnimator.ofFloat(mRlBelow, "translationY", 1000);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(alphaAnimator, transAboveAnimator, transBelowAnimator);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                activity.finish();
            }
        });
    }

    private void doLogin() {
        // All three inputs are trimmed, so whitespace-only input counts as empty.
        String areaCode = mTvAreaCode.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String password = etPwd.getText().toString().trim();
        // Checks run in order: area code, then phone, then password; the first empty one shows its
        // toast and stops the login.
        if (TextUtils.isEmpty(areaCode)) {
            activity.showToast("请选择国家/地区");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            activity.showToast("请输入手机号码！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            activity.showToast("请输入密码！");
            return;
        }
        // Drops the leading character of the area code: "+86" becomes "86".
        String loginType = areaCode.substring(1);
        // Blocks a second request while one is in flight. Only success() and failure() set it back
        // to true. phoneNumber is stored only when a request is sent, and success() reports that value.
        if (canSubmit) {
            canSubmit = false;
            phoneNumber = phone;
            showLoading();
            requestLogin(loginType, phoneNumber, password);
        }
    }

    private void requestLogin(String loginType, String account, String password) {
        String loginParam = RequestParam.loginParam(loginType, account, password);
        // Passing this as the callback routes the response to success() or failure().
        HttpRequest.getInstance().postRequest(LoginConstant.LOGIN_URL, loginParam, this, null);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor to the end of the text after the display mode changes.
        etPwd.setSelection(etPwd.getText().length());
    }

    /**
     * One instance is attached to each field, and viewId tells it which flag and delete icon to
     * update; only afterTextChanged does any work.
     */
    class MyTextWatcher implements TextWatcher {

        private int viewId;

        public MyTextWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unlike the focus listeners, this shows the delete icon from content alone, so the
            // icon appears while typing even before any focus change.
            if (this.viewId == R.id.et_phone_number_value_login) {
                hasPhoneInput = s.length() > 0;
                ivDeletePhone.setVisibility(hasPhoneInput ? VISIBLE : INVISIBLE);
            } else if (this.viewId == R.id.et_psd_login) {
                hasPwdInput = s.length() > 0;
                ivDeletePwd.setVisibility(hasPwdInput ? VISIBLE : INVISIBLE);
            }
            // Runs for every edit, so clearing either field disables the button immediately.
            updateBtnState();
        }
    }

    /**
     * Public so the entry animation can be replayed; clearAnimation first drops any animation
     * still attached to the two blocks.
     */
    public void animIn() {
        rlAbove.clearAnimation();
        mRlBelow.clearAnimation();
        Animation aboveAnimIn = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_login_above_in);
        rlAbove.setAnimation(aboveAnimIn);
        Animation belowAnimIn = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_login_below_in);
        mRlBelow.setAnimation(belowAnimIn);
        aboveAnimIn.start();
        belowAnimIn.start();
    }

    private void showErrorMsg(String msg) {
        // The visibility is set only when it differs; the text is replaced on every call.
        if (llErrorMsg.getVisibility() != VISIBLE) {
            llErrorMsg.setVisibility(VISIBLE);
        }
        tvErrorMsg.setText(msg);
    }

    private void hideErrorMsg() {
        // INVISIBLE rather than GONE keeps the error row's space, so the layout does not shift.
        if (llErrorMsg.getVisibility() != INVISIBLE) {
            llErrorMsg.setVisibility(INVISIBLE);
        }
        tvErrorMsg.setText("");
    }

    public void setBeautyLoginListener(IBeautyLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Every call site checks for a null listener, so registering one is optional.
     */
    public interface IBeautyLoginListener {
        void onGoneLayout();

        void onCountryClick();

        void onForgetPwdClick();

        void onRegisterClick();
    }

    /**
     * 可用 or 不可用 btn
     *
     * @param enable true：可用 false：不可用
     */
    private void setBtnEnable(boolean enable) {
        // The background drawable is swapped together with the enabled flag, so the button's look
        // always matches its state.
        if (enable) {
            btnLogin.setBackgroundResource(R.drawable.login_btn_selector);
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setBackgroundResource(R.drawable.login_btn_touch);
            btnLogin.setEnabled(false);
        }
    }

    private void showLoading() {
        ivLoading.setVisibility(VISIBLE);
        // The label is cleared so that only the spinner shows on the button.
        btnLogin.setText("");
        // Spins from 0 to 359 degrees every 300 ms and restarts without end until hideLoading
        // cancels it.
        loadingAnimator = ObjectAnimator.ofFloat(ivLoading, "rotation", 0, 359);
        loadingAnimator.setDuration(300);
        loadingAnimator.setRepeatCount(Animation.INFINITE);
        loadingAnimator.setRepeatMode(Animation.RESTART);
        loadingAnimator.start();
    }

    private void hideLoading() {
        loadingAnimator.cancel();
        ivLoading.setVisibility(GONE);
        // Restores the button label that showLoading cleared.
        btnLogin.setText("登录");
    }

    public void resetLoginViewData() {
        // Clearing both fields triggers the text watchers, which hide the delete icons and disable
        // the button; unchecking the box triggers onCheckedChanged, which masks the password
        // again.
        mTvAreaCode.setText("+86");
        etPhone.setText("");
        etPwd.setText("");
        if (cbShowPwd.isChecked()) {
            cbShowPwd.setChecked(false);
        }
        hideErrorMsg();
    }
}
