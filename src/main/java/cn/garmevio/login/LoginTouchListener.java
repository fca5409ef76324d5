/*
 * Gives press feedback to the five tappable views of a login page by changing their alpha on
 * touch, and leaves click handling to their own click listeners.
 */
package cn.garmevio.login;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback: action 0 (down) dims the view to half alpha, and action 1 (up) or 3 (cancel) restores it.
 */
class LoginTouchListener implements View.OnTouchListener {
    final LoginPage page;

    LoginTouchListener(LoginPage page) {
        this.page = page;
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean onTouch(View v, MotionEvent e) {
        // Views are matched by identity against the page's fields, so any other view passed in is
        // left unchanged.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (v == this.page.backButton) {
                this.page.backButton.setAlpha(0.5f);
            } else if (v == this.page.leftLink) {
                this.page.leftLink.setAlpha(0.5f);
            } else if (v == this.page.rightLink) {
                this.page.rightLink.setAlpha(0.5f);
            } else if (v == this.page.wechatLoginButton) {
                this.page.wechatLoginButton.setAlpha(0.5f);
            } else if (v == this.page.sinaLoginButton) {
                this.page.sinaLoginButton.setAlpha(0.5f);
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            if (v == this.page.backButton) {
                this.page.backButton.setAlpha(1.0f);
            } else if (v == this.page.leftLink) {
                this.page.leftLink.setAlpha(1.0f);
            } else if (v == this.page.rightLink) {
                this.page.rightLink.setAlpha(1.0f);
            } else if (v == this.page.wechatLoginButton) {
                this.page.wechatLoginButton.setAlpha(1.0f);
            } else if (v == this.page.sinaLoginButton) {
                this.page.sinaLoginButton.setAlpha(1.0f);
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal press and click
        // handling still runs after the alpha change.
        return false;
    }
}
