/*
 * Final step of the reset-then-relogin chain. In every non-null case it submits the id from the
 * original relogin request and closes the submit dialog.
 */
package cn.garmevio.login;

import cn.garmevio.framework.EventBus2;
import cn.garmevio.loginlibs.parse.UserInfo2;

class LoginInfoCallback implements ResultCallback {
    final AccountCallback outer;

    LoginInfoCallback(AccountCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(Object result1) {
        if (result1 == null) {
            outer.outer.page.dismissSubmitDialog();
            outer.outer.page.site.openHomePage(null, outer.outer.page.getContext());
        } else {
            final UserInfo2 result = (UserInfo2) result1;
            // Only a success also saves the user info and posts event 100; a failure still
            // submits.
            if (result.retCode == 0 && result.code == 200) {
                LoginChecker.saveUserInfo(result);
                outer.outer.page.submitWithId(outer.outer.request.userId);
                EventBus2.post(100);
            } else {
                outer.outer.page.submitWithId(outer.outer.request.userId);
            }
            outer.outer.page.dismissSubmitDialog();
        }
    }
}
