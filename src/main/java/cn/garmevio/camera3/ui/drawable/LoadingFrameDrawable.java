/*
 * Plays a nine-frame looping animation centered in its bounds, with each frame scaled to a fixed
 * width. setRunning switches playback. While running, draw picks the frame from the time since the
 * first running draw and calls invalidateSelf to keep redrawing. When not running, draw paints
 * nothing and clears the start time, so the next run starts again at the first frame.
 */
package cn.garmevio.camera3.ui.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class LoadingFrameDrawable extends Drawable {
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap[] frames;
    private long startTime;
    /**
     * Milliseconds each frame stays on screen.
     */
    private long frameDuration = 111;
    private boolean running;
    private int width;
    private int height;

    /**
     * Target width in pixels for each frame; the height scales by the same factor.
     */
    private int size = ScreenUtils.scale(70);

    public LoadingFrameDrawable(Context context) {
        frames = new Bitmap[9];

        frames[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_1);
        frames[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_2);
        frames[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_3);
        frames[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_4);
        frames[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_5);
        frames[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_6);
        frames[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_7);
        frames[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_8);
        frames[8] = BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_9);
    }

    private Bitmap currentFrame() {
        // The index is elapsed / 111 ms minus one, clamped at 0 and wrapped by the frame count. So
        // 0 to 221 ms show frame 0 and 222 ms shows frame 1, while 1110 ms gives 10 - 1 = 9, which
        // wraps back to frame 0.
        int frameIndex = (int) Math.floor((System.currentTimeMillis() - startTime) * 1f / frameDuration);
        frameIndex -= 1;
        if (frameIndex < 0) {
            frameIndex = 0;
        }
        if (frames != null && frames.length > 0) {
            frameIndex = frameIndex % frames.length;
            // A slot whose decode failed holds null, which is returned as is and skipped by draw.
            if (frameIndex >= 0 && frameIndex < frames.length) {
                return frames[frameIndex];
            }
        }
        return null;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        if (running) {
            // The first running draw starts the clock, so timing begins when drawing begins rather
            // than when setRunning was called.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            Bitmap frame = currentFrame();

            if (frame != null) {
                matrix.reset();

                float scale = size * 1f / frame.getWidth();
                matrix.postScale(scale ,scale);
                // Scale first, then translate by half the leftover space; the frame is exactly
                // centered when it is square.
                matrix.postTranslate((width - size) / 2, (height - size) / 2);
                canvas.drawBitmap(frame, matrix, paint);
            }
            // Requests the next draw at once, which keeps the animation going until
            // setRunning(false).
            invalidateSelf();
        } else {
            // Also ends the redraw loop, since this branch does not invalidate.
            startTime = 0;
        }
        canvas.restore();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        width = right - left;
        height = bottom - top;
    }

    public void setRunning(boolean running) {
        this.running = running;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }
}
