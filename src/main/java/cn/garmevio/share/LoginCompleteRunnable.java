/*
 * Exchanges an auth code through the activity's wechatLogin for tokens and user info, then posts
 * either the save step or the cancel step to the UI thread.
 */
package cn.garmevio.share;

class LoginCompleteRunnable implements Runnable
{
    final BlogLoginActivity activity;
    final String token;

    LoginCompleteRunnable(BlogLoginActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void run() {

        //交换token
        activity.wechatLogin.setAuthCode(token);

        //如果登录和获取用户信息都成功
        if(activity.wechatLogin.fetchAccessToken()  &&  activity.wechatLogin.fetchUserInfo()) {
            activity.runOnUiThread(new SaveLoginTokensRunnable(this));
        }
        //否则算登录取消
        else {
            activity.runOnUiThread(new LoginCancelledRunnable(this));
        }
    }
}
