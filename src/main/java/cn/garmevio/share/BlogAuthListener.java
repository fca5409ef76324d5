/*
 * Receives a Weibo login result for BlogLoginActivity and returns it to the caller as the activity
 * result, finishing the activity on both success and failure.
 */
package cn.garmevio.share;

import android.app.Activity;
import android.widget.Toast;

import cn.garmevio.blogcore.WeiboShare;
import my.zaldeZo.R;

class BlogAuthListener implements WeiboShare.AuthCallback
{
    final BlogLoginActivity activity;

    BlogAuthListener(BlogLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String accessToken, String expiresIn, String userId, String userName, String screenName) {
        // The five values travel as extras on the activity's own requestIntent, which is returned
        // with RESULT_OK.
        activity.requestIntent.putExtra("accessToken", accessToken);
        activity.requestIntent.putExtra("expiresIn", expiresIn);
        activity.requestIntent.putExtra("uid", userId);
        activity.requestIntent.putExtra("userName", userName);
        activity.requestIntent.putExtra("nickName", screenName);
        activity.setResult(Activity.RESULT_OK, activity.requestIntent);
        activity.finish();
    }
    @Override
    public void onFailure() {
        // Status 20496 picks the share_login_user_denied text and any other status picks
        // share_login_fail. Either way the caller gets RESULT_CANCELED.
        if(activity.sinaLogin.status != 20496) {
            Toast.makeText(activity, activity.getResources().getString(R.string.share_login_fail), Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(activity, activity.getResources().getString(R.string.share_login_user_denied), Toast.LENGTH_LONG).show();
        }
        activity.setResult(Activity.RESULT_CANCELED, activity.requestIntent);
        activity.finish();
    }
}
