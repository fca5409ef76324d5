/*
 * Draws one bitmap that the user can zoom and pan through scale and gesture detectors. It uses
 * three matrices: baseMatrix fits the bitmap to the view, suppMatrix holds the user's zoom and
 * pan, and drawMatrix is their product, rebuilt whenever it is needed. Gesture handling and
 * ZoomAnimation change suppMatrix. fitToBounds then centres or clamps the image against the view
 * and records which horizontal edge is reached, and onTouchEvent uses that to decide whether the
 * parent may intercept. getScale reads only suppMatrix, so scales are relative to the base fit.
 */
package cn.garmevio.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

@Deprecated
public class PreView extends View
{
    /**
     * When null, nothing is drawn and getDisplayRect returns null.
     */
    protected Bitmap bitmap;

    public interface ScaleChangeListener
    {
        void onScaleChanged(float scale);
    }

    protected FlingRunnable flingRunnable;
    protected View.OnClickListener clickListener;
    protected View.OnLongClickListener longClickListener;
    protected ScaleChangeListener scaleChangeListener;

    /**
     * maxScale starts at MID_SCALE (4) and midScale at MEDIUM_SCALE (2). A release outside
     * minScale..maxScale animates back to the nearest limit.
     */
    protected int animDuration = ANIM_DURATION;
    protected float minScale = MIN_SCALE;
    protected float midScale = MEDIUM_SCALE;
    protected float maxScale = MID_SCALE;
    protected float baseMaxScale = BASE_MAX_SCALE;
    /**
     * Focal point of the last applied zoomTo, used as the pivot for the snap-back animation on
     * release.
     */
    protected float lastPivotX;
    protected float lastPivotY;

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix drawMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    protected final RectF displayRect = new RectF();
    /**
     * Scratch array shared by getScale and ZoomAnimation. Every getScale call overwrites it, so
     * read the values you need before calling.
     */
    protected final float[] matrixValues = new float[9];

    /**
     * Set by fitToBounds: 2 means the image fits within the width and is centred, 0 means the left
     * edge is reached, 1 means the right edge is reached, and -1 means it overflows both sides.
     */
    protected int horizontalAlignment = 2;
    protected boolean allowParentInterceptOnEdge = true;
    /**
     * Set to true on a second pointer or when the image overflows both sides. It is cleared on
     * each touch down unless the alignment is -1.
     */
    protected boolean blockParentIntercept = false;
    /**
     * setScale will not start another animation while this is true.
     */
    protected boolean animating = false;
    protected boolean zoomEnabled = true;
    protected boolean fitCenter = false;

    protected View hostView = this;
    protected ScaleGestureDetector scaleDetector;
    protected GestureDetector gestureDetector;

    /**
     * Default limits. MAX_OVERSCALE and HALF_SCALE bound zoomTo, and the others seed the
     * per-instance fields.
     */
    protected static float MAX_OVERSCALE = 8f;
    protected static float MID_SCALE = 4f;
    protected static float MEDIUM_SCALE = 2f;
    protected static float MIN_SCALE = 1f;
    protected static float HALF_SCALE = 0.5f;
    protected static float BASE_MAX_SCALE = 3f;
    protected static int ANIM_DURATION = 150;

    public PreView(Context context)
    {
        super(context);
        scaleDetector = new ScaleGestureDetector(getContext(), new PreViewScaleListener(this));
        // Both listeners hold this view. While zoom is enabled, onTouchEvent passes every event to
        // both detectors.
        gestureDetector = new GestureDetector(new PreViewGestureListener(this));
    }

    /**
     * Multiplies the current zoom by scale around the focal point. Zooming in is refused once the
     * scale reaches MAX_OVERSCALE, and zooming out is refused at or below HALF_SCALE. A factor of
     * exactly 1 passes only between the two. Example: at scale 8, a factor of 1.2 is ignored but
     * 0.9 is applied.
     */
    protected void zoomTo(float scale, float focalX, float focalY, boolean fit)
    {
        float currentScale = getScale();
        if(currentScale < MAX_OVERSCALE || scale < 1.0f)
        {
            if(currentScale > HALF_SCALE || scale > 1.0f)
            {
                // Stored so that a later release animates back around the same point.
                lastPivotX = focalX;
                lastPivotY = focalY;
                suppMatrix.postScale(scale, scale, focalX, focalY);
                if(scaleChangeListener != null)
                {
                    // The zoom after this step is worked out from currentScale, so matrixValues
                    // is left untouched.
                    scaleChangeListener.onScaleChanged(currentScale * scale);
                }
                // ZoomAnimation passes false because it applies its own translation on each frame.
                if(fit)
                {
                    fitToBounds();
                }

                invalidate();
            }
        }
    }

