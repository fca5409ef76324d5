/*
 * Decodes one frame of a video at a given time, fits it to the requested size and rotation, and
 * reports the result to a listener. The listener is held weakly, so a loader never keeps its
 * extractor's collector alive.
 */
package cn.garmevio.k.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.elnenor.media.AVUtils;

import java.lang.ref.WeakReference;

public class FrameLoader implements Runnable {

    private WeakReference<FrameLoadListener> listenerRef;
    private FrameExtractor.FrameRequest request;

    public FrameLoader(FrameExtractor.FrameRequest request) {
        this.request = request;
    }

    public void setListener(FrameLoadListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void run() {
        // Interruption is checked only here; a decode already under way runs to the end.
        if (!Thread.currentThread().isInterrupted()) {
            Bitmap bitmap = decodeFrame(request.path, request.timeUs);
            FrameLoadListener listener = listenerRef.get();
            if (listener != null) {
                listener.onFrameLoaded(request, bitmap);
            }
        }
    }


    public Bitmap decodeFrame(String videoPath, long timeUs) {
        Bitmap ret = null;
        try {
            // Any failure in decoding or fitting yields null, which the listener still receives as
            // a finished frame. This includes createBitmap rejecting a zero or negative w or h.
            Bitmap bitmap = AVUtils.avDecodeOneFrame(videoPath, timeUs, false, false, 0);
            ret = fitBitmap(bitmap, request.width, request.height, request.rotation);
        } catch (Throwable t) {
        }
        return ret;
    }


    /**
     * Returns the frame as it is when it already matches w by h with no rotation. Otherwise it
     * draws the frame into a new ARGB_8888 bitmap of exactly w by h, scaled to cover the whole
     * target and centred, so the side that overflows is cropped.
     */
    private static Bitmap fitBitmap(Bitmap bitmap, int w, int h, int rotation) {
        Bitmap ret = null;
        if (bitmap != null) {
            if (bitmap.getWidth() != w || bitmap.getHeight() != h || rotation != 0) {
                {
                    Bitmap out = null;

                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    float s;

                    // At 90 or 270 the frame's width and height swap, so the comparison uses the
                    // source's height over its width.
                    if (rotation == 90 || rotation == 270) {
                        if ((1.0f * w / h) < (1.0f * bitmap.getHeight() / bitmap.getWidth()))//宽高比小于原图，缩放后，顶格高度，宽度进行居中处理
                        {
                            s = 1.0f * h / bitmap.getWidth();

                        } else//宽高比大于原图，缩放后，顶格宽度，高度进行居中处理
                        {
                            s = 1.0f * w / bitmap.getHeight();
                        }
                    } else {

                        if ((1.0f * w / h) < (1.0f * bitmap.getWidth() / bitmap.getHeight()))//宽高比小于原图，缩放后，顶格高度，宽度进行居中处理
                        {
                            s = 1.0f * h / bitmap.getHeight();

                        } else//宽高比大于原图，缩放后，顶格宽度，高度进行居中处理
                        {
                            s = 1.0f * w / bitmap.getWidth();
                        }
                    }
                    //缩放
                    matrix.postScale(s, s);

                    //居中
                    float mx = (w - bitmap.getWidth() * s) * 0.5f;
                    float my = (h - bitmap.getHeight() * s) * 0.5f;
                    // Example: 1920x1080 into 200x200 with no rotation gives s = 200/1080, about
                    // 0.185, and a scaled width of about 356, so mx is about -78 and each side
                    // loses 78 px. Rotation was about the source centre, so the centre survives,
                    // and this move places it at w/2, h/2.
                    matrix.postTranslate(mx, my);

                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(out);
                    c.drawBitmap(bitmap, matrix, paint);

                    ret = out;
                }
            } else {
                ret = bitmap;
            }
        }
        return ret;
    }

    public interface FrameLoadListener {

        void onFrameLoaded(FrameExtractor.FrameRequest request, Bitmap bitmap);
    }
}
