/*
 * Handles a failed third-party login on the UI side. It dismisses the helper's progress dialog,
 * logs the platform out and shows the login-failed toast. The stored params must be
 * ThirdLoginParams, or the cast throws.
 */
package cn.garmevio.login;

class ShowErrorRunnable implements Runnable {

    final ThirdPartyLoginHelper.ThirdLoginCallback owner;

    ShowErrorRunnable(ThirdPartyLoginHelper.ThirdLoginCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        ThirdPartyLoginHelper.ThirdLoginParams params = (ThirdPartyLoginHelper.ThirdLoginParams) this.owner.params;
        LoginUtils2.dismissProgressDialog(this.owner.helper.progressDialog);
        params.platform.logout();
        LoginUtils2.showToast(this.owner.helper.context.getResources().getString(R.string.share_wechat_login_failed));
    }

}
