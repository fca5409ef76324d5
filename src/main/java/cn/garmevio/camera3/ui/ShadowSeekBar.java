/*
 * A horizontal slider drawn as a shadowed line with a circular thumb. thumbX is its only position
 * state, and progress 0..100 is derived from where thumbX falls between edgeSpan + thumbRadius and
 * width - edgeSpan - thumbRadius. setProgress called before the view has a size is stored and
 * applied in onSizeChanged. Touch moves the thumb straight to the finger, and the listener hears
 * down, move and up.
 */
package cn.garmevio.camera3.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import cn.garmevio.camera3.util.ScreenAdapter;

public class ShadowSeekBar extends View {
    private int width;
    private int height;

    private float thumbX;
    private int trackStroke;
    private int progressStroke;
    private int trackColor;
    private int progressColor;
    private int edgeSpan;
    private float thumbRadius;
    private Paint paint;
    private int paintFlags;
    private OnProgressChangeListener listener;
    private boolean pendingLayout;
    private int pendingProgress;

    public interface OnProgressChangeListener {
        public abstract void onTouchUp(ShadowSeekBar seekBar);

        public abstract void onTouchDown(ShadowSeekBar seekBar);

        public abstract void onTouchMove(ShadowSeekBar seekBar);
    }

    public ShadowSeekBar(Context context) {
        super(context);
        // Shadow layers on lines and circles are drawn here, and those need a software layer on
        // some API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initDefaults();
    }

    private void initDefaults() {
        this.trackStroke = ScreenAdapter.scaleFor720(4);
        this.progressStroke = ScreenAdapter.scaleFor720(3);
        this.trackColor = 0xFFFFFFFF;
        this.progressColor = ColorUtils.setAlphaComponent(0xFFFFFFFF, 127);
        this.edgeSpan = ScreenAdapter.scaleFor720(50);
        this.thumbRadius = ScreenAdapter.scaleFor720(34) / 2f;
        // The thumb starts at the left limit, which is progress 0.
        thumbX = edgeSpan + thumbRadius;
        this.paintFlags = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;
        this.paint = new Paint();
    }

    public float getCircleLoc() {
        return thumbX;
    }

    public int getProgress() {
        // The result is truncated toward zero. Example: width 720, edgeSpan 50 and radius 17 leave
        // 586 px of travel; thumbX 360 gives (360-67)/586 = 0.5, so the progress is 50.
        return (int) (100 * ((thumbX - edgeSpan * 1f - thumbRadius) / (width * 1f - edgeSpan * 2f - 2 * thumbRadius)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        //track
        paint.reset();
        paint.setFlags(paintFlags);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(trackStroke);
        paint.setColor(trackColor);
        paint.setShadowLayer(ScreenAdapter.scaleFor720(8), 0, 0, ColorUtils.setAlphaComponent(0xFF000000, 25));
        // The part left of the thumb uses the full-white, thicker stroke. The part to its right
        // uses the half-alpha colour at progressStroke.
        canvas.drawLine(edgeSpan, height / 2f, thumbX, height / 2f, paint);

        //progress
        paint.setStrokeWidth(progressStroke);
        paint.setColor(progressColor);
        canvas.drawLine(thumbX, height / 2f, width - edgeSpan, height / 2f, paint);

        //thumb
        paint.reset();
        paint.setFlags(paintFlags);
        paint.setColor(trackColor);
        paint.setShadowLayer(ScreenAdapter.scaleFor720(8), 0, 0, ColorUtils.setAlphaComponent(0xFF000000, 25));
        canvas.drawCircle(thumbX, height / 2f, thumbRadius, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        widthSize = measureSize(widthMode, widthSize);
        heightSize = measureSize(heightMode, heightSize);
        this.setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // A progress set before layout is applied now that width and height are known.
        if (pendingLayout) {
            setProgress(pendingProgress);
        } else if (oldw > 0 && oldh > 0) {
            // Keeps the same relative thumb position on the resized track.
            float fraction = (thumbX - edgeSpan * 1f - thumbRadius) / (oldw * 1f - edgeSpan * 2f - 2f * thumbRadius);
            // Example: 50% on a 720 px track becomes thumbX = 866 × 0.5 + 67 = 500 when the width
            // grows to 1000.
            thumbX = (w * 1f - edgeSpan * 2f - 2f * thumbRadius) * fraction + edgeSpan * 1f + thumbRadius;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press moves the thumb straight to the finger's x, clamped to the track.
                thumbX = eventToThumbX(event);
                invalidate();
                if (listener != null) listener.onTouchDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                thumbX = eventToThumbX(event);
                invalidate();
                if (listener != null) listener.onTouchMove(this);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listener != null) listener.onTouchUp(this);
                break;
        }
        // Every event is consumed, so this view keeps the whole gesture.
        return true;
    }

    /**
     * Changes only the margin. thumbX is neither moved nor redrawn until the next setProgress,
     * touch or resize.
     */
    public void setEdgeSpan(int span) {
        this.edgeSpan = span;
    }

    public void setProgress(int progress) {
        this.pendingProgress = progress;
        // without a size yet, apply the progress once onSizeChanged runs
        if (width == 0 || height == 0) {
            this.pendingLayout = true;
            return;
        }
        this.pendingLayout = false;
        // Progress is not clamped to 0..100. Example: 25 on a 720 px view gives 586 × 0.25 + 67 =
        // 213.5.
        thumbX = (width * 1f - edgeSpan * 2f - 2f * thumbRadius) * (progress * 1f / 100f);
        thumbX += edgeSpan * 1f + thumbRadius;
        invalidate();
    }

    public void setSeekBarStatusListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Under AT_MOST the size is the smaller of the scaled 60 px default and the limit. EXACTLY and
     * UNSPECIFIED keep the size from the spec.
     */
    private int measureSize(int measureSpecMode, int measuredSize) {
        int result = measuredSize;
        if (measureSpecMode == MeasureSpec.AT_MOST) {
            int defaultSize = ScreenAdapter.scaleFor720(60);
            if (defaultSize <= measuredSize) {
                result = defaultSize;
            } else {
                result = measuredSize;
            }
        }
        return result;
    }

    /**
     * Keeps the thumb centre one radius inside each edgeSpan margin.
     */
    private float eventToThumbX(MotionEvent event) {
        float result = event.getX();
        if (result < edgeSpan + thumbRadius) {
            result = edgeSpan + thumbRadius;
        } else if (result > width - edgeSpan - thumbRadius) {
            result = width - edgeSpan - thumbRadius;
        }
        return result;
    }
}