    /**
     * Translates suppMatrix so the image is centred on each axis where it fits, and otherwise
     * closes a gap at an edge. Returns false only when there is no bitmap. Example: view height
     * 1000, image height 600, top at 50 gives deltaY = (1000-600)/2 - 50 = 150, which moves the
     * top to 200.
     */
    protected boolean fitToBounds()
    {
        RectF rect = getDisplayRectFor(getDrawMatrix());
        if(rect == null)
        {
            return false;
        }
        float deltaX = 0f;
        float deltaY = 0f;
        float height = rect.height();
        float width = rect.width();
        float hostHeight = getHeight();
        // For an image taller than the view, a gap at the top is closed first. A gap at the bottom
        // is closed only when the top is at or above 0.
        if(height <= hostHeight)
        {
            deltaY = hostHeight - height;
            deltaY = deltaY / 2 - rect.top;
        }
        else if(rect.top > 0)
        {
            deltaY = -rect.top;
        }
        else if(rect.bottom < hostHeight)
        {
            deltaY = hostHeight - rect.bottom;
        }

        float hostWidth = getWidth();
        if(width <= hostWidth)
        {
            deltaX = hostWidth - width;
            deltaX = deltaX / 2 - rect.left;
            horizontalAlignment = 2;
        }
        else if(rect.left >= 0f)
        {
            horizontalAlignment = 0;
            deltaX = -rect.left;
        }
        else if(rect.right <= hostWidth)
        {
            deltaX = hostWidth - rect.right;
            horizontalAlignment = 1;
        }
        else
        {
            // The image overflows both sides, so there is no horizontal shift and the parent is
            // kept from taking the drag.
            horizontalAlignment = -1;
            blockParentIntercept = true;
        }

        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    protected void resetMatrix()
    {
        suppMatrix.reset();
        fitToBounds();
    }

    public RectF getDisplayRect()
    {
        return getDisplayRectFor(getDrawMatrix());
    }

    /**
     * The returned Matrix is the same object on every call, so a caller must not keep it across
     * calls.
     */
    protected Matrix getDrawMatrix()
    {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * getMaxScale and getMaximumScale return the same field, as do getMediumScale and getMidScale.
     */
    public float getMaxScale()
    {
        return maxScale;
    }

    public float getMaximumScale()
    {
        return maxScale;
    }

    public float getMediumScale()
    {
        return midScale;
    }

    public float getMidScale()
    {
        return midScale;
    }

    public float getMinimumScale()
    {
        return minScale;
    }

    /**
     * A value of 1 means the base fit from initBaseMatrix.
     */
    public float getScale()
    {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public float getmBaseMaxScale()
    {
        return baseMaxScale;
    }

    public float getmMinScale()
    {
        return minScale;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(bitmap != null)
        {
            canvas.drawBitmap(bitmap, getDrawMatrix(), null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base fit depends on the view size. Before the first layout, width or height is 0 and
        // initBaseMatrix does nothing.
        initBaseMatrix(bitmap);
    }

    /**
     * With zoom disabled, every event returns false and nothing is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = false;

        if(zoomEnabled)
        {
            switch(event.getAction() & MotionEvent.ACTION_MASK)
            {
            case MotionEvent.ACTION_DOWN:
                // On each touch down the parent is told not to intercept. blockParentIntercept
                // then follows the alignment recorded by the last fitToBounds. Any running fling
                // is stopped.
                ViewParent parent = getParent();
                if(parent != null)
                {
                    parent.requestDisallowInterceptTouchEvent(true);
                    if(horizontalAlignment != -1)
                    {
                        blockParentIntercept = false;
                    }
                    else
                    {
                        blockParentIntercept = true;
                    }
                }
                cancelFling();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release or cancel, a scale outside the limits animates back to the nearer
                // limit around the last pivot. The rect check skips this when there is no bitmap.
                // Example: released at 5 with maxScale 4, it animates from 5 to 4.
                float currentScale = getScale();
                if(currentScale < minScale)
                {
                    RectF rect = getDisplayRect();
                    if(rect != null)
                    {
                        post(new ZoomAnimation(getScale(), minScale, lastPivotX, lastPivotY));
                        handled = true;
                    }
                }
                else if(currentScale > maxScale)
                {
                    RectF rect = getDisplayRect();
                    if(rect != null)
                    {
                        post(new ZoomAnimation(getScale(), maxScale, lastPivotX, lastPivotY));
                        handled = true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a pinch, so the parent must not take the gesture.
                blockParentIntercept = true;
                break;
            }

            // Both detectors see every event, including those already handled above, and the
            // result is true if any step consumed it.
            handled |= scaleDetector.onTouchEvent(event);
            if(gestureDetector.onTouchEvent(event))
            {
                handled = true;
            }
        }

        return handled;
    }

    public void setAllowParentInterceptOnEdge(boolean allow)
    {
        allowParentInterceptOnEdge = allow;
    }

    public void setBaseMaxScale(float scale)
    {
        this.baseMaxScale = scale;
    }

    /**
     * Only the base fit is recomputed. suppMatrix is kept, so an earlier zoom and pan carry over
     * to the new bitmap.
     */
    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        initBaseMatrix(bitmap);
        invalidate();
    }

    /**
     * The base fit is recomputed and the user zoom cleared only when a bitmap is set. Otherwise
     * the flag takes effect on the next initBaseMatrix.
     */
    public void setIsFitCenter(boolean isFitCenter)
    {
        this.fitCenter = isFitCenter;
        if(bitmap != null)
        {
            initBaseMatrix(bitmap);
            resetMatrix();
            invalidate();
        }
    }

    public void setLongClickListener(View.OnLongClickListener listener)
    {
        this.longClickListener = listener;
    }

    /**
     * The listener is kept in clickListener without calling super, so View's own click handling
     * never receives it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener)
    {
        this.clickListener = listener;
    }

    public void setScale(float scale)
    {
        setScale(scale, false);
    }

    public void setScaleChangeListener(ScaleChangeListener listener)
    {
        this.scaleChangeListener = listener;
    }

    public void setZoomEnabled(boolean zoom)
    {
        this.zoomEnabled = zoom;
    }

    /**
     * The pivot is the view centre. Integer division rounds an odd width or height down.
     */
    public void setScale(float scale, boolean animate)
    {
        setScale(scale, getWidth() / 2, getHeight() / 2, animate);
    }

    /**
     * The equality test runs before clamping, so a request equal to the current scale does nothing
     * even when that scale is out of range. Without animation, setScale replaces any pan with a
     * plain scale around the focal point, and fitToBounds then re-centres the result. An animated
     * request made while another animation runs is dropped.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate)
    {
        if(scale != getScale())
        {
            if(scale < minScale)
            {
                scale = minScale;
            }
            if(scale > maxScale)
            {
                scale = maxScale;
            }
            if(animate)
            {
                if(!animating)
                {
                    post(new ZoomAnimation(getScale(), scale, focalX, focalY));
                }
            }
            else
            {
                suppMatrix.setScale(scale, scale, focalX, focalY);
                fitToBounds();
                invalidate();
            }
        }
    }

    /**
     * Leaves the previous baseMatrix unchanged when there is no bitmap or no view size. If either
     * view-to-bitmap ratio is below 1, the image is shrunk by the smaller ratio. Otherwise it is
     * enlarged by the smaller ratio, capped at baseMaxScale unless fitCenter is set, and then
     * centred. Example: view 1080x1920, bitmap 540x640 gives ratios 2 and 3, scale 2 and an offset
     * of (0, 320).
     */
    protected void initBaseMatrix(Bitmap bitmap)
    {
        if(bitmap != null && getWidth() != 0 && getHeight() != 0)
        {
            float viewWidth = getWidth();
            float viewHeight = getHeight();
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            baseMatrix.reset();
            float heightScale = viewWidth / bitmapWidth;
            float widthScale = viewHeight / bitmapHeight;
            float scale;
            if(heightScale < 1.0f || widthScale < 1.0f)
            {
                scale = Math.min(1.0f, Math.min(heightScale, widthScale));
            }
            else
            {
                if(fitCenter)
                {
                    scale = Math.min(heightScale, widthScale);
                }
                else
                {
                    scale = Math.min(baseMaxScale, Math.min(heightScale, widthScale));
                }
            }

            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - bitmapWidth * scale) / 2F, (viewHeight - bitmapHeight * scale) / 2F);
        }
    }

    /**
     * Returns null without a bitmap. Otherwise it returns the shared displayRect, which the next
     * call overwrites.
     */
    protected RectF getDisplayRectFor(Matrix matrix)
    {
        if(bitmap == null)
        {
            return null;
        }
        displayRect.set(0F, 0F, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    protected void cancelFling()
    {
        if(flingRunnable != null)
        {
            flingRunnable.cancel();
            flingRunnable = null;
        }
    }

    /**
     * Animates suppMatrix from one scale to another over animDuration ms, posting a frame about
     * every 16 ms and moving scale and translation linearly. The constructor finds the end
     * translation by applying the final zoom and fitToBounds to suppMatrix, reading the result,
     * and then restoring the saved values.
     */
    protected class ZoomAnimation implements Runnable
    {
        private final long startTime;
        private final float startScale;
        private final float endScale;
        private final float endX, endY;
        private final float startX, startY;
        private Interpolator interpolator;

        private float elapsedFraction()
        {
            // Fraction of animDuration that has elapsed, capped at 1. Example: 75 ms into a 150 ms
            // animation gives 0.5.
            float fraction = Math.min(1.0f, ((float)(System.currentTimeMillis() - startTime) * 1.0f) / animDuration);
            return interpolator.getInterpolation(fraction);
        }

        public ZoomAnimation(float fromScale, float endScale, float pivotX, float pivotY)
        {
            interpolator = new LinearInterpolator();
            startTime = System.currentTimeMillis();
            // Set here rather than on the first frame, so setScale refuses a second animation as
            // soon as this one is posted.
            animating = true;
            startScale = fromScale;
            this.endScale = endScale;
            suppMatrix.getValues(matrixValues);
            startX = matrixValues[Matrix.MTRANS_X];
            startY = matrixValues[Matrix.MTRANS_Y];
            // Work out where we need to translate to...
            float deltaScale = endScale / fromScale;
            suppMatrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
            fitToBounds();
            float[] tempValues = new float[9];
            suppMatrix.getValues(tempValues);
            endX = tempValues[Matrix.MTRANS_X];
            endY = tempValues[Matrix.MTRANS_Y];
            // matrixValues still holds the start state, because the trial zoom wrote its result
            // only to tempValues.
            suppMatrix.setValues(matrixValues);
        }

        public void run()
        {
            float time = elapsedFraction();
            float scale = startScale + (endScale - startScale) * time;
            suppMatrix.getValues(matrixValues);
            // This is the ratio from the current scale to this frame's target, because zoomTo
            // applies a relative factor.
            float scale2 = scale / getScale();
            zoomTo(scale2, matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y], false);
            // The translation is interpolated separately, and the difference is applied on top of
            // the zoom.
            float nX = startX + (endX - startX) * time;
            float nY = startY + (endY - startY) * time;
            float dX = nX - matrixValues[Matrix.MTRANS_X];
            float dY = nY - matrixValues[Matrix.MTRANS_Y];
            suppMatrix.postTranslate(dX, dY);

            if(time < 1.0f)
            {
                hostView.postDelayed(this, 16L);
            }
            else
            {
                // The last frame sets the exact end scale and translation, which removes drift
                // left by the per-frame steps. It then refits and reports endScale.
                suppMatrix.setScale(endScale, endScale);
                suppMatrix.postTranslate(endX, endY);
                animating = false;
                fitToBounds();
                if(scaleChangeListener != null)
                {
                    scaleChangeListener.onScaleChanged(endScale);
                }
            }

            invalidate();
        }
    }

    /**
     * Scrolls the image after a fling. The OverScroller works in positions that are the negated
     * display-rect offsets, and each frame applies the change since the last frame to suppMatrix.
     */
    protected class FlingRunnable implements Runnable
    {
        private final OverScroller scroller;
        private int lastX;
        private int lastY;

        public FlingRunnable(Context context)
        {
            scroller = new OverScroller(context);
        }

        public void cancel()
        {
            scroller.forceFinished(true);
        }

        public void run()
        {
            // Once the scroller finishes, an edge within one pixel of the view edge is snapped
            // onto it, the image is refitted and the runnable stops.
            if(scroller.isFinished())
            {
                RectF rect = getDisplayRect();
                if(rect != null)
                {
                    float dX = 0f;
                    if(rect.left > -1f && rect.left < 1f)
                    {
                        dX = -rect.left;
                    }
                    else if(rect.right > getWidth() - 1 && rect.right < getWidth() + 1)
                    {
                        dX = getWidth() - rect.right;
                    }

                    suppMatrix.postTranslate(dX, 0f);
                    fitToBounds();
                    invalidate();
                }
                return;
            }

            if(scroller.computeScrollOffset())
            {
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                // The scroller position grows as the image moves left, so the applied delta is the
                // last position minus the current one.
                suppMatrix.postTranslate(lastX - x, lastY - y);
                invalidate();
                lastX = x;
                lastY = y;
                postDelayed(this, 16L);
            }
        }

        public void fling(int width, int height, int velocityX, int velocityY)
        {
            RectF rect = getDisplayRect();
            if(rect == null)
            {
                return;
            }

            // startX is how far the image's left edge lies left of the view. The range is 0 to the
            // overflow when the image is wider than the view, and is pinned to startX otherwise.
            // Example: image width 1500, view width 1000 and left at -200 give startX 200 and a
            // range of 0..500.
            int startX = Math.round(-rect.left);
            int minX;
            int maxX;
            if(width < rect.width())
            {
                maxX = Math.round(rect.width() - width);
                minX = 0;
            }
            else
            {
                maxX = minX = startX;
            }

            int startY = Math.round(-rect.top);
            int minY;
            int maxY;
            if(height < rect.height())
            {
                maxY = Math.round(rect.height() - height);
                minY = 0;
            }
            else
            {
                maxY = minY = startY;
            }

            lastX = startX;
            lastY = startY;
            // This only configures the scroller. The runnable has to be posted separately for the
            // image to move.
            if(startX != maxX || startY != maxY)
            {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }
    }
}
