/*
 * On the UI thread, copies wechatLogin's access token, refresh token, openid, unionid and expiry
 * into requestIntent, then finishes the activity with RESULT_OK.
 */
package cn.garmevio.share;

import android.app.Activity;

class SaveLoginTokensRunnable implements Runnable
{
    final LoginCompleteRunnable owner;

    SaveLoginTokensRunnable(LoginCompleteRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // LoginCompleteRunnable posts this only after both fetchAccessToken and fetchUserInfo
        // returned true, so these getters are read after a complete exchange.
        owner.activity.requestIntent.putExtra("accessToken", owner.activity.wechatLogin.getAccessToken());
        owner.activity.requestIntent.putExtra("refreshToken", owner.activity.wechatLogin.getRefreshToken());
        owner.activity.requestIntent.putExtra("openid", owner.activity.wechatLogin.getOpenId());
        owner.activity.requestIntent.putExtra("unionid", owner.activity.wechatLogin.getUnionId());
        owner.activity.requestIntent.putExtra("expiresIn", owner.activity.wechatLogin.getExpiresIn());
        owner.activity.setResult(Activity.RESULT_OK, owner.activity.requestIntent);
        owner.activity.finish();
    }
}
