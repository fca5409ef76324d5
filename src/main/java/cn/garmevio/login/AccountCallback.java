/*
 * Handles the answer to the relogin request that ResetPswCallback starts. On success it stores the
 * access info on the reset page and chains a user-info fetch through LoginInfoCallback. Otherwise
 * it closes the submit dialog and opens the home page with no data.
 */
package cn.garmevio.login;

import cn.garmevio.loginlibs.parse.AccessInfoParser;

class AccountCallback implements ResultCallback {
    final ResetPswCallback outer;

    AccountCallback(ResetPswCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(Object result1) {
        // A null result is handled like a failed response: the dialog is closed and the home page
        // is opened.
        if (result1 == null) {
            outer.page.dismissSubmitDialog();
            outer.page.site.openHomePage(null, outer.page.getContext());
        } else {
            AccessInfoParser result = (AccessInfoParser) result1;
            // On any other code loading is hidden and it finishes with no data, as for a null result.
            if (result.retCode == 0 && result.code == 200) {
                outer.page.loginInfo = result;
                String id = outer.page.loginInfo.userId;
                String token = outer.page.loginInfo.accessToken;
                LoginApi.fetchLoginInfo(outer.page.getContext(), id, token, new LoginInfoCallback(this));
            } else {
                outer.page.dismissSubmitDialog();
                outer.page.site.openHomePage(null, outer.page.getContext());
            }
        }
    }
}
