/*
 * A one-finger spot picker drawn over the image. While a finger is down, it clamps the touch point
 * to the shown image, draws a ring there and renders a zoomed, rounded preview of the area around
 * it into a cache bitmap. That bitmap and the corner offsets for showing it go to the listener on
 * each frame. On release it reports the ring centre and its radius as a fraction of the shown
 * image width. A second finger suppresses the gesture until lift. setRadiusScale briefly shows a
 * centred ring of the new size.
 */
package cn.garmevio.view.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.view.BaseView;

public class AcneViewEx extends BeautyViewEx {


    /**
     * Colour and width shared by the touch ring, the preview ring and the centred resize ring.
     */
    public int ringColor = Color.WHITE;
    public  int strokeWidth = 2;
    /**
     * Corner where the listener should place the preview; shiftAwayFromCorner changes it, and
     * release or a second finger resets it to the top-left.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    public interface OnAcneListener
    {
        public void onCircleMoved(float cx, float cy, float radius);
        public void onCacheUpdated(Bitmap cacheBitmap, int offsetX, int offsetY);
        public void onTouchFinished();
        public void onPointerCount(int count);
        public void onSizeReset();
    }
    protected OnAcneListener listener;
    /**
     * True from touch down until up, cancel, second pointer or relayout; onDraw draws the ring and
     * preview only while it is set.
     */
    private boolean drawingActive = false;
    public AcneViewEx(Context context, OnAcneListener listener)
    {
        super(context);
        this.listener = listener;
    }



    private TouchState touchState;

    private Bitmap cacheBitmap;

    private float touchX;
    private float touchY;

    /**
     * Set by a second finger; moves are ignored and the next up only clears state, without
     * reporting a circle.
     */
    private boolean suppressed = false;
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public static class TouchState extends BaseView.ImageState
    {
        private PointF point = new PointF();
    }


    protected float baseRadius;
    protected float radius;
    /**
     * Time in milliseconds until which onDraw keeps showing the centred resize ring.
     */
    protected long showUntil;
    private int halfSize;
    private int innerPadding;
    private int cornerRadius;
    protected int extraOffset;

    @Override
    protected void initParams()
    {
        super.initParams();

        maxScale = 15.0f;

        // Half the preview bitmap's side; for a 1080 px wide screen this is 156, so the preview is
        // 312 px square.
        halfSize = (int)(0.145f * ScreenUtils.screenWidth);
        innerPadding = ScreenUtils.toPixels(10);
        cornerRadius = ScreenUtils.toPixels(5);
        // Rounds 1.3% of screen width, e.g. 1080 * 0.013 = 14.04, plus 0.5, gives 14.
        baseRadius = (int)(ScreenUtils.screenWidth * 0.013f + 0.5f);
        touchState = new TouchState();
        radius = baseRadius;
        extraOffset = ScreenUtils.toPixels(20);
    }

    // Moves the magnifier preview to the other top corner when the finger enters it
    protected void shiftAwayFromCorner(float x, float y) {
        // With side 312 on a 1080 px view, a finger at (100, 100) moves the preview to x 768, and
        // one at (1000, 100) moves it back to 0. Elsewhere the offsets keep their last value.
        int side = halfSize * 2;
        if (x < side && y < side) {
            offsetX = getWidth() - side;
            offsetY = 0;
        }
        else if (x > getWidth() - side && y < side) {
            offsetX = 0;
            offsetY = 0;
        }
    }




    @Override
    protected void onTouchCancel(MotionEvent event) {
        suppressed = false;
        drawingActive = false;
        super.onTouchCancel(event);
    }
    @Override
    protected void onTouchDown(MotionEvent event) {
        drawingActive = true;
        activeState = pendingState;

        touchX = downX; touchY = downY;
        // Clamping keeps the ring on the displayed image even if the finger lands outside it.
        float diff[] = new float[] { touchX, touchY };
        clampToImage(diff, 0, 0);

        touchX = diff[0]; touchY = diff[1];
        setTouchPoint(touchX, touchY);
        // The raw down point is used, so the corner check follows the finger rather than the
        // clamped ring.
        shiftAwayFromCorner(downX, downY);
        invalidate();

        if (listener != null) {
            int pointerCount = event.getPointerCount();
            listener.onPointerCount(pointerCount);
        }
    }
    @Override
    protected void onTouchMove(MotionEvent event) {
        if (suppressed) {
            return;
        }
        touchX = event.getX(); touchY = event.getY();
        float diff[] = new float[] { touchX, touchY };
        clampToImage(diff, 0, 0);

        touchX = diff[0]; touchY = diff[1];
        setTouchPoint(touchX, touchY);
        shiftAwayFromCorner(event.getX(), event.getY());
        invalidate();
    }

    @Override
    protected void onTouchUp(MotionEvent event) {
        if (suppressed) {
            suppressed = false;
            drawingActive = false;
            invalidate();
            return;
        }
        // Reports only when the lift point equals the stored point exactly. So a release where the
        // point was clamped to the image edge reports nothing.
        if (isAtTouchPoint(new PointF(upX, upY)) && tapEnabled && this.listener != null) {
            PointF touchPoint = new PointF(touchState.point.x, touchState.point.y);
            mapPoint(touchPoint, touchPoint);
            RectF imgRect = getCurImgShowRect();
            // The radius is sent as a fraction of the shown image width, e.g. radius 14 on an
            // image shown 700 px wide gives 0.02.
            this.listener.onCircleMoved(touchPoint.x, touchPoint.y, radius / imgRect.width());
        }
        if (listener != null) {
            offsetX = 0;
            offsetY = 0;
            // A null bitmap tells the listener to hide the preview.
            listener.onCacheUpdated(null, offsetX, offsetY);
            listener.onTouchFinished();
        }

        drawingActive = false;
        invalidate();
    }

