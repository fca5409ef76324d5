package cn.garmevio.view.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cn.garmevio.view.BaseView;

/**
 * The picture of a face tool: imageState's bitmap drawn through drawOffset, startState's matrix
 * (the whole view) and its own matrix (fitted into the view, then moved and pinched by the user).
 * Item coordinates are those before drawOffset; show coordinates are the view's.
 */
public class BeautyViewEx extends BaseView
{
    public boolean touchReady = true;
    public boolean tapEnabled = true;
    protected float drawOffsetX;
    protected float drawOffsetY;
    protected int touchSlop;
    /** imageState's matrix as init() fitted it, before any zoom. */
    protected Matrix fitMatrix = new Matrix();
    /** imageState's matrix as it was when the gesture in progress began. */
    protected Matrix gestureStartMatrix = new Matrix();
    protected PaintFlagsDrawFilter bitmapFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BeautyViewEx(Context context)
    {
        super(context);
        initParams();
    }

    protected void initParams()
    {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        activeState = pendingState;
    }

    /** A picture of another size is fitted anew; one of the same size keeps the zoom. */
    @Override
    public void setImage(Bitmap bmp)
    {
        Bitmap old = imageState.bitmap;
        super.setImage(bmp);
        if(old == null || bmp == null || old.getWidth() != bmp.getWidth() || old.getHeight() != bmp.getHeight())
        {
            touchReady = false;
            post(new BeautyViewInitRunnable(this));
            post(new BeautyViewShowRunnable(this));
        }
    }

    /** Fits the picture into the view, centred, and clears the zoom. */
    protected void init()
    {
        Bitmap bmp = imageState.bitmap;
        if(bmp == null || bmp.isRecycled() || viewWidth <= 0 || viewHeight <= 0) return;
        float scale = Math.min((float)viewWidth / bmp.getWidth(), (float)viewHeight / bmp.getHeight());
        imageState.matrix.reset();
        imageState.matrix.postScale(scale, scale);
        imageState.matrix.postTranslate((viewWidth - bmp.getWidth() * scale) / 2f, (viewHeight - bmp.getHeight() * scale) / 2f);
        fitMatrix.set(imageState.matrix);
        startState.matrix.reset();
        activeState = pendingState;
        invalidate();
    }

    protected void refresh()
    {
        if(imageState.bitmap != null && fitMatrix.isIdentity()) init();
        invalidate();
    }

