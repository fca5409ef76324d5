/*
 * Circular progress indicator shown over an image message. The FrameLayout holds one inner view,
 * which measures itself to a default size and hands drawing to a ring drawer. setProgress passes
 * progress and max down to the drawer, which stores a sweep angle, and the inner view is then
 * redrawn through postInvalidate. The drawer's radius follows the measured width, so the ring is
 * sized during measure before it is drawn.
 */
package com.velrivex.common.news.chat.imgloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velrivex.utils.CommonUtils;

/**
 * 图片消息的环形进度条控件；
 * 内部类AnnulusProgressView负责测量和绘制，RingDrawer负责画圆环进度。
 */
public class ImageMessageProgressBar extends FrameLayout {
    /**
     * Created in initView, which every constructor calls; setProgress still checks it for null.
     */
    private AnnulusProgressView progressView;

    public ImageMessageProgressBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化，添加进度圆环view
     * @param context 上下文
     */
    public void initView(Context context) {
        progressView = new AnnulusProgressView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(progressView, params);

    }
    /**
     * 设置进度
     */
    public void setProgress(int progress, int max) {
        if (progressView != null) {
            progressView.updateProgress(progress, max);
        }
    }

    public ImageMessageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageMessageProgressBar(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //使用默认大小，进行measure
    private class AnnulusProgressView extends View {
        private RingDrawer drawer;

        public AnnulusProgressView(Context context) {
            super(context);
            initDrawer();
        }

        /**
         * Outside EXACTLY, it asks for 70 scaled units plus horizontal padding, capped by the spec
         * size under AT_MOST. For example, a default of 70 with no padding under AT_MOST 50 gives
         * 50. EXACTLY returns the spec size unchanged.
         */
        private int measureWidth(int measureSpec) {
            int mode = MeasureSpec.getMode(measureSpec);
            int size = MeasureSpec.getSize(measureSpec);
            int retval;
            if (mode != MeasureSpec.EXACTLY) {
                retval = CommonUtils.scaleWidth(70) + getPaddingLeft()
                        + getPaddingRight();
                if (mode == MeasureSpec.AT_MOST) {
                    retval = Math.min(retval, size);
                }
            } else {
                retval = size;
            }
            return retval;
        }

        public void initDrawer() {
            drawer = new RingDrawer();
            // Requests a redraw so the next frame uses the new drawer.
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width = getWidth();
            int height = getHeight();

            // The ring is centered in the view.
            drawer.draw(canvas, width / 2, height / 2);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = measureWidth(widthMeasureSpec);
            int height = measureHeight(heightMeasureSpec);
            if (drawer != null) {
                // The radius follows width only, so on a non-square view the circle is fitted to
                // the width.
                drawer.updateRadius(width);
            }
            setMeasuredDimension(width, height);
        }

        public void updateProgress(int progress, int max) {
            if (drawer != null) {
                drawer.setProgressAngle(progress, max);
                // postInvalidate may be called from a thread other than the UI thread, so progress
                // can be reported from a background thread.
                postInvalidate();
            }
        }

        /**
         * Same rule as measureWidth, using vertical padding.
         */
        private int measureHeight(int measureSpec) {
            int mode = MeasureSpec.getMode(measureSpec);
            int size = MeasureSpec.getSize(measureSpec);
            int retval;
            if (mode != MeasureSpec.EXACTLY) {
                retval = CommonUtils.scaleWidth(70) + getPaddingTop()
                        + getPaddingBottom();
                if (mode == MeasureSpec.AT_MOST) {
                    retval = Math.min(retval, size);
                }
            } else {
                retval = size;
            }
            return retval;
        }
    }

    //用来画圆环进度的，这是进度条的实现
    private class RingDrawer {
        /**
         * Starts at one degree, so a thin sliver of ring shows before any progress arrives.
         */
        private float sweepAngle = 1;
        private int bgColor = Color.DKGRAY;
        private int ringColor = Color.WHITE;
        private int textColor = Color.WHITE;
        /**
         * When non-null, draw shows this text instead of the ring.
         */
        private String text;

        private float textSize = CommonUtils.scaleWidth(25);
        private float strokeWidth = CommonUtils.scaleWidth(6);
        /**
         * Initial radius, used until the first measure calls updateRadius.
         */
        private float radius = CommonUtils.scaleWidth(45);

        public void updateRadius(int width) {
            // Leaves a stroke width on each side; for example, width 70 with stroke 6 gives (70 -
            // 12) / 2 = 29.
            radius = (width - strokeWidth * 2) / 2.0f;
        }

        public void draw(Canvas canvas, int cx, int cy) {
            if (text != null) {
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setColor(textColor);
                p.setTextSize(textSize);
                // The text starts at the ring's left edge, with its baseline 20 scaled units below
                // the ring's bottom.
                canvas.drawText(text, cx - radius, cy + radius
                        + CommonUtils.scaleWidth(20), p);
            } else {
                Paint p = new Paint();
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(strokeWidth);
                p.setAntiAlias(true);
                p.setColor(bgColor);
                // Draws the full background circle first, then the progress arc over it in the
                // ring color.
                canvas.drawCircle(cx, cy, radius, p);

                p.setColor(ringColor);
                // Start angle 180 is the leftmost point of the circle, and the arc runs clockwise
                // by sweepAngle.
                canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius,
                        cy + radius), 180, sweepAngle, false, p);
            }
        }

        public void setProgressAngle(float progress, float max) {
            // Truncated to whole degrees; for example, 33 of 100 gives 118.8, stored as 118, and
            // 100 of 100 gives a full 360.
            sweepAngle = (int) (progress * 360.0f / max);
        }
    }
}
