/*
 * Handles the QQ login outcome for ShareManager. On success it stores the uid, expiry, access
 * token, save time and nickname through SettingManager, then calls success on the listener. On
 * failure it shows a toast chosen by the web share status, then calls fail.
 */
package cn.garmevio.share;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.setting.SettingManager;

import my.zaldeZo.R;

class QqLoginCallback implements TencentShareHelper.AuthCallback {


    final ShareManager helper;

    final SharePage.ShareCallback listener;

    QqLoginCallback(ShareManager helper, SharePage.ShareCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String uid, String token, String expires, String name) {
        SettingManager.getInstance(this.helper.context).setQqUid(uid);
        SettingManager.getInstance(this.helper.context).setQqExpiresIn(expires);
        SettingManager.getInstance(this.helper.context).setQqAccessToken(token);
        // The save time is stored as whole seconds in text form: 12,345,678 ms becomes "12345"
        // after the integer division.
        SettingManager.getInstance(this.helper.context).setQqSaveTime((System.currentTimeMillis() / 1000L) + "");
        SettingManager.getInstance(this.helper.context).setQqNickname(name);
        if (this.listener != null) {
            this.listener.success();
        }
    }

    @Override
    public void onFailed() {
        // Status 20496 selects the client-not-installed text; any other status selects the generic
        // login-failed text.
        if (this.helper.webShare.status != 20496) {
            Toast.makeText(this.helper.context, this.helper.context.getResources().getString(R.string.share_qq_login_failed), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.helper.context, this.helper.context.getResources().getString(R.string.share_qq_error_clinet_no_install), Toast.LENGTH_LONG).show();
        }
        if (this.listener != null) {
            this.listener.fail();
        }
    }
}
