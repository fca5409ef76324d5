/*
 * Confirm-button handler of the logout dialog. It marks that a login was requested, closes the
 * dialog, opens the login activity from the current activity, and then reports onLogout to the
 * optional listener.
 */
package cn.garmevio.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.garmevio.framework.PocoApplication;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.login.site.activity.LoginActivitySite;

import com.velrivex.ctrls.CustomGenericDialog;

final class LoginClickListener2 implements View.OnClickListener {
    final CustomGenericDialog dialog;
    final LoginManager.LoginStateListener callback;

    LoginClickListener2(CustomGenericDialog dialog, LoginManager.LoginStateListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // This is set before dismiss, so LogoutDismissListener sees true and skips its logout
        // posts.
        LoginManager.loginRequested = true;
        dialog.dismiss();
        Activity act = PocoApplication.create().getCurrentActivity();
        if (act != null) {
            Intent intent = new Intent();
            intent.putExtra("type", "login");
            BaseActivitySite.setClass(intent, act, LoginActivitySite.class);
            // Starts the login activity for a result with request code 0xff01 and no transition
            // animation.
            act.startActivityForResult(intent, 0xff01);
            act.overridePendingTransition(0, 0);
        }
        if (callback != null) {
            callback.onLogout();
        }
    }
}
