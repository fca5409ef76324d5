/*
 * Plays a looping nine-frame bitmap animation centred in the drawable's bounds. setBounds caches
 * the size and setPlaying switches playback. While playing, draw picks a frame from wall-clock
 * time since playback began and calls invalidateSelf, so the host keeps redrawing and the
 * animation advances. While stopped, nothing is drawn and the start time is cleared, so the next
 * play restarts from the first frame.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class SeekBarGifDrawable extends Drawable {

    private Matrix drawMatrix = new Matrix();
    private int viewWidth;
    private int viewHeight;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private boolean playing;
    private Bitmap[] frames;
    /**
     * Milliseconds each frame stays on screen.
     */
    private long frameDuration = 111;
    private long startTime;

    /**
     * Width in pixels each frame is scaled to; the height uses the same factor.
     */
    private int imageSize = ShareData.PxToDpi_xhdpi(70);

    public SeekBarGifDrawable(Context context) {
        frames = new Bitmap[]{
                BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_1),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_2),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_3),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_4),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_5),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_6),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_7),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_8),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_gif_9)};
    }

    /**
     * The index is elapsed time over frameDuration, minus one, clamped at zero and wrapped by the
     * frame count. For example, 500 ms gives floor(4.5) - 1 = 3, and 1200 ms gives 10 - 1 = 9,
     * which wraps to 0. Because of the minus one, frame 0 covers the first 222 ms.
     */
    private Bitmap getCurrentFrame() {
        long time = System.currentTimeMillis();
        int frameIndex = (int) Math.floor((time - startTime) * 1f / frameDuration) - 1;
        if (frameIndex < 0) {
            frameIndex = 0;
        }
        if (frames != null && frames.length > 0) {
            frameIndex %= frames.length;
            if (frameIndex >= 0 && frameIndex < frames.length) {
                return frames[frameIndex];
            }
        }

        return null;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Cached so draw can centre the frame without reading the bounds again.
        viewWidth = right - left;
        viewHeight = bottom - top;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        if (playing) {
            // Zero means not started, so the clock starts on the first draw while playing, not in
            // setPlaying.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            Bitmap bitmap = getCurrentFrame();
            if (bitmap != null) {
                drawMatrix.reset();
                // The scale comes from the bitmap width only; a 140-pixel-wide frame with
                // imageSize 70 is drawn at 0.5.
                float s = imageSize * 1f / bitmap.getWidth();
                drawMatrix.postScale(s, s);
                // Integer division centres a square of side imageSize; an odd leftover pixel goes
                // to the right or bottom.
                drawMatrix.postTranslate((viewWidth - imageSize) / 2, (viewHeight - imageSize) / 2);
                canvas.drawBitmap(bitmap, drawMatrix, paint);
            }
            // Requesting a redraw on every playing draw is what drives the animation.
            invalidateSelf();
        } else {
            startTime = 0;
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
