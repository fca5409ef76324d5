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

/**
 * Loops one of two frame sets at 54 ms per frame, rotated about the bounds centre. aspectRatio
 * picks the set on each draw.
 */
public class SpinnerDrawable extends Drawable {
    private ArrayList<Bitmap> frames;
    private ArrayList<Bitmap> altFrames;
    private long startTime;
    private long frameDuration;
    private Bitmap currentFrame;
    private Paint paint;
    private int size;
    private Matrix matrix;
    private float scale;
    private float aspectRatio;
    // -1 leaves the frames untinted
    private int blurRadius;
    private int rotation;
    private int width;
    private int height;
    private Context context;

    public SpinnerDrawable(Context context) {
        // The context is kept for tinting frames during draw.
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        blurRadius = -1;
        frameDuration = 54;
        size = ScreenAdapter.scaleFor720(70);

        int[] normalFrames = new int[]{
                2131231976, 2131231977, 2131231978, 2131231979, 2131231980, 2131231981,
                2131231982, 2131231983, 2131231984, 2131231985, 2131231986, 2131231987,
                2131231988, 2131231989, 2131231990, 2131231991, 2131231992, 2131231993,
                2131231994, 2131231995, 2131231996, 2131231997, 2131231998, 2131231999,
                2131232000, 2131232001, 2131232002, 2131232003, 2131232004, 2131232005,
                2131232006, 2131232007, 2131232008, 2131232009, 2131232010, 2131232011,
                2131232012, 2131232013, 2131232014, 2131232015, 2131232016, 2131232017,
                2131232018, 2131232019, 2131232020, 2131232021, 2131232022, 2131232023,
                2131232024, 2131232025, 2131232026, 2131232027, 2131232028, 2131232029,
        };
        int[] shortFrames = new int[]{
                2131232030, 2131232031, 2131232032, 2131232033, 2131232034, 2131232035,
                2131232036, 2131232037, 2131232038, 2131232039, 2131232040, 2131232041,
                2131232042, 2131232043, 2131232044, 2131232045, 2131232046, 2131232047,
                2131232048, 2131232049, 2131232050, 2131232051, 2131232052, 2131232053,
                2131232054, 2131232055, 2131232056, 2131232057, 2131232058, 2131232059,
                2131232060, 2131232061, 2131232062, 2131232063, 2131232064, 2131232065,
                2131232066, 2131232067, 2131232068, 2131232069, 2131232070, 2131232071,
                2131232072, 2131232073, 2131232074, 2131232075, 2131232076, 2131232077,
                2131232078, 2131232079, 2131232080, 2131232081, 2131232082, 2131232083,
        };

        frames = new ArrayList<>();
        altFrames = new ArrayList<>();
        for (int normalFrame : normalFrames) {
            Bitmap resFrame = BitmapFactory.decodeResource(context.getResources(), normalFrame);
            // Frames that fail to decode are skipped, so a list can be shorter than its id array.
            if (resFrame != null) {
                // The scale comes from the first decoded normal frame and is used for every frame
                // of both sets.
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

    public void setRotation(int rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // startTime is set on the first draw and never reset, so the loop phase carries on across
        // hides.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        advanceFrame();
        canvas.save();
        // The rotation is in degrees about the centre of the bounds and applies on top of the
        // frame matrix.
        canvas.rotate(rotation, width / 2f, height / 2f);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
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

    /**
     * The matrix is rebuilt only here. Width 200 with size 70 centres the frame at offset 65.
     */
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
     * The ratio is compared by exact float equality, so 16f / 9f matches the first set. It takes
     * effect on the next draw.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Any value other than -1 only switches tinting on. The radius itself is never passed to the
     * tint call.
     */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
        invalidateSelf();
    }

    private void advanceFrame() {
        // The first frame is held for two periods. Elapsed 300 ms gives floor(300 / 54) = 5, minus
        // 1, so frame 4.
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
                // Tinting runs on every draw, on the frame just read from the list.
                if (blurRadius != -1) {
                    if (currentFrame != null && !currentFrame.isRecycled()) {
                        currentFrame = ImageUtils2.themeTintBitmap(context, currentFrame);
                    }
                }
            }
        }
        // Invalidating on every advance keeps the animation redrawing for as long as the drawable
        // is drawn.
        invalidateSelf();
    }
}
