/*
 * Receives the user-info result started by CreditsUtil.checkLogin. For a non-null result with
 * retCode 0, it saves the free credit as a string and posts event 14 on EventBus2 with no
 * arguments.
 */
package cn.garmevio.credits;

import cn.garmevio.framework.EventBus2;
import cn.garmevio.login.ResultCallback;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.setting.UserSettings;

final class LoginCallback implements ResultCallback {
    final UserSettings settings;

    LoginCallback(UserSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onResult(Object o) {
        if (o == null) {
            return;
        }
        // The result must be a UserInfo2, because the cast throws otherwise.
        UserInfo2 info = (UserInfo2) o;
        if (info.retCode != 0) {
            return;
        }
        // Concatenation turns the number into a string, so 30 becomes "30".
        settings.setFreeCredit("" + info.freeCredit);
        EventBus2.post(14, new Object[0]);
    }
}
