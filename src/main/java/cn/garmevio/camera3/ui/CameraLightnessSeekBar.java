/*
 * A vertical slider with a round thumb, eight short ticks around the thumb and a value label to
 * its left. The label stays while the value is being adjusted and then fades out. Touch, setValue
 * and scrollBy all pass a y position to updateThumb, which clamps it and turns it into an integer
 * between minValue and maxValue. When tracking stops, scheduleHintShow posts a ShowHintTask that
 * sets hintExpired after 200 ms; each later draw then lowers the label's alpha until it is hidden.
 * Positions depend on viewHeight and lineX, so they mean nothing until onSizeChanged has run.
 */
package cn.garmevio.camera3.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.camera3.util.ScreenAdapter;

public class CameraLightnessSeekBar extends View {
    private int viewHeight;
    private int viewWidth;

    /**
     * The range defaults to -1..1; setMax and setMin cap it at 20 and -20.
     */
    private int maxValue = 1;
    private int minValue = -1;
    private int value;
    /**
     * The thumb centre in view pixels. It is reset to the middle in onSizeChanged, and again in
     * scheduleHintShow when the value is 0.
     */
    private float centerY;

    private Paint paint = new Paint();
    private RectF trackRect;
    private float thumbRadius = ScreenAdapter.scaleFor720(18) / 2f;
    private float lineX;

    private OnValueChangeListener listener;

    private float tickLength = ScreenAdapter.scaleFor720(9);
    private float strokeWidth = ScreenAdapter.scaleFor720(3);
    private float tickGap = ScreenAdapter.scaleFor720(5);
    private float outerGap = ScreenAdapter.scaleFor720(7);
    private String valueText = String.valueOf(0);
    private float hintAlpha = 1;
    private boolean hintVisible;
    /**
     * Package-private so that ShowHintTask can set it. Once true, drawHint switches from the solid
     * label to the fading one.
     */
    boolean hintExpired;

    public interface OnValueChangeListener {
        public abstract void onValueChanged(CameraLightnessSeekBar seekBar);

        public abstract void onTrackingStopped(CameraLightnessSeekBar seekBar);

        public abstract void onTrackingStarted(CameraLightnessSeekBar seekBar);
    }

