/*
 * Handles a Weibo login started from SharePage. Success saves the token and profile into settings,
 * notifies the optional callback, then calls followUser on a new thread. Failure shows a toast and
 * notifies the callback.
 */
package cn.garmevio.share;

import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.setting.SettingManager;
import my.zaldeZo.R;

class ShareLoginCallback implements WeiboShare.AuthCallback
{
    final SharePage page;
    final SharePage.LoginCallback callback;

    ShareLoginCallback(SharePage page, SharePage.LoginCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String accessToken, String expiresIn, String userId, String userName, String screenName) {
        SettingManager.getSettings(page.getContext()).setWeiboAccessToken(accessToken);
        SettingManager.getSettings(page.getContext()).setWeiboUid(userId);
        SettingManager.getSettings(page.getContext()).setWeiboExpiresIn(expiresIn);
        // The save time is stored as whole seconds in text form; for example, 12345678 ms becomes
        // "12345".
        SettingManager.getSettings(page.getContext()).setWeiboSaveTime(String.valueOf(System.currentTimeMillis() / 1000L));
        SettingManager.getSettings(page.getContext()).setWeiboUserName(userName);
        SettingManager.getSettings(page.getContext()).setWeiboNickName(screenName);
        // callback may be null; then only the settings are saved before the follow-up thread
        // starts.
        if(callback != null) {
            callback.success();
        }
        // The follow-up runs on its own thread, so onSuccess returns without waiting for
        // followUser.
        new Thread(new SendTokenRunnable(this, accessToken)).start();
    }
    @Override
    public void onFailure() {
        // Status 20496 shows share_login_user_denied and any other status shows share_login_fail.
        // The optional callback is told afterwards.
        if(page.weiboShare.status != 20496) {
            SharePage.showToast(page.hostContext, page.getResources().getString(R.string.share_login_fail));
        }
        else {
            SharePage.showToast(page.hostContext, page.getResources().getString(R.string.share_login_user_denied));
        }
        if(callback != null) {
            callback.onFailure();
        }
    }
}
