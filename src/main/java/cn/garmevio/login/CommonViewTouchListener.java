/*
 * Gives press feedback to the form's action button and link text. Each one drops to half opacity
 * on touch-down and returns to full opacity when the touch ends. Touches on other views change
 * nothing.
 */
package cn.garmevio.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.MotionEvent;
import android.view.View;

class CommonViewTouchListener implements View.OnTouchListener {

    final CommonView view;

    CommonViewTouchListener(CommonView view) {
        super();
        this.view = view;
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(value=11)
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v == this.view.actionButton) {
                this.view.actionButton.setAlpha(0.5f);
            } else if (v == this.view.linkText) {
                this.view.linkText.setAlpha(0.5f);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (v == this.view.actionButton) {
                this.view.actionButton.setAlpha(1.0f);
            } else if (v == this.view.linkText) {
                this.view.linkText.setAlpha(1.0f);
            }
        }
        // Returning false leaves the event unconsumed, so the views' normal click handling still
        // runs.
        return false;
    }

}