    public CameraLightnessSeekBar(Context context) {
        super(context);
        trackRect = new RectF();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Clamps y so the outer ticks stay inside the view. For example, if the scaled radius, gap and
     * tick were 9, 5 and 9 in a 400 px view, y would be held within 23..377.
     */
    private void updateThumb(float y) {
        if (y < thumbRadius + tickGap + tickLength) {
            y = thumbRadius + tickGap + tickLength;
        } else if (y > viewHeight - thumbRadius - tickGap - tickLength) {
            y = viewHeight - thumbRadius - tickGap - tickLength;
        }
        this.centerY = y;
        // distance above the center, scaled to [-1, 1] of the usable half track
        float yf = -(y - (viewHeight / 2f));
        // factor is 1 at the top limit, 0 at the centre and -1 at the bottom limit.
        float factor = yf / ((viewHeight / 2f) - (thumbRadius + tickGap + tickLength));
        // The upper half scales by maxValue and the lower half by minValue, and the result keeps
        // factor's sign. Example: max 4 and factor 0.6 give round(2.4) = 2; min -4 and factor -0.6
        // give round(-2.4) = -2. At factor 0 the division gives NaN, and Math.round(NaN) returns
        // 0.
        this.value = Math.round(Math.abs((yf > 0 ? maxValue : minValue) * factor) * factor / Math.abs(factor));
        if (value > 0) {
            valueText = "+" + value;
        } else if (value < 0) {
            valueText = "" + value;
        } else {
            valueText = String.valueOf(0);
            value = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is drawn as two segments. They leave a gap of thumbRadius + tickGap +
        // tickLength + outerGap around centerY, and the ticks sit inside that gap.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(strokeWidth);
        paint.setShadowLayer(ScreenAdapter.scaleFor720(4), -ScreenAdapter.scaleFor720(1), ScreenAdapter.scaleFor720(1), 0x26000000);
        canvas.save();
        canvas.drawLine(lineX, 0, lineX, centerY - thumbRadius - tickGap - tickLength - outerGap, paint);
        canvas.drawLine(lineX, centerY + thumbRadius + tickGap + tickLength + outerGap, lineX, viewHeight, paint);
        drawTicks(canvas);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        paint.setShadowLayer(ScreenAdapter.scaleFor720(4), -ScreenAdapter.scaleFor720(1), ScreenAdapter.scaleFor720(1), 0x26000000);
        canvas.drawCircle(lineX, centerY, thumbRadius, paint);

        // The label is drawn last so it appears above the line and the thumb.
        drawHint(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // The line sits a fixed scaled distance from the right edge. The touch zone reaches from
        // 30 scaled px left of the line to the right edge, over the full height.
        lineX = viewWidth - ScreenAdapter.scaleFor720(46);
        centerY = viewHeight / 2f;
        trackRect.set(lineX - ScreenAdapter.scaleFor720(30), 0, viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts tracking only inside trackRect. Otherwise it falls through to
                // super, which usually means no further events are delivered for that gesture.
                if (isInside(event.getX(), event.getY())) {
                    hintVisible = true;
                    hintExpired = false;
                    hintAlpha = 1;
                    updateThumb(event.getY());
                    if (listener != null) listener.onTrackingStarted(this);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateThumb(event.getY());
                if (listener != null) listener.onValueChanged(this);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (listener != null) listener.onTrackingStopped(this);
                // Release starts the delay after which the label begins to fade.
                scheduleHintShow();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setMax(int max) {
        // This only caps the bound. It neither recomputes the current value nor redraws.
        this.maxValue = max < 20 ? max : 20;
    }

    public void setMin(int min) {
        this.minValue = min > -20 ? min : -20;
    }

    public void setOnSeekBarChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setValue(int value) {
        // Values outside the range are ignored without any change.
        if (value > maxValue || value < minValue) return;
        hintVisible = true;
        hintExpired = false;
        hintAlpha = 1;
        // The value becomes a fraction of the half track on its side. For example, with max 4 and
        // value 2, yf is 0.5 and the thumb lands halfway between the centre and the top limit.
        float yf = value * 1f / Math.abs(value > 0 ? maxValue : minValue);
        // updateThumb works the value out again from this position, so the stored value is its
        // rounded result.
        updateThumb(viewHeight / 2f - yf * ((viewHeight / 2f) - (thumbRadius + tickGap + tickLength)));
        scheduleHintShow();
    }

    /**
     * A positive deltaY moves the thumb up, which raises the value. The listener is notified, but
     * no fade is scheduled.
     */
    public void scrollBy(float deltaY) {
        hintVisible = true;
        hintExpired = false;
        hintAlpha = 1;
        updateThumb(centerY - deltaY);
        if (listener != null) listener.onValueChanged(this);
    }

    public void scheduleHintShow() {
        // Several positions near the middle round to 0, so the thumb is snapped to the exact
        // centre.
        if (this.value == 0) centerY = viewHeight / 2f;
        invalidate();
        postDelayed(new ShowHintTask(this), 200);
    }

    // draws the value text and lowers its alpha a step per frame until it is gone
    private void drawFadingHint(Canvas canvas) {
        // The alpha comes from hintAlpha, which starts at 1 and drops with each frame.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAlpha((int) (hintAlpha * 255));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = lineX - ScreenAdapter.scaleFor720(68);
        // This baseline centres the text vertically on the thumb.
        float y = centerY + (metrics.bottom - metrics.top) / 2 - metrics.bottom;
        canvas.save();
        canvas.drawText(valueText, x, y, paint);
        canvas.restore();
        // Steps of 0.05 fade the label out in about twenty frames; after that drawHint stops
        // drawing it.
        if (hintAlpha > 0.05) hintAlpha -= 0.05f;
        else {
            hintVisible = false;
            hintAlpha = 0;
        }
        // Requests the next frame so the fade keeps going without any other trigger.
        invalidate();
    }

    private void drawHint(Canvas canvas) {
        if (!hintVisible) return;
        if (!hintExpired) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float x = lineX - ScreenAdapter.scaleFor720(68);
            float y = centerY + (metrics.bottom - metrics.top) / 2 - metrics.bottom;
            canvas.save();
            canvas.drawText(valueText, x, y, paint);
            canvas.restore();
        } else {
            drawFadingHint(canvas);
        }
    }

    public boolean isInside(float x, float y) {
        return trackRect != null && trackRect.contains(x, y);
    }

    /**
     * Draws four ticks outside the thumb (up, down, left and right), then the same four rotated
     * 45° about the thumb centre, for eight rays in all.
     */
    private void drawTicks(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(strokeWidth);
        paint.setShadowLayer(ScreenAdapter.scaleFor720(4), -ScreenAdapter.scaleFor720(1), ScreenAdapter.scaleFor720(1), 0x26000000);
        canvas.drawLine(lineX, centerY - thumbRadius - tickGap, lineX, centerY - thumbRadius - tickGap - tickLength, paint);
        canvas.drawLine(lineX, centerY + thumbRadius + tickGap, lineX, centerY + thumbRadius + tickGap + tickLength, paint);
        canvas.drawLine(lineX - thumbRadius - tickGap, centerY, lineX - thumbRadius - tickGap - tickLength, centerY, paint);
        canvas.drawLine(lineX + thumbRadius + tickGap, centerY, lineX + thumbRadius + tickGap + tickLength, centerY, paint);

        canvas.save();
        canvas.rotate(45, lineX, centerY);
        canvas.drawLine(lineX, centerY - thumbRadius - tickGap, lineX, centerY - thumbRadius - tickGap - tickLength, paint);
        canvas.drawLine(lineX, centerY + thumbRadius + tickGap, lineX, centerY + thumbRadius + tickGap + tickLength, paint);
        canvas.drawLine(lineX - thumbRadius - tickGap, centerY, lineX - thumbRadius - tickGap - tickLength, centerY, paint);
        canvas.drawLine(lineX + thumbRadius + tickGap, centerY, lineX + thumbRadius + tickGap + tickLength, centerY, paint);
        canvas.restore();
    }
}
