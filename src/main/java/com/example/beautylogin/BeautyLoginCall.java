/*
 * Holds one application-wide BeautyLoginCall that stores the host's callbacks for login results,
 * third-party login, phone binding, avatar upload, sharing, login success and logout. Each kind
 * has a single slot: a setter replaces any earlier listener, and the getter returns it, or null if
 * none was set. Callers such as BeautyLoginActivity therefore check for null before calling. The
 * instance is created through a holder class the first time getInstance runs.
 */
package com.example.beautylogin;

import android.content.Context;

import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;

public class BeautyLoginCall {

    private IBeauty_LoginListener loginListener;
    private IBeauty_ThirdLoginListener thirdLoginListener;
    private IBeauty_BindPhoneListener bindPhoneListener;
    private IBeauty_UploadHeadThumbListener uploadHeadThumbListener;
    private OnShareListenter_BeautyLogin shareListener;
    private OnLoginSuccessListener loginSuccessListener;
    private LogoutListener logoutListener;

    /**
     * The JVM initializes this nested class, and so creates the instance, once, on first access
     * from getInstance.
     */
    private static class BeautyLoginCallHolder {
        private static final BeautyLoginCall instance = new BeautyLoginCall();
    }

    /**
     * The private constructor leaves getInstance as the only way to get the instance.
     */
    private BeautyLoginCall() {
    }

    public static BeautyLoginCall getInstance() {
        return BeautyLoginCallHolder.instance;
    }

    /**
     * 登录结果的回调
     */
    public interface IBeauty_LoginListener {

        /**
         * A failure arrives as an error code and a message rather than as an exception.
         */
        void onBeautyLoginSuccess(Context context, BeautyLoginInfo beautyLoginInfo, String userId);

        void onBeautyLoginFailure(Context context, String errorCode, String message);
    }

    public void setBeauty_loginListener(IBeauty_LoginListener listener) {
        this.loginListener = listener;
    }

    public IBeauty_LoginListener getBeauty_loginListener() {
        return loginListener;
    }

    /**
     * 第三方登录结果回调
     */
    public interface IBeauty_ThirdLoginListener {

        void onBeautyThirdLoginSuccess(Context context, ThirdLoginInfo thirdLoginInfo);
    }

    public void setBeauty_thirdLoginListener(IBeauty_ThirdLoginListener listener) {
        this.thirdLoginListener = listener;
    }

    public IBeauty_ThirdLoginListener getBeauty_thirdLoginListener() {
        return thirdLoginListener;
    }

    /**
     * 第三方登录绑定手机结果
     */
    public interface IBeauty_BindPhoneListener {

        void bindSuccess(Context context, String phoneNo);
    }

    public void setBeauty_bindPhoneListener(IBeauty_BindPhoneListener listener) {
        this.bindPhoneListener = listener;
    }

    public IBeauty_BindPhoneListener getBeauty_bindPhoneListener() {
        return bindPhoneListener;
    }

    /**
     * 上传个人头像
     */
    public interface IBeauty_UploadHeadThumbListener {

        /**
         * Unlike the other callbacks, this one returns a String to its caller.
         */
        String uploadHeadThumb(String thumbPath, String phoneNo, String pwd);
    }

    public void setBeauty_uploadHeadThumbListener(IBeauty_UploadHeadThumbListener listener) {
        this.uploadHeadThumbListener = listener;
    }

    public IBeauty_UploadHeadThumbListener getBeauty_uploadHeadThumbListener() {
        return uploadHeadThumbListener;
    }

    /**
     * 分享
     */
    public interface OnShareListenter_BeautyLogin {
        void onShare(Context context, ShareValueHZCommon shareValueHZCommon);
    }

    public void setOnShareListenter_beautyLogin(OnShareListenter_BeautyLogin listener) {
        this.shareListener = listener;
    }

    public OnShareListenter_BeautyLogin getOnShareListenter_beautyLogin() {
        return shareListener;
    }

    public void setmOnLoginSuccessListener(OnLoginSuccessListener loginSuccessListener) {
        this.loginSuccessListener = loginSuccessListener;
    }

    public OnLoginSuccessListener getmOnLoginSuccessListener() {
        return loginSuccessListener;
    }

    /**
     * 登录成功回调
     */
    public interface OnLoginSuccessListener {
        /**
         * BeautyLoginActivity passes null for mobile when the third-party account still needs a
         * phone bound.
         */
        void loginSuccess(String mbId, String mobile);
    }


    public interface LogoutListener {
        void logout();
    }

    public void setLogoutListener(LogoutListener listener) {
        this.logoutListener = listener;
    }

    public LogoutListener getLogoutListener() {
        return logoutListener;
    }
}
