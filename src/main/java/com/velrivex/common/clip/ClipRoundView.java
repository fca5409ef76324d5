/*
 * Fixes the frame ratio at 1, so fit makes a square frame, and outlines a circle inscribed in it;
 * createImage therefore returns a square whose corners lie outside the circle.
 */
package com.velrivex.common.clip;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

/** ClipView with a round frame: a square image. */
public class ClipRoundView extends ClipView {

    public ClipRoundView(Context context) {
        super(context);
    }

    @Override
    protected float frameRatio() {
        return 1;
    }

    @Override
    protected void addFrame(Path path, RectF frame) {
        path.addCircle(frame.centerX(), frame.centerY(), frame.width() / 2, Path.Direction.CW);
    }
}
