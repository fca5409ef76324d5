/*
 * Turns UserInfoPage messages into LoginApi calls: 9 fetches user info, 10 updates the profile
 * with the page's old and new passwords, 11 queries the score and 12 binds the account. Each
 * request uses the page's access token and a listener that wraps this handler.
 */
package cn.garmevio.login;

import android.os.Handler;
import android.os.Message;

class UserInfoHandler extends Handler {
    final UserInfoPage page;
    UserInfoHandler(UserInfoPage page)
    {
        this.page = page;
    }

    /**
     * Codes 9 to 12 act here; posted Runnables (the forced logout's refresh) run as a Handler runs them.
     */
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 9: {
                // msg.obj must be the user id as a String.
                LoginApi.getUserInfo(this.page.getContext(), ((String)msg.obj), this.page.accountInfo.getAccessToken(false), new UserInfoResultListener(this));
                break;
            }
            case 10: {
                // Needs page.userInfo to be non-null.
                LoginApi.updateUserInfo(this.page.getContext(), this.page.userInfo.userId, this.page.accountInfo.getAccessToken(false), this.page.oldPassword, this.page.newPassword, new AvatarResultListener(this));
                break;
            }
            case 11: {
                if(this.page.userInfo != null) {
                    // msg.obj must be a non-null Integer, or unboxing throws. With no userInfo the
                    // message is ignored.
                    int flushNum = ((Integer)msg.obj).intValue();
                    new Thread(new QueryScoreTask(this, flushNum)).start();
                    break;
                }

                break;
            }
            case 12: {
                if(this.page.userInfo != null) {
                    // An empty icon string becomes null before binding. A null or non-empty icon
                    // is left as it is.
                    if(this.page.userInfo.userIcon != null && this.page.userInfo.userIcon.length() == 0) {
                        this.page.userInfo.userIcon = null;
                    }

                    // msg.obj is handed to the result listener unchanged.
                    LoginApi.bindAccount(this.page.userInfo.userId, this.page.accountInfo.getAccessToken(false), this.page.userInfo, new ResultDispatchListener(this, msg.obj));
                }
                else {
                    // Without userInfo, a new message 12 with a null obj goes to the page's
                    // uiHandler, so the UI side still gets a reply.
                    msg = this.page.uiHandler.obtainMessage();
                    msg.what = 12;
                    msg.obj = null;
                    this.page.uiHandler.sendMessage(msg);
                }

                break;
            }
        }
    }
}
