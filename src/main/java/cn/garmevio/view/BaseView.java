/*
 * Abstract view that turns touch input into image transforms held in Matrix objects. Unless the
 * view is locked, onTouchEvent masks each action, records the down, move, up and two-pointer
 * coordinates in fields, and passes the event to the hooks a subclass implements. Those hooks
 * build gestures from the protected helpers. startTransform or loadStateMatrix first snapshot a
 * state's matrix into the shared working matrix and record the start angle, distance and last
 * point. transformState, initStateMatrix and translateMatrix then rebuild a state's matrix from
 * that snapshot.
 */
package cn.garmevio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.tianutils.SimpleHorizontalListView;

public abstract class BaseView extends View
{

    /**
     * Working base matrix. Each transform copies it and applies the gesture offset, so every move
     * is computed from the gesture's start rather than stacked onto the previous move.
     */
    protected Matrix matrix = new Matrix();
    protected float startAngle;
    protected float startDistance;
    /**
     * Pointers 0 and 1 as recorded at ACTION_POINTER_DOWN. Their midpoint stays the pivot for
     * rotation and scaling for the rest of the gesture.
     */
    protected float pointer0X;
    protected float pointer0Y;
    protected float pointer1X;
    protected float pointer1Y;
    protected float lastX;
    protected float lastY;
    protected float moveX;
    protected float moveY;
    protected float downX;
    protected float downY;
    protected float upX;
    protected float upY;
    protected boolean started = false;
    protected boolean locked = false;
    protected boolean pointerReleased;
    protected int viewWidth;
    protected int viewHeight;
    protected float maxScale = 2.5f;
    protected float minScale = 0.5f;
    protected Paint paint;
    public ImageState startState;
    public ImageState imageState;
    protected ImageState cropState;
    protected ImageState activeState;
    protected ImageState pendingState;

    protected BitmapProvider controlCallback;

    public BaseView(Context context)
    {
        super(context);
        controlCallback = null;
        ScreenUtils.initScreen(context);
        initStates();
    }   //--------------------------------------------------------------------------------------------------------------
    /**
     * Holds one image configuration: its transform matrix, its bitmap and two untyped objects
     * carried along with it.
     */
    public static class ImageState
    {
        public Object payload;
        public Object extra;
        public Matrix matrix = new Matrix();
        public Bitmap bitmap;
    }   //--------------------------------------------------------------------------------------------------------------
    /**
     * Callback that supplies a bitmap for a payload at a requested width and height. It is stored
     * in controlCallback and cleared by releaseImages.
     */
    public static interface BitmapProvider
    {
        public Bitmap provideBitmap(Object payload, int width, int height);
    }   //--------------------------------------------------------------------------------------------------------------

    protected abstract void onLayoutSize(int width, int height);

    protected abstract void onPointerDown(MotionEvent event);

    protected abstract void onPointerMove(MotionEvent event);

    protected abstract void onPointerUp(MotionEvent event);

    protected abstract void onTouchDown(MotionEvent event);

    protected abstract void onTouchMove(MotionEvent event);

    protected abstract void onTouchUp(MotionEvent event);

    protected void initStates()
    {
        startState = new ImageState();
        imageState = new ImageState();
        cropState = new ImageState();
        activeState = new ImageState();
        pendingState = new ImageState();

        paint = new Paint();
    }

    /**
     * Starts the state from the working matrix and shifts it by the finger's travel since the last
     * point. For example, a last point of (100,100) and a current point of (130,90) move it by
     * (30,-10).
     */
    protected void initStateMatrix(ImageState state, float pointX, float pointY)
    {
        state.matrix.set(matrix);
        this.translateMatrix(state.matrix, pointX, pointY);
    }

