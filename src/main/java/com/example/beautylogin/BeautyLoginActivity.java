/*
 * Runs the account screens: the login, register, forgot-password and reset-password layouts are
 * stacked in one root FrameLayout. Layout callbacks navigate through showNewPage, which resets the
 * target page, fades it in and records it in CURRENT_PAGE, and CURRENT_PAGE decides what Back
 * does. The outgoing page is hidden only when its own onGoneLayout callback fires. Country pickers
 * and third-party sign-in results come back through onActivityResult, and sign-in tokens go to
 * getUserInfo. getUserInfo notifies the BeautyLoginCall listeners and then either exits the login
 * flow or opens the bind-phone screen.
 */
package com.example.beautylogin;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elnenor.beautyaccount.CallbackListener;
import com.elnenor.beautyaccount.HttpRequest;
import com.elnenor.beautyaccount.LoginConstant;
import com.elnenor.beautyaccount.RequestParam;
import com.elnenor.hzbeautycommonlib.firstopenapp.FirstOpenAppStaManager;
import com.alibaba.fastjson.JSONObject;
import com.example.beautylogin.layout.BeautyForgetPwdLayout;
import com.example.beautylogin.layout.BeautyLoginLayout;
import com.example.beautylogin.layout.BeautyRegisterLayout;
import com.example.beautylogin.layout.BeautyResetPwdLayout;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

public class BeautyLoginActivity extends LoginBaseActivity {

    public FrameLayout mRootFrameLayout;

    public BeautyLoginLayout mLoginLayout;
    public BeautyRegisterLayout mRegisterLayout;
    public BeautyForgetPwdLayout mForgetPwdLayout;
    public BeautyResetPwdLayout mResetPwdLayout;

    /**
     * Holds the page currently shown, one of the BEAUTY_* values; onBackPressed switches on it.
     */
    private int CURRENT_PAGE;

    public static final int BEAUTY_LOGIN = 0;

    public static final int BEAUTY_REGISTER = 1;

    public static final int BEAUTY_FORGET_PWD = 2;

    public static final int BEAUTY_RESET_PWD = 3;

    /**
     * Request codes matched in onActivityResult; results for them carry token extras that are
     * passed to getUserInfo.
     */
    public static final int REQUEST_CODE_WEIXIN = 10;

    public static final int REQUEST_CODE_WEIBO = 11;

    private ProgressDialog mProgressDialog;

    /**
     * Each page that opens the country picker has its own request code, so onActivityResult knows
     * which layout's area-code view gets the result.
     */
    public static final int REQUEST_CODE_COUNTRY_LOGIN = 100;
    public static final int REQUEST_CODE_COUNTRY_REGISTER = 101;
    public static final int REQUEST_CODE_COUNTRY_FORGET_PWD = 102;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mRootFrameLayout = new FrameLayout(this);
        setContentView(mRootFrameLayout);

        //登录布局初始化
        mLoginLayout = new BeautyLoginLayout(this);
        mRootFrameLayout.addView(mLoginLayout);

        //注册布局初始化
        mRegisterLayout = new BeautyRegisterLayout(this);
        mRootFrameLayout.addView(mRegisterLayout);

        //忘记密码布局初始化
        mForgetPwdLayout = new BeautyForgetPwdLayout(this);
        mRootFrameLayout.addView(mForgetPwdLayout);

        //重置密码布局初始化
        mResetPwdLayout = new BeautyResetPwdLayout(this);
        mRootFrameLayout.addView(mResetPwdLayout);

