/*
 * Handles the WeChat authorization result for ThirdPartyLoginHelper. It unregisters itself at
 * once. Only when LoginPage.sharedTitle holds a non-empty value does it show a progress dialog,
 * pass that value to the token handler as the auth code, and run WxLoginTask on the UI thread.
 */
package cn.garmevio.login;

import android.app.Activity;

import my.zaldeZo.wxapi.WxResultDispatcher;

class WxLoginCallback implements WxResultDispatcher.WxResultListener {
    final ThirdPartyLoginHelper loginHelper;
    final LoginViewCallback2 callback;
    final LoginPage page;

    WxLoginCallback(ThirdPartyLoginHelper loginHelper, LoginViewCallback2 callback, LoginPage page) {
        this.loginHelper = loginHelper;
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void onResult(int error_code) {
        // Removed first so each registration handles one result; error_code is not read.
        WxResultDispatcher.removeListener(this);
        String title = LoginPage.sharedTitle;
        if (title != null && title.length() > 0) {
            loginHelper.progressDialog = LoginUtils2.showProgressDialog(
                    loginHelper.progressDialog,
                    loginHelper.context.getResources().getString(2131821625), loginHelper.context
            );
            title = LoginPage.sharedTitle;
            // The static is read and then cleared, so the same code is not used twice.
            LoginPage.sharedTitle = null;
            loginHelper.tokenHandler.setAuthCode(title);
            ThirdPartyLoginHelper.WxLoginInfo info = new ThirdPartyLoginHelper.WxLoginInfo();
            info.tokenHandler = loginHelper.tokenHandler;
            Runnable r = loginHelper.new WxLoginTask(loginHelper.context, info, callback, page);
            ((Activity) (loginHelper.context)).runOnUiThread(r);
        }
    }
}
