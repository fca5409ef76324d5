package cn.garmevio.view.beauty;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.garmevio.easing.Tweener;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.view.BaseView;

/**
 * The face tools' picture with its modes (operateMode; 8 picks one of several faces, whose index
 * goes to the callback) and its animated zoom (a tween from the picture's matrix to targetScale
 * about zoomCenter, moved by deltaX/deltaY).
 */
public class BeautyCommonViewEx extends BeautyViewEx
{
    public interface ControlCallback
    {
        /** The user picked the face at index. */
        void onItemSelected(int index);

        /** An animated zoom has ended. */
        void onRestore();
    }

    public static final int MODE_SELECT_FACE = 8;

    protected ControlCallback callback;
    public int faceIndex = -1;
    protected int operateMode = -1;
    public boolean selectEnabled = true;
    protected boolean isClick;
    public int tintColor = 0xb3ffffff;
    protected float touchAngle;

    protected Tweener tween;
    protected float targetScale = 1;
    protected float zoomCenterX;
    protected float zoomCenterY;
    protected float deltaX;
    protected float deltaY;
    protected float offsetX;
    protected float offsetY;
    protected int tweenDuration = 300;
    protected Runnable tweenRunnable = new BeautyCommonViewRefreshRunnable(this);
    protected Runnable delayRunnable = new BeautyCommonViewResetRunnable(this);
    protected BaseView.ImageState tweenState;

    public BeautyCommonViewEx(Context context)
    {
        super(context);
        resetView();
    }

    protected void resetView()
    {
        removeCallbacks(tweenRunnable);
        if(tween != null) tween.finish();
        deltaX = 0;
        deltaY = 0;
        targetScale = 1;
        resetTouchState();
    }

    public void setMode(int mode)
    {
        resetTouchState();
        operateMode = mode;
        invalidate();
    }

    public int getMode()
    {
        return operateMode;
    }

    protected void resetTouchState()
    {
        activeState = pendingState;
        isClick = false;
    }

    /** Drops the picture's dragged state and what is drawn for the gesture over it. */
    protected void clearOverlay()
    {
        resetTouchState();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(!touchReady) return true;
        handleTouch(event);
        return true;
    }

    /** Every touch event: a tap picks a face in MODE_SELECT_FACE, the rest moves the picture. */
    protected void handleTouch(MotionEvent event)
    {
        switch(event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if(MathUtils.distance(event.getX() - downX, event.getY() - downY) > touchSlop) isClick = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isClick = false;
                break;
        }
        super.onTouchEvent(event);
        if(event.getActionMasked() == MotionEvent.ACTION_UP && isClick && operateMode == MODE_SELECT_FACE && selectEnabled)
        {
            int index = findFace(event.getX(), event.getY());
            if(index >= 0)
            {
                faceIndex = index;
                if(callback != null) callback.onItemSelected(index);
            }
        }
    }

    /** The face whose points (fractions of the picture) surround the view's point x, y; -1 for none. */
    protected int findFace(float x, float y)
    {
        float[][] faces = FaceTrackCache.facePoints;
        if(faces == null) return -1;
        RectF show = getCurImgShowRect();
        for(int i = 0; i < faces.length; i++)
        {
            float[] pts = faces[i];
            if(pts == null || pts.length < 2) continue;
            RectF rect = new RectF(pts[0], pts[1], pts[0], pts[1]);
            for(int j = 2; j + 1 < pts.length; j += 2)
            {
                rect.union(pts[j], pts[j + 1]);
            }
            if(show.left + rect.left * show.width() <= x && x <= show.left + rect.right * show.width()
                    && show.top + rect.top * show.height() <= y && y <= show.top + rect.bottom * show.height())
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onLayoutSize(int width, int height)
    {
        super.onLayoutSize(width, height);
        post(new BeautyCommonViewLayoutRunnable(this));
    }

    /** Draws the picture moved by x, y in the view. */
    protected void applyOffset(float x, float y)
    {
        drawOffsetX = x;
        drawOffsetY = y;
        invalidate();
    }

    /** Keeps state's matrix as the tween's start; the tween runs from -> to over duration, in mode. */
    protected void startTransform(BaseView.ImageState state, float from, float to, int duration, int mode)
    {
        removeCallbacks(tweenRunnable);
        tweenState = state;
        matrix.set(state.matrix);
        if(tween == null) tween = new Tweener();
        tween.start(from, to, duration);
        tween.setMode(mode);
    }

    /** Zooms about the item point x, y and moves that point to the middle of the view, leaving no gap at the picture's sides. */
    protected void adjustCenter(float x, float y)
    {
        zoomCenterX = x;
        zoomCenterY = y;
        deltaX = viewWidth / 2f - drawOffsetX - x;
        deltaY = viewHeight / 2f - drawOffsetY - y;
        RectF rect = getCurImgLogicRect();
        Matrix m = new Matrix();
        m.postScale(targetScale, targetScale, x, y);
        m.postTranslate(deltaX, deltaY);
        m.mapRect(rect);
        rect.offset(drawOffsetX, drawOffsetY);
        if(rect.width() <= viewWidth) deltaX += viewWidth / 2f - rect.centerX();
        else if(rect.left > 0) deltaX -= rect.left;
        else if(rect.right < viewWidth) deltaX += viewWidth - rect.right;
        if(rect.height() <= viewHeight) deltaY += viewHeight / 2f - rect.centerY();
        else if(rect.top > 0) deltaY -= rect.top;
        else if(rect.bottom < viewHeight) deltaY += viewHeight - rect.bottom;
    }

    /** Starts the zoom about the item point x, y. */
    protected void applyCenter(float x, float y)
    {
        zoomCenterX = x;
        zoomCenterY = y;
        runTween();
    }

    protected void runTween()
    {
        removeCallbacks(tweenRunnable);
        removeCallbacks(delayRunnable);
        touchReady = false;
        post(tweenRunnable);
    }

    /** One step of the zoom, or a redraw when none runs. */
    protected void refreshView()
    {
        if(tween != null && tweenState != null && !tween.isFinished())
        {
            float f = tween.getCurrentValue();
            float scale = 1 + (targetScale - 1) * f;
            tweenState.matrix.set(matrix);
            tweenState.matrix.postScale(scale, scale, zoomCenterX, zoomCenterY);
            tweenState.matrix.postTranslate(deltaX * f, deltaY * f);
            if(tween.isFinished())
            {
                tweenState = null;
                postDelayed(delayRunnable, 20);
                if(callback != null) callback.onRestore();
            }
            else
            {
                post(tweenRunnable);
            }
        }
        invalidate();
    }

    /** Animates state back to a shown size of width x height, in the middle of the view. */
    protected void alignImage(BaseView.ImageState state, float width, float height, int mode)
    {
        RectF cur = getCurImgShowRect();
        if(cur.width() <= 0 || cur.height() <= 0) return;
        targetScale = Math.min(width / cur.width(), height / cur.height());
        startTransform(state, 0, 1, tweenDuration, mode);
        adjustCenter(cur.centerX() - drawOffsetX, cur.centerY() - drawOffsetY);
        applyCenter(zoomCenterX, zoomCenterY);
    }
}
