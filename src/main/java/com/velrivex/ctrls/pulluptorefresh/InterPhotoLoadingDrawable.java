/*
 * Plays a frame-by-frame animation, loaded from a drawable resource, as a pull-to-refresh
 * indicator. onPull slides the frame from above the header down to its center as the accumulated
 * pull grows, and draw places the current frame at that height, centered horizontally. While
 * running, each draw posts an InterPhotoFrameTask after 30 ms. That task advances frameIndex and
 * invalidates, so draw and the task alternate and loop the frames until stop clears running.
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

public class InterPhotoLoadingDrawable extends LoadingDrawableBase {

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
     * Package-visible so that InterPhotoFrameTask can advance and wrap them.
     */
    int                      frameIndex;
    int                      frameCount;
    private float                   frameTop;
    private float                   frameLeft;
    private boolean                 hidden = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this drawable, and
     * posted frame tasks run there.
     */
    private Handler                 handler = new Handler();
    private int defaultColor = 0xff96a8d0;

    public InterPhotoLoadingDrawable(Context c, int size) {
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

        animation = (android.graphics.drawable.AnimationDrawable) c.getResources().getDrawable(R.drawable.interphoto_loading_anim);
        // Frame 0 is rendered to a bitmap only to measure the frame size, and draw sizes every
        // frame by this bitmap.
        frame = toBitmap(animation.getFrame(0));
        frame = toBitmap(animation.getFrame(0));
        frameCount = animation.getNumberOfFrames();
        frameIndex = 0;
        // Replaces the 16-unit default, so onPull's progress math uses the real frame width.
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

            // frameTop comes from the last onPull call and stays 0 until onPull has run.
            frameLeft = canvas.getWidth() / 2 - frameWidth / 2;

            animation.getFrame(frameIndex).setBounds((int)frameLeft, (int)frameTop, (int)(frameLeft + frame.getWidth()), (int)(frameTop + frame.getHeight()));
            animation.getFrame(frameIndex).draw(canvas);
        }

        canvas.restore();

        if(running) {
            // Exactly one task is posted per draw. Its invalidateSelf triggers the next draw,
            // which posts the next task, giving roughly 30 ms per frame plus drawing time.
            handler.postDelayed(new InterPhotoFrameTask(this), 30);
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
        // Once running is false, draw stops posting frame tasks, although a task already posted
        // still advances one frame.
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
        // createBitmap needs a positive intrinsic width and height from the drawable.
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
        // This is the same mapping as the arc indicator but uses the frame width. For example,
        // with size 100 and frameWidth 40 the threshold is 30, so pullDistance 65 gives (65-30)/70
        // = 0.5.
        progress = (pullDistance - (size - frameWidth) / 2) * 1f / (size - ( size - frameWidth) / 2);
        if (progress < 0) {
            progress = 0;
        }

        if (progress > 1) {
            progress = 1;
        }

        // slide the frame down from above the header as the pull progresses
        frameTop = topOffset + size / 2 - frameHeight / 2 - (size + frameHeight) * (1 - progress) / 2;

        // With size 100, frameHeight 40 and topOffset 0, progress 1 puts the frame top at 30
        // (centered). Progress 0 puts it at 30 - 70 = -40, just above the header.
        invalidateSelf();
    }

    @Override
    public void setPercent(float percent) {

    }
}
