/*
 * UI side of the phone login. When a request starts it locks the inputs and shows a spinning
 * indicator, and when the request ends it restores them. On failure it shows the error text. On
 * success it posts event 100, opens the home page, shows a toast and schedules the statistic. Its
 * changes to layoutReady gate LoginClickListener, so the buttons do nothing while a request runs.
 */
package cn.garmevio.login;

import android.os.Handler;
import android.view.View;
import android.view.animation.RotateAnimation;

import cn.garmevio.framework.EventBus2;
import cn.garmevio.loginlibs.parse.AccessInfoParser;

class LoginViewCallback implements LoginViewCallback2 {
    final LoginPage page;

    LoginViewCallback(LoginPage page) {
        this.page = page;
    }

    @Override
    public void onLoginStart() {
        page.passwordInput.setEnabled(false);
        page.phoneInput.setEnabled(false);
        page.phoneInput.clearFocus();
        page.passwordInput.clearFocus();
        // Cleared so LoginClickListener ignores taps until onRequestEnd or onLoginSuccess sets it
        // again.
        page.layoutReady = false;
        if (page.loadingIndicator != null) {
            page.loadingIndicator.setVisibility(View.VISIBLE);
            // One full turn about the view centre every 500 ms, repeating without end until it is
            // cleared.
            RotateAnimation anim = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(500);
            anim.setRepeatCount(RotateAnimation.INFINITE);
            page.loadingIndicator.startAnimation(anim);
        }
        if (page.loginButtonText != null) {
            page.loginButtonText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestEnd() {
        page.passwordInput.setEnabled(true);
        page.phoneInput.setEnabled(true);
        if (page.loadingIndicator != null) {
            page.loadingIndicator.setVisibility(View.GONE);
            // clearAnimation stops the endless rotation; hiding the view alone would leave it
            // attached.
            page.loadingIndicator.clearAnimation();
            page.loadingIndicator.setAnimation(null);
        }
        if (page.loginButtonText != null) {
            page.loginButtonText.setVisibility(View.VISIBLE);
        }
        page.layoutReady = true;
    }

    @Override
    public void onLoginError(String message) {
        if (page.errorText != null) {
            page.errorHint.setVisibility(View.VISIBLE);
            page.errorText.setText(message);
        }
        if (page.passwordInput != null) {
            page.passwordInput.setEnabled(true);
        }
        if (page.phoneInput != null) {
            page.phoneInput.setEnabled(true);
        }
    }

    @Override
    public void onLoginSuccess(AccessInfoParser result, ThirdPartyLoginHelper.LoginResult action, boolean firstLogin) {
        page.hideKeyboard();
        if (page.loadingIndicator != null) {
            page.loadingIndicator.setVisibility(View.GONE);
            // Unlike onRequestEnd, the animation is only detached rather than cleared, and the
            // inputs are not re-enabled here.
            page.loadingIndicator.setAnimation(null);
        }
        if (page.loginButtonText != null) {
            page.loginButtonText.setVisibility(View.VISIBLE);
        }
        page.layoutReady = true;
        EventBus2.post(100);
        page.loginSite.openHomePage(page.getContext());
        String msg = page.getContext().getResources().getString(R.string.login_success);
        LoginUtils2.showToast(msg);
        // new Handler() binds to the calling thread's looper, so the statistic runs on that thread
        // 200 ms later.
        new Handler().postDelayed(new LoginStatRunnable(this), 200);
    }
}
