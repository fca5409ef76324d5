/*
 * An image view whose measured height follows its measured width. A ratio set through
 * setAdaptWidthAndHeight takes priority; otherwise the drawable's intrinsic aspect is used, and
 * with neither the normal ImageView measuring applies.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {
    private int adaptWidth;
    private int adaptHeight;
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ratio is used only when both parts are non-zero. For a 1080 width at 16:9, 1080 * 9
        // / 16 = 607.5, which rounds up to 608.
        if (adaptWidth != 0 && adaptHeight != 0) {
            // Only the size of the width spec is used, whatever its mode, and the height spec is
            // ignored.
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) Math.ceil((float) widthSize * adaptHeight / adaptWidth);
            setMeasuredDimension(widthSize, height);
        } else {
            Drawable d = getDrawable();
            if (d != null) {
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) Math.ceil((float) widthSize * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
                setMeasuredDimension(widthSize, height);
            } else
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * requestLayout makes the new ratio apply on the next measure. Passing 0 for either part
     * returns to the drawable-based sizing.
     */
    public void setAdaptWidthAndHeight(int targetWidth, int targetHeight) {
        adaptWidth = targetWidth;
        adaptHeight = targetHeight;
        requestLayout();
    }
}
