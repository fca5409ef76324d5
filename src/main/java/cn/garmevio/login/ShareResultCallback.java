/*
 * Receives the Weibo authorization outcome for ThirdPartyLoginHelper. On failure it ends the
 * request on the view callback and shows a cancelled or failed toast. On success it copies the
 * five values into a ShareInfo and runs ShareSuccessTask on the UI thread of the helper's context.
 */
package cn.garmevio.login;

import android.app.Activity;
import android.widget.Toast;

import cn.garmevio.blogcore.WeiboShare;

class ShareResultCallback implements WeiboShare.AuthCallback {
    final ThirdPartyLoginHelper loginHelper;
    final LoginViewCallback2 callback;
    final LoginPage page;

    ShareResultCallback(ThirdPartyLoginHelper loginHelper, LoginViewCallback2 callback, LoginPage page) {
        this.loginHelper = loginHelper;
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void onFailure() {
        // The view callback is optional; when it is present, onRequestEnd restores the inputs.
        if (callback != null) {
            callback.onRequestEnd();
        }
        // Only a share status of exactly 20496 picks the cancelled message; every other status
        // shows the failure message.
        if (loginHelper.share.status != 20496) {
            Toast.makeText(
                    loginHelper.context.getApplicationContext(),
                    loginHelper.context.getResources().getString(R.string.login_weibo_auth_failed), Toast.LENGTH_SHORT
            ).show();
        } else {
            Toast.makeText(
                    loginHelper.context.getApplicationContext(),
                    loginHelper.context.getResources().getString(R.string.login_weibo_auth_cancelled), Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public void onSuccess(final String result, final String accessToken, final String refreshToken, final String userId, final String nickname) {
        ThirdPartyLoginHelper.ShareInfo info = new ThirdPartyLoginHelper.ShareInfo();
        info.result = result;
        info.accessToken = accessToken;
        info.refreshToken = refreshToken;
        info.userId = userId;
        info.nickname = nickname;
        // ShareSuccessTask is an inner class of the helper, hence loginHelper.new. The next line
        // needs the helper's context to be an Activity and runs the task on its UI thread.
        Runnable r = loginHelper.new ShareSuccessTask(loginHelper.context, info, callback, page);
        ((Activity) (loginHelper.context)).runOnUiThread(r);
    }
}
