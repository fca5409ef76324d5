/*
 * scaleMatrix is the one state of the zoom. Every change to it runs checkBorderAndCenter and then
 * setImageMatrix, so the image never rests with gaps at its edges. fitImage resets the matrix
 * whenever the drawable or the view size changes, which throws away any zoom. A touch goes first
 * to gestureDetector. Only when that detector does not consume the event does it reach the pinch
 * detector and then the drag code, so a drag and a pinch can move the image in the same event.
 */
package cn.garmevio.cloudalbumlibs.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The big picture's image: fitted into the view (initScale), a pinch zooms it about the fingers up
 * to maxScale, a drag moves a zoomed image, and a double tap steps through mid, max and back.
 */
public class ZoomImageView extends ImageView {

    /**
     * Both limits are absolute matrix scales compared with getScale, not multiples of initScale.
     */
    static final float midScale = 2.0f;
    static final float maxScale = 4.0f;

    /**
     * Stays 1 until fitImage has a drawable and a non-zero size to work from.
     */
    float initScale = 1.0f;
    /**
     * While true, drags are ignored; AutoScaleRunnable clears it when it reaches its target.
     */
    boolean isAutoScaling;

    private final Matrix scaleMatrix = new Matrix();
    /**
     * A reused buffer, so getScale allocates nothing on each touch.
     */
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float lastX;
    private float lastY;
    /**
     * A change in this count marks a finger going down or up; see onTouchEvent.
     */
    private int lastPointerCount;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes ImageView draw with the image matrix, which is how every zoom and move here
        // takes effect.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomImageGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return true;
                }
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The zoom stays within initScale..maxScale.
                if (scale * factor > maxScale) {
                    // For example, at scale 3 a factor of 1.5 would reach 4.5, so the factor
                    // becomes 4/3 and the scale ends at exactly 4.
                    factor = maxScale / scale;
                } else if (scale * factor < initScale) {
                    factor = initScale / scale;
                }
                // Scaling about the focus keeps the point between the fingers still on screen.
                scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBorderAndCenter();
                setImageMatrix(scaleMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture is refitted, so any zoom of the previous one is lost.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the image to fit the view and centres it; that scale is initScale. */
    private void fitImage() {
        Drawable d = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // ImageView's constructor can call setImageDrawable before this class's fields are set,
        // and then scaleMatrix is still null. A zero size or a drawable with no intrinsic size
        // also leaves the matrix alone until a later call.
        if (d == null || scaleMatrix == null || width == 0 || height == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // For example, a 1080×1920 view and a 2000×1000 image give min(0.54, 1.92) = 0.54, so the
        // image fills the width and is 540 high.
        initScale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
        scaleMatrix.reset();
        // The translation first centres the unscaled image: (1080-2000)/2 = -460 and (1920-1000)/2
        // = 460. Scaling about the view centre then keeps it centred.
        scaleMatrix.postTranslate((width - dw) / 2f, (height - dh) / 2f);
        scaleMatrix.postScale(initScale, initScale, width / 2f, height / 2f);
        setImageMatrix(scaleMatrix);
    }

    public final float getScale() {
        scaleMatrix.getValues(matrixValues);
        // Reading only the x scale holds because every postScale here uses the same factor on both
        // axes and nothing rotates.
        return matrixValues[Matrix.MSCALE_X];
    }

    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // mapRect turns the image's own bounds into its bounds on screen under the current
            // matrix; with no drawable the rect stays empty.
            scaleMatrix.mapRect(rect);
        }
        return rect;
    }

    /** Keeps the image against the view's edges, or centred where it is smaller than the view. */
    private void checkBorderAndCenter() {
        RectF rect = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float dx = 0;
        float dy = 0;
        // An image wider than the view may not leave a gap at either side, so any gap is closed by
        // shifting the image.
        if (rect.width() >= width) {
            if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
        } else {
            // A narrower image is centred. For example, view width 1080 with left 100 and right
            // 700 gives 540 - 700 + 300 = 140, moving it to 240..840.
            dx = width / 2f - rect.right + rect.width() / 2f;
        }
        if (rect.height() >= height) {
            if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
        } else {
            dy = height / 2f - rect.bottom + rect.height() / 2f;
        }
        // The horizontal and vertical corrections are applied in one translation.
        scaleMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event the gesture detector consumes, such as a double tap, skips the pinch and the
        // drag.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        // A drag moves the image by the fingers' mean point.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Resetting on a count change stops the mean point's jump from moving the image. For
        // example, a second finger landing at (300,100) beside one at (100,100) shifts the mean by
        // 100 px.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
        }
        lastPointerCount = count;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null && !isAutoScaling) {
                    // The move is the change in the mean point since the last event; the border
                    // check then pulls the image back into place.
                    scaleMatrix.postTranslate(x - lastX, y - lastY);
                    checkBorderAndCenter();
                    setImageMatrix(scaleMatrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing the count makes the next touch reset the last point before it moves
                // anything.
                lastPointerCount = 0;
                break;
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Steps the scale towards targetScale about (x, y), one step each delay ms. */
    class AutoScaleRunnable implements Runnable {
        /**
         * Each step scales by 7% up or down.
         */
        private static final float BIGGER = 1.07f;
        private static final float SMALLER = 0.93f;

        private final float targetScale;
        private final float x;
        private final float y;
        private final int delay;
        private final float step;

        AutoScaleRunnable(float targetScale, float x, float y, int delay) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            this.delay = delay;
            // The direction is fixed once, from the scale at construction.
            step = getScale() < targetScale ? BIGGER : SMALLER;
        }

        @Override
        public void run() {
            scaleMatrix.postScale(step, step, x, y);
            checkBorderAndCenter();
            setImageMatrix(scaleMatrix);
            float scale = getScale();
            if ((step > 1f && scale < targetScale) || (step < 1f && scale > targetScale)) {
                // The next step runs on this view after delay ms.
                postDelayed(this, delay);
            } else {
                // The last step overshoots, so this corrects it. For example, going from 1 to 2
                // takes 11 steps to reach 1.07^11 ≈ 2.105, and 2/2.105 ≈ 0.95 brings it to exactly
                // 2.
                float last = targetScale / scale;
                scaleMatrix.postScale(last, last, x, y);
                checkBorderAndCenter();
                setImageMatrix(scaleMatrix);
                // Clearing the flag lets drags move the image again.
                isAutoScaling = false;
            }
        }
    }
}
