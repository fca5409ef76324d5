/*
 * Turns a double tap into an animated zoom about the tap point. It posts an AutoScaleRunnable to
 * the view and steps the target scale from midScale to maxScale, then back to initScale.
 */
package cn.garmevio.cloudalbumlibs.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomImageGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ZoomImageView view;

    ZoomImageGestureListener(ZoomImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // While a zoom is running, the tap is consumed and ignored. Each branch below sets
        // isAutoScaling, so later taps are dropped until that flag is cleared.
        if (view.isAutoScaling) {
            return true;
        }
        final float x = e.getX();
        final float y = e.getY();
        if (view.getScale() < ZoomImageView.midScale) {
            view.postDelayed(view.new AutoScaleRunnable(ZoomImageView.midScale, x, y, 16), 16);
            view.isAutoScaling = true;
        } else if (view.getScale() >= ZoomImageView.midScale && view.getScale() < ZoomImageView.maxScale) {
            view.postDelayed(view.new AutoScaleRunnable(ZoomImageView.maxScale, x, y, 16), 16);
            view.isAutoScaling = true;
        } else {
            view.postDelayed(view.new AutoScaleRunnable(view.initScale, x, y, 16), 16);
            view.isAutoScaling = true;
        }
        return true;
    }
}
