/*
 * Draws bars over the parts of the view outside a frame whose aspect ratio comes from FrameRatios
 * for frameSize, and turns touches into drag, pinch-scale and pointer callbacks on a
 * GestureListener. activate and deactivate switch the mask color between activeColor and
 * opaqueColor, and showMask starts a 300 ms animator whose listeners receive this view. Touch
 * handling keeps a primary and a second pointer id with baseline positions; drags and scales are
 * measured against those baselines, which change only when fingers go down or lift.
 */
package com.elnenor.videotemplatelibs.rhythm;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.tianutils.MathUtils;

import com.elnenor.videotemplatelibs.xx.filter.rhythm.FrameRatios;

public class MyFrameSizeView extends View {
    // 比例参数
    int frameSize;

    //手势按下点
    private float touchX1, touchY1, touchX2, touchY2;

    //当前固定手势主点ID
    private int pointerId1, pointerId2;

    //手势监听器
    GestureListener gestureListener;

    //UI锁
    private boolean uiLocked;

    //封面遮罩绘制
    Rect maskRect = new Rect();
    Paint maskPaint;
    int translucentColor = 0x990D0D0D;
    int activeColor = 0xFF0D0D0D;
    int opaqueColor = 0xFF000000;

    //画布旋转
    private float canvasRotation;

    //封面遮罩渐变动画回调
    MaskAnimListener maskAnimListener;


    /**
     * The mask starts in activeColor; deactivate switches it to opaqueColor and activate switches
     * it back.
     */
    public MyFrameSizeView(Context context) {
        super(context);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(activeColor);
    }


