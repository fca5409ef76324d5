/*
 * Draws a track across the width, then over it the played part up to progress percent and a round
 * thumb centered at its end, both near the bottom edge. The thumb's radius is twice the bar
 * height. A touch maps its x position to a share of the span between left() and right(). That
 * share sets the progress and becomes a time in ms for the listener.
 */
package cn.garmevio.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Playback progress strip along the bottom of a video, with a round thumb. Dragging it reports the
 * touched time (its share of the duration, in ms) to the listener.
 */
public class VideoProgressView extends View {

    public interface ProgressListener {
        void onSeekStart(long time);

        void onSeeking(long time);

        void onSeekEnd(long time);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ProgressListener listener;
    private long duration;
    /**
     * 0 to 100.
     */
    private float progress;
    /**
     * Thickness in px, which also sets the thumb radius: 12 with the default of 6.
     */
    private int barHeight = 6;
    private int color = 0xFFFFFFFF;
    private boolean translucent;
    private boolean show = true;
    /**
     * Keeps the thumb inside the view: the bar is inset by the thumb's radius at both ends.
     */
    private boolean insetForCircle;

    public VideoProgressView(Context context) {
        super(context);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressBarHeight(int height) {
        barHeight = height;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setProgressAlpha(boolean translucent) {
        // Takes effect at the next redraw, as this setter requests none.
        this.translucent = translucent;
    }

    public void setProgressShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public void setIsTransXToDrawCircle(boolean inset) {
        insetForCircle = inset;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    public void setOnProgressChangeListener(ProgressListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return barHeight * 2f;
    }

    private float left() {
        return insetForCircle ? radius() : 0;
    }

    private float right() {
        return getWidth() - left();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!show) {
            return;
        }
        // The bar's center sits one radius above the bottom, so the thumb's lower edge meets the
        // view's bottom.
        float y = getHeight() - radius();
        float x = left() + (right() - left()) * progress / 100f;
        paint.setColor(0x66FFFFFF);
        // setAlpha after setColor replaces the alpha of the color just set. The track is therefore
        // white at 0x33 or 0x66, and the played part is the chosen color at half or full opacity.
        paint.setAlpha(translucent ? 0x33 : 0x66);
        canvas.drawRect(left(), y - barHeight / 2f, right(), y + barHeight / 2f, paint);
        paint.setColor(color);
        paint.setAlpha(translucent ? 0x80 : 0xFF);
        canvas.drawRect(left(), y - barHeight / 2f, x, y + barHeight / 2f, paint);
        canvas.drawCircle(x, y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a duration or a usable bar span the touch is not consumed. The span check also
        // keeps the division below from being by zero.
        if (!show || duration <= 0 || right() <= left()) {
            return false;
        }
        // Clamped to 0..1. With width 300 and an inset of 12, x 156 gives share (156 - 12) / 276 ≈
        // 0.52, which is 5217 ms of 10000.
        float share = Math.max(0, Math.min(1, (event.getX() - left()) / (right() - left())));
        long time = (long) (share * duration);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setProgress(share * 100);
                if (listener != null) listener.onSeekStart(time);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(share * 100);
                if (listener != null) listener.onSeeking(time);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(share * 100);
                if (listener != null) listener.onSeekEnd(time);
                return true;
        }
        // Other actions, such as a second pointer going down, are not consumed.
        return false;
    }
}
