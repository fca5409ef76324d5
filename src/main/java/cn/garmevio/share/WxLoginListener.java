/*
 * Handles a WeChat login result for BlogLoginActivity. A non-zero code cancels and finishes the
 * activity. Code 0 takes the auth code left in LoginPage.sharedTitle and starts the token
 * exchange.
 */
package cn.garmevio.share;

import android.app.Activity;

import cn.garmevio.login.LoginPage;
import my.zaldeZo.wxapi.WxResultDispatcher;

class WxLoginListener implements WxResultDispatcher.WxResultListener
{
    final BlogLoginActivity activity;

    WxLoginListener(BlogLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int wxResultCode) {
        if(wxResultCode != 0) {
            activity.setResult(Activity.RESULT_CANCELED, activity.requestIntent);
            activity.finish();
        }
        else {
            String code = LoginPage.sharedTitle;
            // The shared value is cleared after use, so a later result cannot reuse it. If it is
            // null or empty, this method neither fetches nor finishes.
            if(code != null  &&  code.length() > 0) {
                activity.fetchAccessToken(LoginPage.sharedTitle);
                LoginPage.sharedTitle = null;
            }
        }
        WxResultDispatcher.removeListener(this);
    }
}
