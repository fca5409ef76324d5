/*
 * A TextureView that sizes its height from its width by a ratio set through
 * setAdaptWidthAndHeight. While either part of the ratio is 0, it falls back to TextureView's own
 * measuring.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class ResizableTextureView extends TextureView {
    private int adaptWidth;
    private int adaptHeight;

    public ResizableTextureView(Context context) {
        super(context);
    }

    public ResizableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adaptWidth != 0 && adaptHeight != 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // The product is computed in float and rounded up. A 720 width at 4:3 gives exactly
            // 540, and a 721 width gives 540.75, which rounds to 541.
            int height = (int) Math.ceil((float) widthSize * adaptHeight / adaptWidth);
            setMeasuredDimension(widthSize, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setAdaptWidthAndHeight(int targetWidth, int targetHeight) {
        adaptWidth = targetWidth;
        adaptHeight = targetHeight;
        requestLayout();
    }
}
