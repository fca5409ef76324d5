/*
 * Rounded image view that sizes itself to the loaded picture's aspect ratio within fixed bounds
 * and can draw a translucent overlay while loading. onMeasure uses fixed dimensions when both are
 * set. Otherwise it fits the drawable's intrinsic size through computeFitSize, and failing that it
 * defers to the parent measure. setShadow switches the overlay that onDraw draws.
 */
package com.velrivex.common.news.chat.imgloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.utils.CommonUtils;

/**
 * 按图片尺寸调整大小的圆角图片控件；
 */
public class ResizableRoundImageView extends RoundedImageView {

    private Context context;
    /**
     * Read only by onMeasure, and only when both are positive.
     */
    private int fixedWidth, fixedHeight;
    private boolean showShadow;

    public ResizableRoundImageView(Context context) {
        this(context, null);
    }

    /**
     * 计算适合大小：保证图片最短边达到允许的最小值；缺省大小为，长宽均为282，最小100
     */
    private int[] computeFitSize(int width, int height) {
        // Non-positive sizes, such as a drawable with no intrinsic size, return -1 so onMeasure
        // falls back to the parent measure.
        if (width <= 0 || height <= 0) {
            return new int[]{-1, -1};
        }
        int maxWidth = CommonUtils.scaleBaseWidth(282);
        int minWidth = CommonUtils.scaleBaseWidth(100);
        int maxHeight = CommonUtils.scaleBaseWidth(282);
        int minHeight = CommonUtils.scaleBaseWidth(100);

        float scale;
        int newWidth = maxWidth;
        int newHeight = maxHeight;
        // The longer side goes to the max. If scaleBaseWidth returns its argument unchanged, 1000
        // by 500 gives 282 by 141.
        if (width > height) {
            scale = maxWidth * 1.0f / width;
            newHeight = (int) (height * scale);
            // A side scaled below the min becomes the max instead, making the box square; 1000 by
            // 200 would give 56, so 282 by 282 is used.
            if (newHeight < minHeight) {
                newHeight = maxHeight;
            }
        } else {
            // Square and tall images take this branch; 300 by 300 gives 282 by 282.
            scale = maxHeight * 1.0f / height;
            newWidth = (int) (width * scale);
            if (newWidth < minWidth) {
                newWidth = maxWidth;
            }
        }
        return new int[]{newWidth, newHeight};
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showShadow) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // Black at alpha 0x44, drawn over the image with the same corner radius that ImageItem
            // sets.
            paint.setColor(Color.parseColor("#44000000"));
            canvas.drawRoundRect(new RectF(0,0,this.getWidth(),this.getHeight()),
                    CommonUtils.scaleBaseWidth(35),CommonUtils.scaleBaseWidth(35),paint);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //如果设置了宽高
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            //如果没指定宽高，且有图；那就计算适合的尺寸
            final Drawable d = getDrawable();
            if (d != null) {
                int width = d.getIntrinsicWidth();
                int height = d.getIntrinsicHeight();
                int[] size = computeFitSize(width, height);
                // A -1 result falls through to the parent measure.
                if (size[0] > 0 && size[1] > 0) {
                    setMeasuredDimension(size[0], size[1]);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }


    public void setShadow(boolean v) {
        showShadow = v;
        // invalidate redraws at once so the overlay appears or disappears.
        invalidate();
    }

    public ResizableRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizableRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
}
