/*
 * Finishes the given BeautyCommunityActivity when LoginManager's logout dialog is cancelled or
 * reports a logout, so either outcome closes the screen.
 */
package cn.garmevio.community.activity;

import cn.garmevio.login.LoginManager;

class LoginFinishListener implements LoginManager.LoginStateListener {

    final BeautyCommunityActivity activity;

    LoginFinishListener(BeautyCommunityActivity beautyCommunityActivity) {
        activity = beautyCommunityActivity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onLogout() {
        activity.finish();
    }

}