    /**
     * onTouchEvent calls this after every unlocked event. Because started is already true at the
     * second check, savedMatrix is overwritten with startState's matrix on each call.
     */
    protected void refreshSize()
    {
        if(!started)
        {
            started = true;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        if(started)
        {
            savedMatrix.set(startState.matrix);
        }
    }

    /**
     * The scale factor is the current pointer distance over startDistance, so 300 over 200 gives
     * 1.5. A distance of 10 px or less leaves the matrix unscaled.
     */
    protected void scaleState(ImageState state, float pointX, float pointY, float pointX2, float pointY2)
    {
        float dist = MathUtils.distance(pointX - pointX2, pointY - pointY2);
        if(dist > 10f)
        {
            float scale = dist / startDistance;
            state.matrix.postScale(scale, scale, (pointer0X + pointer1X) / 2, (pointer0Y + pointer1Y) / 2);
        }
    }

    public Bitmap getImage()
    {
        return imageState.bitmap;
    }

    /**
     * 获取图片高度
     */
    public float getImgHeight()
    {
        // MSCALE_Y equals the zoom only while the matrix has no rotation; after a rotation by θ it
        // holds zoom × cos θ.
        float[] temp = new float[9];
        imageState.matrix.getValues(temp);
        float scale = temp[Matrix.MSCALE_Y];
        return imageState.bitmap.getHeight() * scale;
    }


    protected Matrix savedMatrix = new Matrix();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The sizes from the resolved specs become the measured size and are also passed to
        // onLayoutSize on every measure pass.
        widthMeasureSpec = SimpleHorizontalListView.resolveMeasureSpec(0, widthMeasureSpec);
        heightMeasureSpec = SimpleHorizontalListView.resolveMeasureSpec(0, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        onLayoutSize(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(!locked)
        {
            // ACTION_MASK strips the pointer-index bits, so events from secondary pointers match
            // the POINTER_DOWN and POINTER_UP cases.
            switch(event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                {
                    pointerReleased = false;
                    downX = event.getX();
                    downY = event.getY();
                    started = true;
                    onTouchDown(event);
                }
                break;
                case MotionEvent.ACTION_MOVE:
                {
                    int pointerCount = event.getPointerCount();
                    if(pointerCount > 1)
                    {
                        onPointerMove(event);
                    }
                    else
                    {
                        moveX = event.getX();
                        moveY = event.getY();
                        onTouchMove(event);
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                {
                    upX = event.getX();
                    upY = event.getY();
                    onTouchUp(event);
                }
                break;
                case MotionEvent.ACTION_POINTER_DOWN:
                {
                    // Indices 0 and 1 are read whichever pointer went down, so a third finger
                    // re-records the first two pointers' positions.
                    pointer0X = event.getX(0);
                    pointer0Y = event.getY(0);
                    pointer1X = event.getX(1);
                    pointer1Y = event.getY(1);
                    started = true;
                    onPointerDown(event);
                }
                break;
                case MotionEvent.ACTION_POINTER_UP:
                {
                    onPointerUp(event);
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                {
                    pointerReleased = true;
                    // A cancelled gesture ends through the same up hook a normal release would
                    // use, chosen by how many pointers the event still carries.
                    if(event.getPointerCount() >= 2)
                    {
                        onPointerUp(event);
                    }
                    else if(event.getPointerCount() == 1)
                    {
                        onTouchUp(event);
                    }
                }
                break;
            }
            refreshSize();
        }
        // The method returns true even while locked, so this view consumes every touch event it
        // receives.
        return (true);
    }

    public void setControlCallback(BitmapProvider callback)
    {
        controlCallback = callback;
    }

    public void setImage(Bitmap bmp)
    {
        // Null or recycled bitmaps are ignored and the previous image is kept, but the view is
        // invalidated either way.
        if(bmp != null)
        {
            if(!bmp.isRecycled())
            {
                imageState.bitmap = bmp;
            }
        }
        this.invalidate();

    }

    protected void setStartDistance(float pointerX0, float pointerY0, float pointerX1, float pointerY1)
    {
        startDistance = MathUtils.distance(pointerX0 - pointerX1, pointerY0 - pointerY1);
    }

    protected void transformState(ImageState state, float pointerX0, float pointerY0, float pointerX1, float pointerY1)
    {
        // The order matters: the state is reset to the snapshot, rotated and scaled about the
        // first pointer-down midpoint, then moved by the midpoint's travel since the last point.
        state.matrix.set(matrix);
        this.rotateState(state, pointerX0, pointerY0, pointerX1, pointerY1);
        this.scaleState(state, pointerX0, pointerY0, pointerX1, pointerY1);
        this.translateMatrix(state.matrix, (pointerX0 + pointerX1) / 2, (pointerY0 + pointerY1) / 2);
    }

    public void setLocked(boolean lock)
    {
        if(lock)
        {
            // activeState now refers to the same object as pendingState, so a change to either
            // shows in both. Unlocking leaves them shared.
            activeState = pendingState;
            locked = true;
        }
        else
        {
            locked = false;
        }
    }

    protected void rotateState(ImageState state, float pointX, float pointY, float pointX2, float pointY2)
    {
        // This is the angle of the line from pointer 1 to pointer 0. atan covers -90 to 90, and
        // 180 is added when pointer 0 lies to the left. For example, pointer 0 at (0,0) and
        // pointer 1 at (10,10) give atan(1) = 45, plus 180 = 225.
        float rotateDegree;
        // 两点连线竖直
        if(pointX - pointX2 == 0)
        {
            rotateDegree = pointY >= pointY2 ? 90 : -90;
        }
        else
        {
            float deltaY = pointY - pointY2;
            if(deltaY != 0)
            {
                float rad = (float)Math.toDegrees(Math.atan((double)deltaY / (pointX - pointX2)));
                rotateDegree = pointX < pointX2 ? 180 + rad : rad;
            }
            else
            {
                rotateDegree = pointX >= pointX2 ? 0 : 180;
            }
        }
        // Only the change since setStartAngle is applied, so turning the fingers by 30° turns the
        // image by 30° whatever their starting slant.
        state.matrix.postRotate(rotateDegree - startAngle, (pointer0X + pointer1X) / 2, (pointer0Y + pointer1Y) / 2);
    }

    public void releaseImages()
    {
        // The matrix and bitmap are cleared only for states that hold a bitmap. After
        // setLocked(true), clearing activeState clears pendingState as well, because they are one
        // object.
        if(imageState != null && imageState.bitmap != null)
        {
            imageState.matrix = null;
            imageState.bitmap = null;
        }
        if(cropState != null && cropState.bitmap != null)
        {
            cropState.matrix = null;
            cropState.bitmap = null;
        }
        if(activeState != null && activeState.bitmap != null)
        {
            activeState.matrix = null;
            activeState.bitmap = null;
        }

        controlCallback = null;
    }

    protected void setLastPoint(float pointX, float pointY)
    {
        lastX = pointX;
        lastY = pointY;
    }

    protected void loadStateMatrix(ImageState state, float pointX, float pointY)
    {
        // Makes the state's matrix the working base and the given point the reference, ready for
        // single-finger drags through initStateMatrix.
        matrix.set(state.matrix);
        this.setLastPoint(pointX, pointY);
    }

    protected void translateMatrix(Matrix matrix, float pointX, float pointY)
    {
        // lastX and lastY are not advanced here, so the offset is measured from the point saved by
        // setLastPoint.
        matrix.postTranslate(pointX - lastX, pointY - lastY);
    }

    protected void setStartAngle(float pointerX0, float pointerY0, float pointerX1, float pointerY1)
    {
        // Uses the same angle formula as rotateState and stores the result as the baseline for
        // later rotations.
        float rotateDegree;
        // 两点连线竖直
        if(pointerX0 - pointerX1 == 0)
        {
            rotateDegree = pointerY0 >= pointerY1 ? 90 : -90;
        }
        else
        {
            float deltaY = pointerY0 - pointerY1;
            if(deltaY != 0)
            {
                float rad = (float)Math.toDegrees(Math.atan((double)deltaY / (pointerX0 - pointerX1)));
                rotateDegree = pointerX0 < pointerX1 ? 180 + rad : rad;
            }
            else
            {
                rotateDegree = pointerX0 >= pointerX1 ? 0 : 180;
            }
        }
        startAngle = rotateDegree;
    }

    protected void startTransform(ImageState state, float pointerX0, float pointerY0, float pointerX1, float pointerY1)
    {
        // Run this at the start of a two-finger gesture, before transformState, which reads the
        // snapshot matrix, startAngle, startDistance and last point set here.
        matrix.set(state.matrix);
        this.setStartAngle(pointerX0, pointerY0, pointerX1, pointerY1);
        this.setStartDistance(pointerX0, pointerY0, pointerX1, pointerY1);
        this.setLastPoint((pointerX0 + pointerX1) / 2, (pointerY0 + pointerY1) / 2);
    }

    protected ImageState getImageState(float... args)
    {
        // The arguments are ignored; imageState is returned for any input.
        return imageState;
    }

}
