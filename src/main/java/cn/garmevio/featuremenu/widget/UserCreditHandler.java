package cn.garmevio.featuremenu.widget;

import cn.garmevio.login.LoginChecker;
import cn.garmevio.loginlibs.parse.UserInfo2;

class UserCreditHandler implements LoginChecker.LoginListener {
    private final MenuTopBar topBar;

    UserCreditHandler(MenuTopBar topBar) {
        this.topBar = topBar;
    }

    /**
     * A null info leaves the nickname and credit shown earlier in place.
     */
    @Override
    public void onUserInfoLoaded(UserInfo2 info) {
        if (null != info) {
            // The fresh nickname (the one kept may not have come yet after a login), and
            // freeCredit formatted as plain decimal text.
            topBar.titleView.setText(info.nickname);
            topBar.creditCell.setUserCredit(String.valueOf(info.freeCredit));
        }
    }
}
