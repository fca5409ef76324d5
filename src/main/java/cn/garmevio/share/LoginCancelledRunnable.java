/*
 * Ends BlogLoginActivity with RESULT_CANCELED and returns its requestIntent; LoginCompleteRunnable
 * posts it to the UI thread when the exchange fails.
 */
package cn.garmevio.share;

import android.app.Activity;

class LoginCancelledRunnable implements Runnable
{
    final LoginCompleteRunnable owner;

    LoginCancelledRunnable(LoginCompleteRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setResult(Activity.RESULT_CANCELED, owner.activity.requestIntent);
        owner.activity.finish();
    }
}
