package cn.garmevio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cn.garmevio.advanced.ImageUtils2;

/**
 * 圆形进度: a ring that fills with the progress (0~100) and tells its listener.
 */
public class AutoRoundProgressView extends View {

    public interface ProgressListener {
        void onProgress(int progress);

        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ProgressListener listener;
    private int progress;
    private boolean stopped;

    public AutoRoundProgressView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the progress and tells the listener; at 100 it tells onFinish once.
     */
    public void setProgress(int progress) {
        if (stopped || progress == this.progress) {
            return;
        }
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
        if (listener != null) {
            listener.onProgress(this.progress);
            if (this.progress == 100) {
                listener.onFinish();
            }
        }
    }

    /**
     * Stops where it is: later progress is not shown or told.
     */
    public void stop() {
        stopped = true;
    }

    public void release() {
        stop();
        listener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0x33ffffff);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ImageUtils2.getThemeColor());
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }

    private boolean running;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (running && progress < 99) {
                setProgress(progress + 1);
                postDelayed(this, 50);
            }
        }
    };

    /**
     * While running, the ring fills by itself, a step each 50 ms up to 99; the end waits for
     * setProgress(100).
     */
    public void setRunning(boolean running) {
        this.running = running;
        removeCallbacks(step);
        if (running) {
            post(step);
        }
    }

    /**
     * Shows the ring (true) or hides it behind a panel (false).
     */
    public void setProgressAlpha(boolean shown) {
        setAlpha(shown ? 1f : 0f);
    }
}