    @Override
    protected void onPointerDown(MotionEvent event) {
        // Ends the current spot gesture so a multi-finger gesture handled by the base class cannot
        // leave a stray ring or preview.
        suppressed = true;
        drawingActive = false;
        super.onPointerDown(event);
        if (listener != null) {
            offsetX = 0;
            offsetY = 0;
            listener.onCacheUpdated(null, offsetX, offsetY);
            int pointerCount = event.getPointerCount();
            listener.onPointerCount(pointerCount);
        }
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);


        if(this.drawingActive)
        {
            canvas.save();
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColor(ringColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(touchState.point.x, touchState.point.y, radius, paint);
            canvas.restore();
            // The preview is re-rendered on every frame while drawing is active, so it tracks each
            // move.
            drawCacheBitmap();
        }

        if (null != imageState
                && !this.drawingActive
                && showUntil > System.currentTimeMillis()) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(ringColor);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
            // Invalidating from inside onDraw keeps redrawing until showUntil passes, which makes
            // the ring vanish about 500 ms after a radius change.
            invalidate();
        }
    }

    // Renders the image area around the touch point into the magnifier bitmap
    private void drawCacheBitmap() {
        int side = halfSize * 2;
        if (null == cacheBitmap) {
            // Allocated once and reused; its size comes from halfSize.
            cacheBitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        }
        Canvas cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.setDrawFilter(drawFilter);
        // Clears the previous frame, because the bitmap is reused.
        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The opaque rounded rectangle acts as a mask. With SRC_IN below, the image is drawn only
        // inside it, leaving an innerPadding-wide transparent border.
        cacheCanvas.drawRoundRect(new RectF(innerPadding, innerPadding, side - innerPadding, side - innerPadding), cornerRadius << 1, cornerRadius << 1, paint);
        cacheCanvas.save();
        cacheCanvas.translate(drawOffsetX, drawOffsetY);
        cacheCanvas.concat(startState.matrix);
        paint.reset();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Matrix m = new Matrix();
        // Maps the preview centre and the touch point back through startState.matrix, the
        // transform already concatenated on the canvas.
        float source[] = new float[]{halfSize, halfSize, touchX, touchY};
        float mapped[] = new float[source.length];
        unmapByMatrices(mapped, source, new Matrix[]{startState.matrix});
        m.set(imageState.matrix);
        // Shifting by their difference places the touched image area at the preview centre
        // (halfSize, halfSize).
        m.postTranslate(mapped[0] - mapped[2], mapped[1] - mapped[3]);
        cacheCanvas.drawBitmap(imageState.bitmap, m, paint);
        cacheCanvas.restore();


        cacheCanvas.save();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        paint.setStrokeWidth(strokeWidth);
        // Draws a ring at the preview centre matching the on-image ring's radius.
        cacheCanvas.drawCircle(halfSize, halfSize, radius, paint);
        cacheCanvas.restore();

        if (null != listener)
            listener.onCacheUpdated(cacheBitmap, offsetX, offsetY);
        // Detaches the bitmap from the temporary canvas after the listener has been handed it.
        cacheCanvas.setBitmap(null);
    }

    private void setTouchPoint(float x, float y) {
        touchState.point.set(x, y);
    }

    public void setRadiusScale(float scale) {
        // e.g. baseRadius 14 with scale 2 gives 28; scale 0.05 gives 0.7, which is raised to the 1
        // px floor.
        radius = baseRadius * scale;
        if (radius < 1f) radius = 1f;
        showUntil = System.currentTimeMillis() + 500;
        invalidate();
    }



    @Override
    protected void onLayoutSize(int w, int h) {
        super.onLayoutSize(w, h);
        activeState = pendingState;
        // A relayout stops any active ring and preview and tells the listener to reset.
        drawingActive = false;
        if (null != listener)
            listener.onSizeReset();
    }

    /**
     * src holds x,y pairs, so its length must be even. Each pair is clamped independently into the
     * shown image rectangle, shifted left and up by the offsets.
     */
    protected void clampToImage(float src[], float xOffset, float yOffset) {
        RectF rect = getCurImgShowRect();
        float minX = rect.left - xOffset;
        float minY = rect.top - yOffset;
        float maxX = rect.right - xOffset;
        float maxY = rect.bottom - yOffset;
        for (int i = 0, len = src.length; i < len; i += 2) {
            if (src[i] < minX) {
                src[i] = minX;
            }
            else if (src[i] > maxX) {
                src[i] = maxX;
            }
            if (src[i + 1] < minY) {
                src[i + 1] = minY;
            }
            else if (src[i + 1] > maxY) {
                src[i + 1] = maxY;
            }
        }
    }

    protected boolean isAtTouchPoint(PointF point) {
        // Exact float comparison; it succeeds only when the same coordinates were stored, as after
        // an unclamped move that ended where the finger lifted.
        return point.x == touchState.point.x && point.y == touchState.point.y;
    }
}
