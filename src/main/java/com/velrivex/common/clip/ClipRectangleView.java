package com.velrivex.common.clip;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

/** ClipView with a rectangular frame whose width over height is scale. */
public class ClipRectangleView extends ClipView {
    private final float mScale;

    public ClipRectangleView(Context context, float scale) {
        super(context);
        mScale = scale;
    }

    @Override
    protected float frameRatio() {
        return mScale;
    }

    @Override
    protected void addFrame(Path path, RectF frame) {
        path.addRect(frame, Path.Direction.CW);
    }
}
