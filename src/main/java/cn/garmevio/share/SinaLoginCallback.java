/*
 * Saves a Weibo login to SettingManager and informs the SharePage listener. On success it stores
 * the uid, refresh token, access token, save time, expiry and nickname, then calls success. On
 * failure it shows a toast chosen by the Sina share status, then calls fail.
 */
package cn.garmevio.share;

import android.widget.Toast;

import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.setting.SettingManager;

import my.zaldeZo.R;

class SinaLoginCallback implements WeiboShare.AuthCallback {


    final ShareManager helper;

    final SharePage.ShareCallback listener;

    SinaLoginCallback(ShareManager helper, SharePage.ShareCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String uid, String token, String refreshToken, String expires, String name) {
        SettingManager.getInstance(this.helper.context).setSinaUid(uid);
        SettingManager.getInstance(this.helper.context).setSinaRefreshToken(refreshToken);
        SettingManager.getInstance(this.helper.context).setSinaAccessToken(token);
        // The save time is whole seconds in text form: 12,345,678 ms becomes "12345" after the
        // integer division.
        SettingManager.getInstance(this.helper.context).setSinaSaveTime((System.currentTimeMillis() / 1000L) + "");
        SettingManager.getInstance(this.helper.context).setSinaExpiresIn(expires);
        SettingManager.getInstance(this.helper.context).setSinaNickname(name);
        if (this.listener != null) {
            this.listener.success();
        }
    }

    @Override
    public void onFailure() {
        // Status 20496 selects the not-installed message; every other status selects the
        // login-failed one.
        if (this.helper.sinaShare.status != 20496) {
            Toast.makeText(this.helper.context, this.helper.context.getResources().getString(R.string.share_sina_login_failed), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.helper.context, this.helper.context.getResources().getString(R.string.share_weibo_not_installed), Toast.LENGTH_LONG).show();
        }
        if (this.listener != null) {
            this.listener.fail();
        }
    }
}
