/*
 * Checks the login params' platform and posts the next step to the helper's handler. Null params
 * or an invalid platform post a failure report. Otherwise the platform's logged-in flag is read
 * here and carried in a LoginResultRunnable.
 */
package cn.garmevio.login;

class LoginRunnable implements Runnable {

    final ThirdPartyLoginHelper.ThirdLoginCallback owner;
    final ThirdPartyLoginHelper.ThirdLoginParams task;
    final ResultCallback callback;

    LoginRunnable(ThirdPartyLoginHelper.ThirdLoginCallback owner, ThirdPartyLoginHelper.ThirdLoginParams task, ResultCallback callback) {
        super();
        this.owner = owner;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The null test comes first, so platform is only read when params exist.
        if (this.task == null || !this.task.platform.isValid()) {
            this.owner.helper.handler.post(new CloseRunnable(this));
        } else {
            boolean loggedIn = this.task.platform.isLoggedIn();
            this.owner.helper.handler.post(new LoginResultRunnable(this, loggedIn));
        }
    }

}
