/*
 * Handles the "continue" tap on a ShareFrame by calling the site's onFinish. Taps during a frame
 * animation are ignored, and a stat is recorded only when the frame was opened from the camera.
 */
package cn.garmevio.share;

import android.view.View;

import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class QuickShareClickListener extends ScaleTouchListener {
    final ShareFrame frame;

    QuickShareClickListener(ShareFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View view) {
        if (this.frame.animating) {
            return;
        }
        if (this.frame.fromCamera) {
            StatTracker.trackResId(this.frame.getContext(), R.integer.拍照_预览_保存_继续拍照);
        }
        // Unlike the other frame buttons, this one shares nothing and only hands control back to
        // the site.
        this.frame.sharePage.site.onFinish();
    }

    @Override
    public void onPressed(View view) {
    }

    @Override
    public void onPressStateChanged(View view) {
    }
}