    /**
     * Each call starts a new animator from 0 to 1 whose update and end listeners are given this
     * view and the direction.
     */
    private void animateMask(boolean isIn) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.addUpdateListener(new ViewColorAnimListener(this, isIn));
        valueAnimator.addListener(new ColorFadeAdapter(this, isIn));
        valueAnimator.setDuration(300L);
        valueAnimator.start();
    }

    public void showMask(boolean show) {
        animateMask(show);
    }

    public void resetRotation() {
        canvasRotation = 0f;
        invalidate();
    }

    public void activate() {
        if (maskPaint != null) {
            maskPaint.setColor(activeColor);
            invalidate();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The ratio is used as width over height: the frame first fills the width, and if that is
        // too tall it fills the height instead.
        float frameRatio = FrameRatios.getRatio(frameSize);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        int drawW = width;
        int drawH = (int) (drawW / frameRatio);
        // In a 1080x1920 view, ratio 1.0 gives a 1080x1080 frame with bars of 420 at top and
        // bottom; ratio 0.5 gives height 2160, too tall, so the frame becomes 960x1920 with side
        // bars of 60.
        if (drawH > height) {
            drawH = height;
            drawW = (int) (drawH * frameRatio);
        }

        int sc = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        // Rotation is in degrees about the top-left corner, so a non-zero angle also turns the
        // mask rectangles around that corner; restoreToCount undoes it with the layer.
        canvas.rotate(canvasRotation);
        if (drawW == width) {
            maskRect.setEmpty();
            maskRect.set(0, 0, drawW, (height - drawH) / 2);
            canvas.drawRect(maskRect, maskPaint);

            maskRect.setEmpty();
            maskRect.set(0, (drawH + height) / 2, drawW, height);
            canvas.drawRect(maskRect, maskPaint);
        } else {
            maskRect.setEmpty();
            maskRect.set(0, 0, (width - drawW) / 2, height);
            canvas.drawRect(maskRect, maskPaint);

            maskRect.setEmpty();
            maskRect.set((drawW + width) / 2, 0, width, height);
            canvas.drawRect(maskRect, maskPaint);
        }

        canvas.restoreToCount(sc);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked also means the view does not take ACTION_DOWN, so the rest
        // of that gesture is not delivered here.
        if (uiLocked) {
            return false;
        }

        boolean handled = false;
        final int actionBarIndex = event.getActionIndex();
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first finger becomes the primary pointer and its position the baseline for
                // later drags.
                pointerId1 = event.getPointerId(actionBarIndex);
                touchX1 = event.getX();
                touchY1 = event.getY();
                if (gestureListener != null) {
                    gestureListener.onTouchDown();
                }
                // Without true here no later move or up events of the gesture reach this view.
                handled = true; //响应ACTION_DOWN事件
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                // Each new finger replaces pointerId2, so with three fingers down the newest is
                // the second pointer. Both points are re-sampled so the scale baseline is the
                // distance when this finger landed.
                pointerId2 = event.getPointerId(actionBarIndex);
                final int pointerIndex01 = event.findPointerIndex(pointerId1);
                touchX1 = event.getX(pointerIndex01);
                touchY1 = event.getY(pointerIndex01);

                final int pointerIndex02 = event.findPointerIndex(pointerId2);
                touchX2 = event.getX(pointerIndex02);
                touchY2 = event.getY(pointerIndex02);

                if (gestureListener != null) {
                    gestureListener.onPointerDown();
                }
                handled = true;
                break;
            }

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    //获取两指距离
                    final int pointerIndex1 = event.findPointerIndex(pointerId1);
                    float centerX = event.getX(pointerIndex1);
                    float centerY = event.getY(pointerIndex1);
                    final int pointerIndex2 = event.findPointerIndex(pointerId2);
                    float distance = MathUtils.distance(
                            event.getX(pointerIndex2) - centerX,
                            event.getY(pointerIndex2) - centerY);

                    //对比计算缩放系数
                    float distance0 = MathUtils.distance(touchX2 - touchX1, touchY2 - touchY1);
                    // Baselines are not updated during moves, so scale is cumulative since the
                    // second finger landed: 200 px apart then and 300 now gives 1.5.
                    float scale = distance / distance0;
                    if (gestureListener != null) {
                        gestureListener.onScale(scale);
                    }
                } else {
                    // Offsets are relative to the saved down point and scaled so a full view width
                    // or height equals 2: 270 px on a 1080 wide view gives 0.5.
                    float dx = (event.getX() - touchX1) * 2f / getMeasuredWidth();
                    float dy = (event.getY() - touchY1) * 2f / getMeasuredHeight();
                    if (gestureListener != null) {
                        gestureListener.onDrag(dx, dy);
                    }
                }
                handled = true;
                break;

            case MotionEvent.ACTION_UP:
                if (gestureListener != null) {
                    gestureListener.onTouchUp();
                }
                handled = true;
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                //切换主点
                final int pointerIndex01 = event.findPointerIndex(pointerId1);
                final int pointerIndex02 = event.findPointerIndex(pointerId2);

                // If the primary finger lifts, the second becomes primary; the second slot takes
                // another remaining finger, or is dropped as id -1.
                if (actionBarIndex == pointerIndex01) {
                    // With ids 0, 1 and 2 down and 0 and 1 tracked, lifting 0 makes 1 primary, and
                    // findOtherPointerId skips the lifting index and id 1 to pick 2.
                    pointerId1 = event.getPointerId(pointerIndex02);
                    pointerId2 = findOtherPointerId(event, actionBarIndex, pointerId1);
                    if (gestureListener != null) {
                        gestureListener.onPointerChanged();
                    }
                } else if (actionBarIndex == pointerIndex02) {
                    pointerId2 = findOtherPointerId(event, actionBarIndex, pointerId1);
                    if (gestureListener != null) {
                        gestureListener.onPointerChanged();
                    }
                }
                handled = true;

                // The primary's current position becomes the new drag baseline, so a following
                // one-finger drag starts from zero instead of jumping.
                final int pointerIndex001 = event.findPointerIndex(pointerId1);
                touchX1 = event.getX(pointerIndex001);
                touchY1 = event.getY(pointerIndex001);
                // Re-bases the scale baseline on the remaining second finger, if any.
                final int pointerIndex002 = event.findPointerIndex(pointerId2);
                if (pointerIndex002 >= 0) {
                    touchX2 = event.getX(pointerIndex002);
                    touchY2 = event.getY(pointerIndex002);
                }
                break;
            }
        }

        // Actions without a case, such as ACTION_CANCEL, fall back to onTrackballEvent, which
        // returns false in the View default.
        return handled || onTrackballEvent(event);
    }

    /**
     * Returns the id of the first pointer that is neither at skipIndex nor has excludeId, or -1
     * when none remains.
     */
    private int findOtherPointerId(MotionEvent event, int skipIndex, int excludeId) {
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex && event.getPointerId(i) != excludeId) {
                return event.getPointerId(i);
            }
        }
        return -1;
    }


    /**
     * Takes an index understood by FrameRatios.getRatio and redraws the masks.
     */
    public void setFrameSize(int index) {
        frameSize = index;
        invalidate();
    }

    public void setGestureDetector(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setMaskAnimListener(MaskAnimListener listener) {
        this.maskAnimListener = listener;
    }

    public void setUILock(boolean lock) {
        uiLocked = lock;
    }

    /**
     * Clears both listener references so later gestures call no listener.
     */
    public void reset() {
        this.gestureListener = null;
        this.maskAnimListener = null;
    }

    public void setCanvasRotation(float angle) {
        canvasRotation = angle;
        invalidate();
    }


    public void deactivate() {
        if (maskPaint != null) {
            maskPaint.setColor(opaqueColor);
            invalidate();
        }
    }

    /**
     * Receives touch-down, scale, drag, pointer-change and touch-up callbacks from onTouchEvent,
     * with scale as a ratio and drag in units where the full view spans 2.
     */
    public interface GestureListener {
        void onTouchDown();

        void onScale(float scale);

        void onDrag(float dx, float dy);

        void onTouchUp();

        void onPointerChanged();

        void onPointerDown();
    }

    public interface MaskAnimListener {
        void onMaskAnimStart(boolean showMask);

        void onMaskAnimEnd(boolean showMask);
    }
}
