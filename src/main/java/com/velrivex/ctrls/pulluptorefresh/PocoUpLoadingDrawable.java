/*
 * Plays a frame-by-frame animation from a drawable resource as a pull-to-refresh indicator, with
 * an alternate white set of frames. onPull converts the accumulated pull into a clamped progress
 * and slides the frame down to its vertical center. draw paints the current frame centered
 * horizontally. While running, it posts a PocoUpFrameTask after 40 ms, which advances frameIndex
 * and invalidates, so draw and the task alternate until stop. setColor with -1 swaps in the white
 * animation resource.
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

public class PocoUpLoadingDrawable extends LoadingDrawableBase {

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
     * Package-visible so that PocoUpFrameTask can advance and wrap them.
     */
    int                      frameIndex;
    int                      frameCount;
    private float                   frameTop;
    private float                   frameLeft;
    private boolean                 hidden = false;
    /**
     * Posted frame tasks run on the looper of the thread that constructed this drawable.
     */
    private Handler                 handler = new Handler();
    private int defaultColor = 0xff96a8d0;

    /**
     * Kept so that setColor can load the alternate animation resource later.
     */
    private Context context;

    public PocoUpLoadingDrawable(Context c, int size) {
        super(c, size);

        this.context = c;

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

        animation = (AnimationDrawable) c.getResources().getDrawable(R.drawable.poco_up_loading_anim);
        // Frame 0 is rendered to a bitmap only to measure its size, and draw uses that size for
        // every frame.
        frame = toBitmap(animation.getFrame(0));
        frame = toBitmap(animation.getFrame(0));
        frameCount = animation.getNumberOfFrames();
        frameIndex = 0;
        // The measured frame width replaces the 16-unit default and feeds onPull's progress
        // threshold.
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

            // frameTop is whatever the last onPull computed, or 0 before any pull.
            frameLeft = canvas.getWidth() / 2 - frameWidth / 2;

            animation.getFrame(frameIndex).setBounds((int)frameLeft, (int)frameTop, (int)(frameLeft + frame.getWidth()), (int)(frameTop + frame.getHeight()));
            animation.getFrame(frameIndex).draw(canvas);
        }

        canvas.restore();

        if(running) {
            // One task per draw, 40 ms apart, so frames advance a little slower than in the other
            // frame indicators.
            handler.postDelayed(new PocoUpFrameTask(this), 40);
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
        // With running false, draw stops posting tasks, though one already queued still steps a
        // frame.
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
        // The drawable's intrinsic width and height must be positive for createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(canvas);
        return bitmap;
    }

    @Override
    public void setColors(int[] colors) {

    }

    @Override
    public void onPull(int offset) {
        pullDistance += offset;
        // Example: with size 100 and frameWidth 40, the threshold is (100-40)/2 = 30, so
        // pullDistance 65 gives (65-30)/70 = 0.5 before clamping.
        progress = (pullDistance - (size - frameWidth) / 2) * 1f / (size - ( size - frameWidth) / 2);
        if (progress < 0) {
            progress = 0;
        }

        if (progress > 1) {
            progress = 1;
        }

        // slide the frame down from above the header as the pull progresses
        frameTop = topOffset + size / 2 - frameHeight / 2 - (size + frameHeight) * (1 - progress) / 2;

        // With size 100, frameHeight 40 and topOffset 0, the frame top goes from -40 at progress 0
        // to 30 at progress 1, which centers the frame.
        invalidateSelf();
    }

    @Override
    public void setPercent(float percent) {

    }

    @Override
    public void setColor(int color) {
        // white (-1) switches to the white variant of the animation
        if (color == -1) {
            if (context != null) {
                // Replaces the animation that draw reads. frameIndex, frameCount and frameWidth
                // keep the values they had before the swap.
                animation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.poco_up_loading_anim_white);
                frame = toBitmap(animation.getFrame(0));
                frame = toBitmap(animation.getFrame(0));
                // Any color other than -1 leaves the current animation unchanged.
                invalidateSelf();
            }
        }
    }
}
