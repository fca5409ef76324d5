/*
 * Plays a looping frame animation, scaled to a fixed width and rotated about the center of its
 * bounds. The constructor decodes two bitmap sequences. setAspectRatio picks which sequence is
 * shown, setBlurRadius turns theme tinting of each shown frame on or off, and setRotation sets the
 * canvas rotation. Each draw advances the frame by the time since the first draw. advanceFrame
 * always calls invalidateSelf, so drawing continues while a host draws it. setBounds builds the
 * placement matrix, so frames sit correctly only after bounds are set.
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

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;

import java.util.ArrayList;

import my.zaldeZo.R;

public class SpinnerDrawable extends Drawable {
    private ArrayList<Bitmap> frames;
    private ArrayList<Bitmap> altFrames;
    /**
     * Set on the first draw and never reset, so the animation keeps its phase across bounds and
     * rotation changes.
     */
    private long startTime;
    private long frameDuration;
    private Bitmap currentFrame;
    private Paint paint;
    private int size;
    private Matrix matrix;
    /**
     * Scale factor shared by both frame sets: size divided by the width of the first normal frame
     * that decodes.
     */
    private float scale;
    private float aspectRatio;
    // -1 leaves the frames untinted
    private int blurRadius;
    private int rotation;
    private int width;
    private int height;
    private Context context;

    public SpinnerDrawable(Context context) {
        this.context = context;
        init(context);
    }

    /**
     * Decodes every frame up front and keeps them all in memory. Resources that fail to decode are
     * skipped, so each list holds only the frames that decoded.
     */
    private void init(Context context) {
        blurRadius = -1;
        frameDuration = 54;
        size = ScreenAdapter.scaleFor720(70);

        int[] normalFrames = new int[]{
                R.drawable._sti_00, R.drawable._sti_01, R.drawable._sti_02, R.drawable._sti_03, R.drawable._sti_04, R.drawable._sti_05,
                R.drawable._sti_06, R.drawable._sti_07, R.drawable._sti_08, R.drawable._sti_09, R.drawable._sti_10, R.drawable._sti_11,
                R.drawable._sti_12, R.drawable._sti_13, R.drawable._sti_14, R.drawable._sti_15, R.drawable._sti_16, R.drawable._sti_17,
                R.drawable._sti_18, R.drawable._sti_19, R.drawable._sti_20, R.drawable._sti_21, R.drawable._sti_22, R.drawable._sti_23,
                R.drawable._sti_24, R.drawable._sti_25, R.drawable._sti_26, R.drawable._sti_27, R.drawable._sti_28, R.drawable._sti_29,
                R.drawable._sti_30, R.drawable._sti_31, R.drawable._sti_32, R.drawable._sti_33, R.drawable._sti_34, R.drawable._sti_35,
                R.drawable._sti_36, R.drawable._sti_37, R.drawable._sti_38, R.drawable._sti_39, R.drawable._sti_40, R.drawable._sti_41,
                R.drawable._sti_42, R.drawable._sti_43, R.drawable._sti_44, R.drawable._sti_45, R.drawable._sti_46, R.drawable._sti_47,
                R.drawable._sti_48, R.drawable._sti_49, R.drawable._sti_50, R.drawable._sti_51, R.drawable._sti_52, R.drawable._sti_53,
        };
        int[] shortFrames = new int[]{
                R.drawable._sti_tiny_01, R.drawable._sti_tiny_02, R.drawable._sti_tiny_03, R.drawable._sti_tiny_04, R.drawable._sti_tiny_05, R.drawable._sti_tiny_06,
                R.drawable._sti_tiny_07, R.drawable._sti_tiny_08, R.drawable._sti_tiny_09, R.drawable._sti_tiny_10, R.drawable._sti_tiny_11, R.drawable._sti_tiny_12,
                R.drawable._sti_tiny_13, R.drawable._sti_tiny_14, R.drawable._sti_tiny_15, R.drawable._sti_tiny_16, R.drawable._sti_tiny_17, R.drawable._sti_tiny_18,
                R.drawable._sti_tiny_19, R.drawable._sti_tiny_20, R.drawable._sti_tiny_21, R.drawable._sti_tiny_22, R.drawable._sti_tiny_23, R.drawable._sti_tiny_24,
                R.drawable._sti_tiny_25, R.drawable._sti_tiny_26, R.drawable._sti_tiny_27, R.drawable._sti_tiny_28, R.drawable._sti_tiny_29, R.drawable._sti_tiny_30,
                R.drawable._sti_tiny_31, R.drawable._sti_tiny_32, R.drawable._sti_tiny_33, R.drawable._sti_tiny_34, R.drawable._sti_tiny_35, R.drawable._sti_tiny_36,
                R.drawable._sti_tiny_37, R.drawable._sti_tiny_38, R.drawable._sti_tiny_39, R.drawable._sti_tiny_40, R.drawable._sti_tiny_41, R.drawable._sti_tiny_42,
                R.drawable._sti_tiny_43, R.drawable._sti_tiny_44, R.drawable._sti_tiny_45, R.drawable._sti_tiny_46, R.drawable._sti_tiny_47, R.drawable._sti_tiny_48,
                R.drawable._sti_tiny_49, R.drawable._sti_tiny_50, R.drawable._sti_tiny_51, R.drawable._sti_tiny_52, R.drawable._sti_tiny_53, R.drawable._sti_tiny_54,
        };

        frames = new ArrayList<>();
        altFrames = new ArrayList<>();
        // If no normal frame decodes, scale stays 0 and setBounds builds a matrix that shrinks
        // every frame to nothing.
        for (int normalFrame : normalFrames) {
            Bitmap resFrame = BitmapFactory.decodeResource(context.getResources(), normalFrame);
            if (resFrame != null) {
                // Only the first decoded frame sets the scale; e.g. with size 105 and a frame 210
                // pixels wide, scale is 0.5.
                if (scale == 0) {
                    scale = (size * 1f / resFrame.getWidth());
                }
                frames.add(resFrame);
            }
        }
        for (int shortFrame : shortFrames) {
            Bitmap altResFrame = BitmapFactory.decodeResource(context.getResources(), shortFrame);
            if (altResFrame != null) {
                altFrames.add(altResFrame);
            }
        }

        paint = new Paint();
        matrix = new Matrix();
    }

    /**
     * Angle in degrees, applied around the bounds' center on each draw.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        advanceFrame();
        canvas.save();
        // Rotates the whole canvas, so the frame placed by the matrix turns with it about the
        // center.
        canvas.rotate(rotation, width / 2f, height / 2f);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // Skips drawing when no frame has been chosen yet or the chosen bitmap has been recycled.
        if (currentFrame != null && !currentFrame.isRecycled()) {
            canvas.drawBitmap(currentFrame, matrix, paint);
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

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        width = right - left;
        height = bottom - top;
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - size) / 2f, (height - size) / 2f);
    }

    /**
     * Read on every frame advance, so a change shows on the next draw without an invalidate. The
     * comparison is exact, so only 1.7777778f and 10.0f select the first set.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Any value other than -1 turns on tinting of each frame as it is shown.
     */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
        invalidateSelf();
    }

    private void advanceFrame() {
        // The index is elapsed / 54 ms minus one, clamped at 0, e.g. 540 ms gives 10 - 1 = 9. It
        // is wrapped by the first set's size and then used for either set.
        int frameIndex = (int) Math.floor((System.currentTimeMillis() - startTime) * 1f / frameDuration);
        frameIndex -= 1;
        if (frameIndex < 0) {
            frameIndex = 0;
        }
        if (frames != null && frames.size() > 0) {
            frameIndex = frameIndex % frames.size();
            if (frameIndex >= 0 && frameIndex < frames.size()) {
                // 16:9 and ratio 10 use the first frame set, other ratios the second
                currentFrame = (aspectRatio == 1.7777778f || aspectRatio == 10.0f) ? frames.get(frameIndex) : altFrames.get(frameIndex);
                if (blurRadius != -1) {
                    if (currentFrame != null && !currentFrame.isRecycled()) {
                        // Tinting runs on the chosen bitmap each time a frame is advanced, and the
                        // result replaces currentFrame for this draw.
                        currentFrame = ImageUtils2.themeTintBitmap(context, currentFrame);
                    }
                }
            }
        }
        // This call is unconditional, so each draw schedules the next one and the animation never
        // stops on its own.
        invalidateSelf();
    }
}