        //设置当前需要展示的布局
        for (int i = 0; i < mRootFrameLayout.getChildCount(); i++) {
            if (i == 0) {
                mRootFrameLayout.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                mRootFrameLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }

        CURRENT_PAGE = BEAUTY_LOGIN;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Requests four runtime permissions through PermissionGen with request code 100.
     */
    private void initPermission() {
        //请求权限
        PermissionGen.with(this).addRequestCode(100).permissions("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").request();
    }

    /**
     * 登录、注册、忘记密码布局切换监听
     */
    @Override
    protected void initListener() {

        BeautyLoginLayout.IBeautyLoginListener loginListener = new BeautyLoginLayout.IBeautyLoginListener() {
            @Override
            public void onForgetPwdClick() {
                showNewPage(mForgetPwdLayout, BEAUTY_FORGET_PWD);
            }

            @Override
            public void onRegisterClick() {
                showNewPage(mRegisterLayout, BEAUTY_REGISTER);
            }

            @Override
            public void onGoneLayout() {
                // The login layout is hidden only through this callback; showNewPage never hides
                // the outgoing page.
                mLoginLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCountryClick() {
                goToActivity(BeautyCountryActivity.class, new Bundle(), REQUEST_CODE_COUNTRY_LOGIN);
                // Passing 0, 0 suppresses the transition animation when the picker opens.
                overridePendingTransition(0, 0);
            }
        };
        mLoginLayout.setBeautyLoginListener(loginListener);

        BeautyRegisterLayout.IBeautyListener_Register registerListener = new BeautyRegisterLayout.IBeautyListener_Register() {
            @Override
            public void onGoneLayout() {
                mRegisterLayout.setVisibility(View.GONE);
            }

            @Override
            public void onHideCurrentPage() {
                showNewPage(mLoginLayout, BEAUTY_LOGIN);
            }

            @Override
            public void onCountryClick() {
                goToActivity(BeautyCountryActivity.class, new Bundle(), REQUEST_CODE_COUNTRY_REGISTER);
                overridePendingTransition(0, 0);
            }
        };
        mRegisterLayout.setListener_register(registerListener);

        BeautyForgetPwdLayout.IBeautyListener_ForgetPwd forgetPwdListener = new BeautyForgetPwdLayout.IBeautyListener_ForgetPwd() {
            @Override
            public void onGoneLayout() {
                mForgetPwdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onHideCurrentPage() {
                showNewPage(mLoginLayout, BEAUTY_LOGIN);
            }

            @Override
            public void onResetPwdClick() {
                showNewPage(mResetPwdLayout, BEAUTY_RESET_PWD);
            }

            @Override
            public void onCountryClick() {
                goToActivity(BeautyCountryActivity.class, new Bundle(), REQUEST_CODE_COUNTRY_FORGET_PWD);
                overridePendingTransition(0, 0);
            }
        };
        mForgetPwdLayout.setListener_forgetPwd(forgetPwdListener);

        BeautyResetPwdLayout.IBeautyListener_ResetPwd resetPwdListener = new BeautyResetPwdLayout.IBeautyListener_ResetPwd() {
            @Override
            public void onGoneLayout() {
                mResetPwdLayout.setVisibility(View.GONE);
                // CURRENT_PAGE is set to forgot-password here as well, which matches the page that
                // onHideCurrentPage brings back.
                CURRENT_PAGE = BeautyLoginActivity.BEAUTY_FORGET_PWD;

            }

            @Override
            public void onHideCurrentPage() {
                showNewPage(mForgetPwdLayout, BEAUTY_FORGET_PWD);
            }
        };
        mResetPwdLayout.setListener_resetPwd(resetPwdListener);
    }

    /**
     * 切换页面时的展示动画
     *
     * @param newPage  新的布局
     * @param whichNew 选择新展示的布局
     */
    private void showNewPage(FrameLayout newPage, int whichNew) {
        // The target page's fields are reset before it becomes visible, so returning to a page
        // never shows old input; the reset page only has its password text cleared and its show
        // checkbox unchecked.
        if (whichNew == BEAUTY_LOGIN) {
            mLoginLayout.resetLoginViewData();
        } else if (whichNew == BEAUTY_FORGET_PWD) {
            mForgetPwdLayout.resetForegtViewData();
        } else if (whichNew == BEAUTY_REGISTER) {
            mRegisterLayout.resetRegisterViewData();
        } else if (whichNew == BEAUTY_RESET_PWD) {
            mResetPwdLayout.mEtReset.setText("");
            if (mResetPwdLayout.mCbIsShow.isChecked()) {
                mResetPwdLayout.mCbIsShow.setChecked(false);
            }
        }

        newPage.setVisibility(View.VISIBLE);
        // Fades the new page from fully transparent to opaque over 300 ms; the outgoing page is
        // not animated here.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(newPage, "alpha", 0, 1);
        alphaAnimator.setDuration(300);
        alphaAnimator.start();
        //需要把mRlBelow的位置还原
        if (newPage instanceof BeautyLoginLayout) {

            RelativeLayout mRlBelow = ((BeautyLoginLayout) newPage).mRlBelow;
            // Slides the lower panel back from its current offset to its laid-out position over
            // 500 ms. For example, if getY() returns 400, translationY starts at 400 and ends at
            // 0.
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(mRlBelow, "translationY", mRlBelow.getY(), 0);
            translationAnimator.setDuration(500);
            translationAnimator.start();
        } else if (newPage instanceof BeautyRegisterLayout) {
            RelativeLayout mRlBelow = ((BeautyRegisterLayout) newPage).mRlBelow;
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(mRlBelow, "translationY", mRlBelow.getY(), 0);
            translationAnimator.setDuration(500);
            translationAnimator.start();
        }
        //设置页面编号
        CURRENT_PAGE = whichNew;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen-view statistic with a fixed screen identifier each time the screen
        // resumes.
        LoginUtils.postSensorViewScreenStatics("P110_B01_M80_P12_L1");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent returns early, before super is called, so none of the branches below run.
        if (data == null) {
            return;
        }
        // Only RESULT_OK results are used, and the request code picks the target. Area codes go to
        // the matching page's area-code view, and the two sign-in codes forward their token extras
        // to getUserInfo.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_COUNTRY_LOGIN) {
                String areaCode = data.getStringExtra("areaCode");
                mLoginLayout.mTvAreaCode.setText(areaCode);
            } else if (requestCode == REQUEST_CODE_COUNTRY_REGISTER) {
                String areaCode = data.getStringExtra("areaCode");
                mRegisterLayout.mTvAreaCode.setText(areaCode);
            } else if (requestCode == REQUEST_CODE_COUNTRY_FORGET_PWD) {
                String areaCode = data.getStringExtra("areaCode");
                mForgetPwdLayout.mTvAreaCode.setText(areaCode);
            } else if (requestCode == REQUEST_CODE_WEIXIN) {
                getUserInfo(data.getExtras().getString("accessToken"), data.getExtras().getString("refreshToken"), data.getExtras().getString("expiresIn"), data.getExtras().getString("openid"), data.getExtras().getString("unionid"), "weixin_open");
            } else if (requestCode == REQUEST_CODE_WEIBO) {
                // The "sina" result has no refresh token or union id, so empty strings are sent
                // for them, and its "uid" extra is sent as the open id.
                getUserInfo(data.getExtras().getString("accessToken"), "", data.getExtras().getString("expiresIn"), data.getExtras().getString("uid"), "", "sina");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getUserInfo(String accessToken, String refreshToken, String expiresIn, final String openId, String unionId, final String platform) {

        // expiresIn arrives as a string and is parsed to a Long for the request parameters.
        String thirdLoginParam =
                RequestParam.thirdLoginParam(openId, accessToken, refreshToken, Long.valueOf(expiresIn), unionId, platform);

        // The progress dialog stays up until either callback dismisses it and clears the field.
        mProgressDialog = ProgressDialog.show(this, null, null);

        HttpRequest.getInstance().postRequest(LoginConstant.THIRD_LOGIN_URL, thirdLoginParam, new CallbackListener() {
            @Override
            public void success(JSONObject Data, String msg) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                // A null payload stops here, after the dialog is closed, with no toast and no
                // listener call.
                if (null == Data) {
                    return;
                }

                showToast("登录成功");

                // The third-party listener receives the whole payload wrapped in ThirdLoginInfo
                // before the mobile check decides where to go next.
                if (BeautyLoginCall.getInstance().getBeauty_thirdLoginListener() != null) {
                    ThirdLoginInfo hzThirdLoginInfo = new ThirdLoginInfo(Data);
                    BeautyLoginCall.getInstance().getBeauty_thirdLoginListener().onBeautyThirdLoginSuccess(BeautyLoginActivity.this.getApplicationContext(), hzThirdLoginInfo);
                }

                String mobile = Data.getJSONObject("checkMobile").getString("mobile");
                // The top-level userId feeds the success listener and the statistics, while the
                // bind screen gets the userId nested inside userInfo.
                final String userId = Data.getString("userId");
                // A mobile of at least 5 characters counts as already bound: the success listener
                // receives it and ExitBeautyLogin closes the flow. A shorter mobile such as "123",
                // an empty one or a missing one finishes this screen, opens
                // BeautyBindPhoneNoActivity and reports success with a null mobile.
                if (mobile != null && mobile.length() >= 5) {
                    if (BeautyLoginCall.getInstance().getmOnLoginSuccessListener() != null) {
                        BeautyLoginCall.getInstance().getmOnLoginSuccessListener().loginSuccess(userId, mobile);
                    }
                    ExitBeautyLogin.getInstance().exit();
                } else {
                    finish();
                    JSONObject userInfoData = Data.getJSONObject("userInfo");
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userInfoData.getString("userId"));
                    goToActivity(BeautyBindPhoneNoActivity.class, bundle, 0);
                    if (BeautyLoginCall.getInstance().getmOnLoginSuccessListener() != null) {
                        BeautyLoginCall.getInstance().getmOnLoginSuccessListener().loginSuccess(userId, null);
                    }
                }

                //用户统计
                if (getApplication() != null && LoginConstant.appName != null && LoginConstant.version != null && userId != null)
                    FirstOpenAppStaManager.firstLogin(getApplication(), LoginConstant.appName, LoginConstant.version, "0", Long.parseLong(userId), null);

                //登录用户ID上报
                LoginUtils.loginIdStatics(userId);

                //事件统计
                Map<String, Object> params = new HashMap<>();
                // Any platform other than "weixin_open" is reported with the second login_type
                // label.
                if ("weixin_open".equals(platform)) {
                    params.put("login_type", "微信");
                } else {
                    params.put("login_type", "微博");
                }
                LoginUtils.postSensorEventStatics("mall_login_signin", params);
            }

            @Override
            public void failure(int code, String msg, String response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                // Code -2 shows a fixed network-or-server error message; any other code shows the
                // server's msg.
                if (code != -2) {
                    showToast(msg);
                } else {
                    showToast("网络异常或服务器错误");
                }
            }
        }, null);
    }

    @Override
    public void onBackPressed() {
        // Back follows CURRENT_PAGE: the login page handles its own exit, while the other pages
        // hide themselves through their layouts' hideCurrentPage.
        switch (CURRENT_PAGE) {
            case BEAUTY_LOGIN:
                mLoginLayout.exitCurrentPage();
                break;
            case BEAUTY_REGISTER:
                    // An open dialog on the register page is dismissed and cleared first, and that
                    // uses up the Back press.
                    if(mRegisterLayout.dialog!=null&&mRegisterLayout.dialog.isShowing()){
                        mRegisterLayout.dialog.dismiss();
                        mRegisterLayout.dialog=null;
                        return;
                    }
                mRegisterLayout.hideCurrentPage();
                break;
            case BEAUTY_FORGET_PWD:
                mForgetPwdLayout.hideCurrentPage();
                break;
            case BEAUTY_RESET_PWD:
                mResetPwdLayout.hideCurrentPage();
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void finish() {
        // Suppresses the exit transition on every finish, including the one called in getUserInfo.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
