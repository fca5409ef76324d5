/*
 * Returns a QQ login result to BlogLoginActivity's caller. On success the tokens and ids go into
 * requestIntent. On failure a toast explains the problem. The activity finishes in both cases.
 */
package cn.garmevio.share;

import android.app.Activity;
import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;

import my.zaldeZo.R;

class QqLoginListener implements TencentShareHelper.AuthCallback
{
    final BlogLoginActivity activity;

    QqLoginListener(BlogLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String accessToken, String expiresIn, String userId, String nickName) {
        activity.requestIntent.putExtra("accessToken", accessToken);
        activity.requestIntent.putExtra("expiresIn", expiresIn);
        // The user id goes under the key openid, while BlogAuthListener uses uid for the same
        // value.
        activity.requestIntent.putExtra("openid", userId);
        activity.requestIntent.putExtra("nickName", nickName);
        activity.setResult(Activity.RESULT_OK, activity.requestIntent);
        activity.finish();
    }
    @Override
    public void onFailed() {
        // Status 20496 selects the share_qq_error_clinet_no_install text and any other status
        // selects share_qq_login_failed. The caller then receives RESULT_CANCELED.
        if(activity.qqLogin.status != 20496) {
            Toast.makeText(activity, activity.getResources().getString(R.string.share_qq_login_failed), Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(activity, activity.getResources().getString(R.string.share_qq_error_clinet_no_install), Toast.LENGTH_LONG).show();
        }
        activity.setResult(Activity.RESULT_CANCELED, activity.requestIntent);
        activity.finish();
    }
}
