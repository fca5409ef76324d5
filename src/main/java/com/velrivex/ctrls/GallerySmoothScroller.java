/*
 * Smooth scroller for the gallery that takes its speed and its target direction from the given
 * layout manager, so a change to that manager's speedFactor changes how fast later smooth scrolls
 * move.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

class GallerySmoothScroller extends LinearSmoothScroller {
    final GalleryView.SlowScrollLayoutManager callback;

    GallerySmoothScroller(GalleryView.SlowScrollLayoutManager callback, Context context) {
        super(context);

        this.callback = callback;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

        // The result is milliseconds per pixel, so a larger speedFactor gives a slower scroll, and
        // dividing by density keeps it steady across screens.
        return callback.speedFactor / displayMetrics.density;

    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {

        return callback.computeScrollVectorForPosition(targetPosition);

    }
}
