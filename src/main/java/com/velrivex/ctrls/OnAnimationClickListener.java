package com.velrivex.ctrls;

import android.view.View;

/**
 * A click listener that first gives the tapped view a short press bounce (it shrinks a little and
 * springs back), then hands the click on to onAnimationClick.
 */
public abstract class OnAnimationClickListener implements View.OnClickListener {
    public static final float PRESSED_SCALE = 0.9f;
    public static final int DURATION = 100;

    public abstract void onAnimationClick(View v);

    @Override
    public void onClick(final View v) {
        v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
            }
        }).start();
        onAnimationClick(v);
    }
}
