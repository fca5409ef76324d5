package cn.garmevio.featuremenu.widget;

import cn.garmevio.login.LoginChecker;
import cn.garmevio.loginlibs.parse.UserInfo2;

class UserCreditHandler implements LoginChecker.LoginListener {
    private final MenuTopBar topBar;

    UserCreditHandler(MenuTopBar topBar) {
        this.topBar = topBar;
    }

    /**
     * A null info leaves the credit shown earlier in place.
     */
    @Override
    public void onUserInfoLoaded(UserInfo2 info) {
        if (null != info) {
            // Only freeCredit is shown, formatted as plain decimal text.
            topBar.creditCell.setUserCredit(String.valueOf(info.freeCredit));
        }
    }
}
