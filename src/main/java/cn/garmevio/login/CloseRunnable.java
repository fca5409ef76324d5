/*
 * Posted runnable that reports a failed third-party login to the outer login callback.
 */
package cn.garmevio.login;

class CloseRunnable implements Runnable {

    final LoginRunnable owner;

    CloseRunnable(LoginRunnable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.onLoginFailed();
    }

}
