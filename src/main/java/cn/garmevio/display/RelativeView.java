package cn.garmevio.display;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.tianutils.MathUtils;

import java.util.ArrayList;

/**
 * A view of shapes placed relative to one another: baseSprite is the view itself (its translate
 * and scale move everything drawn in it, about its pivot), imageSprite the picture's frame in it,
 * and each other shape lies in logic coordinates, the view's before baseSprite's transform. One
 * finger and two fingers go to their own hooks; activeSprite is what they move.
 */
public abstract class RelativeView extends View
{
    protected ScalableShape baseSprite;
    protected ScalableShape imageSprite;
    protected ScalableShape activeSprite;

    /** Where the first finger went down. */
    protected float touchX;
    protected float touchY;
    /** Where the two fingers were when the second went down. */
    protected float pointerX1;
    protected float pointerY1;
    protected float pointerX2;
    protected float pointerY2;
    protected float dragStartX;
    protected float dragStartY;

    // the moved shape as the gesture began
    protected float startTranslateX;
    protected float startTranslateY;
    protected float startScaleX;
    protected float startScaleY;
    protected float startRotation;
    protected float startDistance;
    protected float startAngle;
    protected float startMidX;
    protected float startMidY;

    public RelativeView(Context context, int width, int height)
    {
        super(context);
        baseSprite = new ScalableShape();
        setBaseSize(width, height);
        imageSprite = new ScalableShape();
    }

    protected void setBaseSize(int width, int height)
    {
        baseSprite.imageWidth = width;
        baseSprite.imageHeight = height;
        baseSprite.pivotX = baseSprite.centerX = width / 2f;
        baseSprite.pivotY = baseSprite.centerY = height / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        setBaseSize(w, h);
    }

    /** First finger down (touchX, touchY are set). */
    protected abstract void onTouchDown(MotionEvent event);

    /** One finger moves. */
    protected abstract void onTouchMove(MotionEvent event);

    /** The last finger is lifted. */
    protected abstract void onTouchMain(MotionEvent event);

    /** A second finger down (pointerX1 ... pointerY2 are set). */
    protected abstract void onTouchStartDefault(MotionEvent event);

    /** Two fingers move. */
    protected abstract void onSecondTouchMove(MotionEvent event);

