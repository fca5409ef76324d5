/*
 * Runs on the helper's handler with the platform's login state. When logged in, it sends the
 * platform account to the third-party login API. Otherwise it reports a failed login.
 */
package cn.garmevio.login;

class LoginResultRunnable implements Runnable {

    final LoginRunnable owner;
    final boolean loggedIn;

    LoginResultRunnable(LoginRunnable owner, boolean loggedIn) {
        super();
        this.owner = owner;
        this.loggedIn = loggedIn;
    }

    @Override
    public void run() {
        if (this.loggedIn) {
            // expiresIn is parsed as a long and cast to int, so "7200" becomes 7200. A non-numeric
            // string makes parseLong throw.
            LoginApi.thirdPartyLogin(this.owner.owner.context, this.owner.task.platform.getUserId(), this.owner.task.platform.getAccessToken(), this.owner.task.platform.getRefreshToken(), (int) Long.parseLong(this.owner.task.platform.getExpiresIn()), this.owner.task.platform.getUserName(), this.owner.callback);
        } else {
            this.owner.owner.onLoginFailed();
        }
    }

}
