package com.elnenor.missionhall.hall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * A mission's picture in the hall's list: it fills the view's width and is taller than the view,
 * and the part shown moves with the row's place on the screen as the list scrolls (the top of the
 * picture when the row is at the top of the screen, its bottom when the row is at the bottom).
 */
public class ScrollParallaxImageView extends ImageView implements ViewTreeObserver.OnScrollChangedListener {
    private final int[] location = new int[2];

    public ScrollParallaxImageView(Context context) {
        this(context, null);
    }

    public ScrollParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            super.onDraw(canvas);
            return;
        }
        float scale = Math.max((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
        float extra = d.getIntrinsicHeight() * scale - h;
        getLocationInWindow(location);
        int screen = getResources().getDisplayMetrics().heightPixels;
        float progress = screen > h ? Math.max(0, Math.min(1, (float) location[1] / (screen - h))) : 0;
        getImageMatrix().setScale(scale, scale);
        getImageMatrix().postTranslate((w - d.getIntrinsicWidth() * scale) / 2, -extra * progress);
        super.onDraw(canvas);
    }
}