    /** One of two fingers is lifted. */
    protected abstract void onTouchCancel(MotionEvent event);

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch(event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if(event.getPointerCount() > 1) onSecondTouchMove(event);
                else onTouchMove(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if(event.getPointerCount() == 2)
                {
                    pointerX1 = event.getX(0);
                    pointerY1 = event.getY(0);
                    pointerX2 = event.getX(1);
                    pointerY2 = event.getY(1);
                    onTouchStartDefault(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if(event.getPointerCount() == 2) onTouchCancel(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchMain(event);
                break;
        }
        return true;
    }

    /** The shape's own transform: scaled and rotated about its pivot, then moved. */
    protected void setLocalMatrix(Matrix matrix, ScalableShape shape)
    {
        matrix.reset();
        matrix.postScale(shape.scaleX, shape.scaleY, shape.pivotX, shape.pivotY);
        matrix.postRotate(shape.rotation, shape.pivotX, shape.pivotY);
        matrix.postTranslate(shape.translateX, shape.translateY);
    }

    /** The matrix that draws shape on the screen: its own transform, then baseSprite's. */
    protected void setMatrixFor(Matrix matrix, ScalableShape shape)
    {
        setLocalMatrix(matrix, shape);
        if(shape != baseSprite)
        {
            Matrix base = new Matrix();
            setLocalMatrix(base, baseSprite);
            matrix.postConcat(base);
        }
    }

    /** A handle's matrix: shape at its own size, its pivot where baseSprite shows its logic position. */
    protected void setDrawMatrixFor(Matrix matrix, ScalableShape shape)
    {
        float[] pos = {shape.translateX + shape.pivotX, shape.translateY + shape.pivotY};
        logicToScreen(pos, pos);
        matrix.reset();
        matrix.postScale(shape.scaleX, shape.scaleY, shape.pivotX, shape.pivotY);
        matrix.postRotate(shape.rotation, shape.pivotX, shape.pivotY);
        matrix.postTranslate(pos[0] - shape.pivotX, pos[1] - shape.pivotY);
    }

    /** Logic coordinates (x, y pairs) to the screen. */
    protected void logicToScreen(float[] dst, float[] src)
    {
        Matrix base = new Matrix();
        setLocalMatrix(base, baseSprite);
        base.mapPoints(dst, src);
    }

    /** Screen coordinates to logic ones. */
    protected void screenToLogic(float[] dst, float[] src)
    {
        Matrix base = new Matrix();
        Matrix inverse = new Matrix();
        setLocalMatrix(base, baseSprite);
        base.invert(inverse);
        inverse.mapPoints(dst, src);
    }

    /** The last shape of list drawn over the screen point x, y; -1 for none. */
    protected int getSelectIndex(ArrayList<? extends ScalableShape> list, float x, float y)
    {
        Matrix matrix = new Matrix();
        Matrix inverse = new Matrix();
        float[] pt = new float[2];
        for(int i = list.size() - 1; i >= 0; i--)
        {
            ScalableShape shape = list.get(i);
            setMatrixFor(matrix, shape);
            if(!matrix.invert(inverse)) continue;
            pt[0] = x;
            pt[1] = y;
            inverse.mapPoints(pt);
            if(pt[0] >= 0 && pt[0] <= shape.imageWidth && pt[1] >= 0 && pt[1] <= shape.imageHeight) return i;
        }
        return -1;
    }

    protected void initMove(ScalableShape shape, float x, float y)
    {
        startTranslateX = shape.translateX;
        startTranslateY = shape.translateY;
        dragStartX = x;
        dragStartY = y;
    }

    /** Follows the finger: baseSprite in screen pixels, another shape in logic ones. */
    protected void moveShape(ScalableShape shape, float x, float y)
    {
        float dx = x - dragStartX;
        float dy = y - dragStartY;
        if(shape != baseSprite)
        {
            dx /= baseSprite.scaleX;
            dy /= baseSprite.scaleY;
        }
        shape.translateX = startTranslateX + dx;
        shape.translateY = startTranslateY + dy;
    }

    protected void initPinch(ScalableShape shape, float x1, float y1, float x2, float y2)
    {
        startTranslateX = shape.translateX;
        startTranslateY = shape.translateY;
        startScaleX = shape.scaleX;
        startScaleY = shape.scaleY;
        startRotation = shape.rotation;
        startDistance = MathUtils.distance(x1 - x2, y1 - y2);
        startAngle = angle(x1, y1, x2, y2);
        startMidX = (x1 + x2) / 2f;
        startMidY = (y1 + y2) / 2f;
    }

    /** Scales shape by how far the fingers have spread (within its minScale..maxScale) and moves it with their middle. */
    protected void pinchShape(ScalableShape shape, float x1, float y1, float x2, float y2)
    {
        float distance = MathUtils.distance(x1 - x2, y1 - y2);
        if(startDistance > 0 && distance > 0)
        {
            shape.setScale(startScaleX * distance / startDistance, startScaleY * distance / startDistance);
        }
        float dx = (x1 + x2) / 2f - startMidX;
        float dy = (y1 + y2) / 2f - startMidY;
        if(shape != baseSprite)
        {
            dx /= baseSprite.scaleX;
            dy /= baseSprite.scaleY;
        }
        shape.translateX = startTranslateX + dx;
        shape.translateY = startTranslateY + dy;
    }

    /** As pinchShape, and turns shape as the line between the fingers turns. */
    protected void rotateShape(ScalableShape shape, float x1, float y1, float x2, float y2)
    {
        pinchShape(shape, x1, y1, x2, y2);
        shape.rotation = startRotation + angle(x1, y1, x2, y2) - startAngle;
    }

    /** Follows the finger in screen pixels (baseSprite, the view's content). */
    protected void moveBase(ScalableShape shape, float x, float y)
    {
        shape.translateX = startTranslateX + x - dragStartX;
        shape.translateY = startTranslateY + y - dragStartY;
    }

    /** One finger turning and scaling shape about the screen point cx, cy. */
    protected void initRotateScale(ScalableShape shape, float cx, float cy, float x, float y)
    {
        initPinch(shape, cx, cy, x, y);
    }

    protected void rotateScale(ScalableShape shape, float cx, float cy, float x, float y)
    {
        float distance = MathUtils.distance(x - cx, y - cy);
        if(startDistance > 0 && distance > 0)
        {
            shape.setScale(startScaleX * distance / startDistance, startScaleY * distance / startDistance);
        }
        shape.rotation = startRotation + angle(cx, cy, x, y) - startAngle;
    }

    /** One finger scaling shape by its distance from the shape's centre on the screen. */
    protected void initScale(ScalableShape shape, float x, float y)
    {
        float[] center = {shape.translateX + shape.pivotX, shape.translateY + shape.pivotY};
        logicToScreen(center, center);
        initPinch(shape, center[0], center[1], x, y);
    }

    protected void scaleShape(ScalableShape shape, float x, float y)
    {
        float[] center = {shape.translateX + shape.pivotX, shape.translateY + shape.pivotY};
        logicToScreen(center, center);
        float distance = MathUtils.distance(x - center[0], y - center[1]);
        if(startDistance > 0 && distance > 0)
        {
            shape.setScale(startScaleX * distance / startDistance, startScaleY * distance / startDistance);
        }
    }

    protected static float angle(float x1, float y1, float x2, float y2)
    {
        return (float)Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