    @Override
    protected void onLayoutSize(int width, int height)
    {
        if(width != viewWidth || height != viewHeight)
        {
            viewWidth = width;
            viewHeight = height;
            touchReady = false;
            init();
            post(new BeautyViewRefreshRunnable(this));
            post(new BeautyViewEnableRunnable(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(!touchReady) return true;
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN) gestureStartMatrix.set(imageState.matrix);
        if(event.getActionMasked() == MotionEvent.ACTION_CANCEL)
        {
            onTouchCancel(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** A gesture taken over by a parent: nothing of it is applied. */
    protected void onTouchCancel(MotionEvent event)
    {
        if(activeState == imageState) imageState.matrix.set(gestureStartMatrix);
        finishGesture();
        activeState = pendingState;
    }

    @Override
    protected void onTouchDown(MotionEvent event)
    {
        activeState = imageState;
        loadStateMatrix(activeState, downX, downY);
    }

    @Override
    protected void onTouchMove(MotionEvent event)
    {
        if(activeState == imageState)
        {
            initStateMatrix(imageState, event.getX(), event.getY());
            invalidate();
        }
    }

    @Override
    protected void onTouchUp(MotionEvent event)
    {
        if(activeState == imageState) finishGesture();
        activeState = pendingState;
    }

    @Override
    protected void onPointerDown(MotionEvent event)
    {
        activeState = imageState;
        startTransform(imageState, pointer0X, pointer0Y, pointer1X, pointer1Y);
    }

    @Override
    protected void onPointerMove(MotionEvent event)
    {
        if(activeState == imageState)
        {
            transformState(imageState, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
            invalidate();
        }
    }

    @Override
    protected void onPointerUp(MotionEvent event)
    {
        finishGesture();
        // the finger left on the picture moves nothing until it is lifted
        activeState = pendingState;
    }

    /** Keeps the zoom within minScale..maxScale of the fitted size and the picture over the view. */
    protected void finishGesture()
    {
        if(imageState.bitmap == null) return;
        RectF org = getOrgImgShowRect();
        RectF cur = getCurImgShowRect();
        float scale = cur.width() / org.width();
        float fix = scale < 1 ? 1 / scale : (scale > maxScale ? maxScale / scale : 1);
        imageState.matrix.postScale(fix, fix, cur.centerX() - drawOffsetX, cur.centerY() - drawOffsetY);
        cur = getCurImgShowRect();
        float dx = cur.width() <= viewWidth ? viewWidth / 2f - cur.centerX() : (cur.left > 0 ? -cur.left : (cur.right < viewWidth ? viewWidth - cur.right : 0));
        float dy = cur.height() <= viewHeight ? viewHeight / 2f - cur.centerY() : (cur.top > 0 ? -cur.top : (cur.bottom < viewHeight ? viewHeight - cur.bottom : 0));
        imageState.matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if(imageState.bitmap != null && !imageState.bitmap.isRecycled())
        {
            canvas.save();
            canvas.setDrawFilter(bitmapFilter);
            canvas.translate(drawOffsetX, drawOffsetY);
            canvas.concat(startState.matrix);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(imageState.bitmap, imageState.matrix, paint);
            canvas.restore();
        }
    }

    protected RectF getBitmapRect()
    {
        Bitmap bmp = imageState.bitmap;
        return bmp == null ? new RectF() : new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
    }

    /** The picture's rect in item coordinates. */
    public RectF getCurImgLogicRect()
    {
        RectF rect = getBitmapRect();
        mapRectWithMatrices(rect, rect, new Matrix[]{startState.matrix, imageState.matrix});
        return rect;
    }

    /** The picture's rect in the view. */
    public RectF getCurImgShowRect()
    {
        RectF rect = getCurImgLogicRect();
        rect.offset(drawOffsetX, drawOffsetY);
        return rect;
    }

    /** The picture's rect in the view at its fitted size. */
    public RectF getOrgImgShowRect()
    {
        RectF rect = getBitmapRect();
        mapRectWithMatrices(rect, rect, new Matrix[]{startState.matrix, fitMatrix});
        rect.offset(drawOffsetX, drawOffsetY);
        return rect;
    }

    /** Matrices in the order a canvas concatenates them: the last one acts first. */
    protected static Matrix concat(Matrix[] matrices)
    {
        Matrix m = new Matrix();
        for(Matrix one : matrices)
        {
            if(one != null) m.preConcat(one);
        }
        return m;
    }

    public void mapByMatrices(float[] dst, float[] src, Matrix[] matrices)
    {
        concat(matrices).mapPoints(dst, src);
    }

    public void unmapByMatrices(float[] dst, float[] src, Matrix[] matrices)
    {
        Matrix inverse = new Matrix();
        concat(matrices).invert(inverse);
        inverse.mapPoints(dst, src);
    }

    public void unmapPointByMatrices(PointF dst, PointF src, Matrix[] matrices)
    {
        float[] pts = {src.x, src.y};
        unmapByMatrices(pts, pts, matrices);
        dst.set(pts[0], pts[1]);
    }

    public void mapRectWithMatrices(RectF dst, RectF src, Matrix[] matrices)
    {
        concat(matrices).mapRect(dst, src);
    }

    /** Item coordinates to the view's. */
    public void toShowPoint(PointF dst, PointF src)
    {
        dst.set(src.x + drawOffsetX, src.y + drawOffsetY);
    }

    public void toShowPoints(float[] dst, float[] src)
    {
        for(int i = 0; i + 1 < src.length; i += 2)
        {
            dst[i] = src[i] + drawOffsetX;
            dst[i + 1] = src[i + 1] + drawOffsetY;
        }
    }

    /** The view's coordinates to item coordinates. */
    public void toItemPoint(PointF dst, PointF src)
    {
        dst.set(src.x - drawOffsetX, src.y - drawOffsetY);
    }

    public void toItemPoints(float[] dst, float[] src)
    {
        for(int i = 0; i + 1 < src.length; i += 2)
        {
            dst[i] = src[i] - drawOffsetX;
            dst[i + 1] = src[i + 1] - drawOffsetY;
        }
    }

    /** Item coordinates to the picture's pixels. */
    public void toImagePoints(float[] dst, float[] src)
    {
        unmapByMatrices(dst, src, new Matrix[]{startState.matrix, imageState.matrix});
    }

    public void toImagePoint(PointF dst, PointF src)
    {
        unmapPointByMatrices(dst, src, new Matrix[]{startState.matrix, imageState.matrix});
    }

    /** The view's coordinates to fractions (0..1) of the shown picture. */
    public boolean toNormalizedPoints(float[] dst, float[] src)
    {
        if(imageState.bitmap == null) return false;
        RectF rect = getCurImgShowRect();
        for(int i = 0; i + 1 < src.length; i += 2)
        {
            dst[i] = (src[i] - rect.left) / rect.width();
            dst[i + 1] = (src[i + 1] - rect.top) / rect.height();
        }
        return true;
    }

    public void mapPoint(PointF dst, PointF src)
    {
        float[] pts = {src.x, src.y};
        toNormalizedPoints(pts, pts);
        dst.set(pts[0], pts[1]);
    }

    /** Grows (or shrinks) rect about its centre by scale. */
    public void expandRect(RectF rect, float scale)
    {
        float dw = rect.width() * (scale - 1) / 2f;
        float dh = rect.height() * (scale - 1) / 2f;
        rect.inset(-dw, -dh);
    }
}
