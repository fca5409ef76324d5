/*
 * Draggable thumb made of two stacked full-size images: a lower one inset by a margin, which
 * setImageBitmap fills, and an upper one covering it edge to edge. Touch handling slides the view
 * sideways by rewriting its left margin. It reports each move and the final release to the
 * listener set with setOnSliderListener.
 */
package com.velrivex.common.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrivex.utils.CommonUtils;

public class SliderView extends FrameLayout {
    private ImageView primaryImage;
    private ImageView secondaryImage;

    /**
     * Finger X at ACTION_DOWN in this view's own coordinates; each move is measured from it.
     */
    int downX;

    public SliderView(@NonNull Context context) {
        this(context, null);
    }

    public SliderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public interface SliderListener {
        void onSliderMoved(int rpx, long pts);
        void onSliderReleased();
    }

    private void initViews(Context context) {
        primaryImage = new ImageView(context);
        primaryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A 5-unit scaled inset on every side keeps the primary image inside the secondary one's
        // frame.
        lp.setMargins(CommonUtils.scaleBaseWidth(5), CommonUtils.scaleBaseWidth(5), CommonUtils.scaleBaseWidth(5), CommonUtils.scaleBaseWidth(5));
        this.addView(primaryImage, lp);

        secondaryImage = new ImageView(context);
        secondaryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(secondaryImage, lp2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int moveX = (int) event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = moveX;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // getX is relative to this view, which moves with every margin change, so dx is
                // the travel since the last layout and the thumb stays under the finger. For
                // example, left 200, down at 30 and now at 45 give a new leftMargin of 215.
                int dx = moveX - downX;

                // The cast needs a parent whose layout params extend MarginLayoutParams, as
                // FrameLayout's do.
                MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
                mlp.leftMargin = this.getLeft() + dx;
                setLayoutParams(mlp);

                if (sliderListener != null) {
                    // pts is always 0 here; SliderListenerImpl derives the time from the margin.
                    sliderListener.onSliderMoved(mlp.leftMargin, 0);
                }
            }
            break;

            case MotionEvent.ACTION_UP: {
                if (sliderListener != null) {
                    sliderListener.onSliderReleased();
                }
            }
            break;
        }

        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public void setImageBitmap(Bitmap bmp) {
        primaryImage.setImageBitmap(bmp);
    }

    public SliderListener sliderListener;

    public void setOnSliderListener(SliderListener listener) {
        this.sliderListener = listener;
    }
}
