package com.velrivex.ctrls.pulluptorefresh;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * The loading indicator of the pull-to-refresh layouts. The layout moves it with the content
 * (offsetTopAndBottom hands each move on to onPull), sets how far the release animation has gone
 * (setPercent) and starts and stops it while refreshing. size is the height of the pull area it is
 * drawn in.
 */
public abstract class LoadingDrawableBase extends Drawable implements Animatable {
    protected final Context context;
    protected final int size;
    private int offset;
    private int color;

    public LoadingDrawableBase(Context context, int size) {
        this.context = context;
        this.size = size;
    }

    /** The content moved by offset pixels (down when positive). */
    public abstract void onPull(int offset);

    public abstract void setPercent(float percent);

    public abstract void setColors(int[] colors);

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColorSchemeColors(int... colors) {
        setColors(colors);
    }

    /** How far below the top of its area the indicator is drawn. */
    public void setOffset(int offset) {
        this.offset = offset;
        invalidateSelf();
    }

    public int getOffset() {
        return offset;
    }

    public void setMarginTop(int px) {
        setOffset(px);
    }

    public void offsetTopAndBottom(int offset) {
        onPull(offset);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
