/*
 * Plays a frame-by-frame animation from a drawable resource as a pull-to-refresh indicator. onPull
 * accumulates pull distance into a clamped progress and moves the frame from above the header to
 * its vertical center. draw paints the current frame centered horizontally at that height. While
 * running, each draw posts a PmixFrameTask after 30 ms, which bumps frameIndex and invalidates, so
 * frames loop until stop clears running.
 */
package com.velrivex.ctrls.pulluptorefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

public class PmixLoadingDrawable extends LoadingDrawableBase {

    private Paint paint;

    private float startAngle;
    private float sweepAngle;
    private int topOffset;

    private final int loopLength = 100;

    private boolean running = false;
    private RectF bounds;
    private RectF trailBounds;
    private float frameWidth;

    private float progress = 1.0f;

    private int pullDistance;

    private int size;

    private int frameHeight;
    private AnimationDrawable       animation;
    private Bitmap                  frame;
    /**
     * Package-visible so that PmixFrameTask can step and wrap the index.
     */
    int                      frameIndex;
    int                      frameCount;
    private float                   frameTop;
    private float                   frameLeft;
    private boolean                 hidden = false;
    /**
     * Bound to the constructing thread's looper; frame tasks run on that thread.
     */
    private Handler                 handler = new Handler();
    private int defaultColor = 0xff96a8d0;

    public PmixLoadingDrawable(Context c, int size) {
        super(c, size);
        startAngle = 180;
        sweepAngle = 0;
        this.size = size;
        bounds = new RectF();
        trailBounds = new RectF();
        topOffset = dp(0);
        frameWidth = dp(16);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(defaultColor);

        animation = (AnimationDrawable) c.getResources().getDrawable(R.drawable.pmix_loading_anim);
        // Frame 0 is drawn into a bitmap to learn its size, and every frame is then drawn at that
        // size.
        frame = toBitmap(animation.getFrame(0));
        frame = toBitmap(animation.getFrame(0));
        frameCount = animation.getNumberOfFrames();
        frameIndex = 0;
        // The measured width replaces the 16-unit default before onPull ever uses it.
        frameWidth = frame.getWidth();
        frameHeight = frame.getHeight();
    }

    private int dp(int scale){
        return CommonUtils.scaleBaseWidth(scale);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        if(!hidden) {

            // Until onPull runs, frameTop is 0, so the frame sits at the top of the canvas.
            frameLeft = canvas.getWidth() / 2 - frameWidth / 2;

            animation.getFrame(frameIndex).setBounds((int)frameLeft, (int)frameTop, (int)(frameLeft + frame.getWidth()), (int)(frameTop + frame.getHeight()));
            animation.getFrame(frameIndex).draw(canvas);
        }

        canvas.restore();

        if(running) {
            // Each draw schedules exactly one advance, so the loop continues only while
            // invalidateSelf keeps producing draws and running stays true.
            handler.postDelayed(new PmixFrameTask(this), 30);
        }
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void start() {
        hidden = false;
        this.running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        // Clearing running prevents further tasks from being posted, though one already queued
        // still runs once.
        this.running = false;
        this.startAngle = 180f;
        this.sweepAngle = 0;
        invalidateSelf();
    }

    @Override
    public void setOffset(int offset) {
        super.setOffset(offset);

        this.topOffset = offset;
    }

    private Bitmap toBitmap(Drawable d) {
        // The bitmap matches the drawable's intrinsic size, which must be positive for
        // createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(canvas);
        return bitmap;
    }

    @Override
    public void setColor(int color) {

    }

    @Override
    public void setColors(int[] colors) {

    }

    @Override
    public void onPull(int offset) {
        pullDistance += offset;
        // Example: with size 100 and frameWidth 40, progress is 0 up to a pull of 30 and reaches 1
        // at 100. A pull of 65 gives 0.5.
        progress = (pullDistance - (size - frameWidth) / 2) * 1f / (size - ( size - frameWidth) / 2);
        if (progress < 0) {
            progress = 0;
        }

        if (progress > 1) {
            progress = 1;
        }

        // slide the frame down from above the header as the pull progresses
        frameTop = topOffset + size / 2 - frameHeight / 2 - (size + frameHeight) * (1 - progress) / 2;

        // With size 100, frameHeight 40 and topOffset 0, the frame top moves from -40 at progress
        // 0 to 30 at progress 1, where the frame is centered.
        invalidateSelf();
    }

    @Override
    public void setPercent(float percent) {

    }
}
