/*
 * Photo-style shutter whose disc morphs between a photo ring (type 16) and a video ring (type 32),
 * both supplied by CuteShutterShapes. initShapes must run before refreshRing, setConfig or
 * createAnimator, because only it creates shapes; it also creates the path that turns on touch
 * handling. createAnimator feeds each animation fraction to the provider and stores the blended
 * group in discGroup; CuteAnimListener then commits the target type. While that listener holds
 * animating true, touches inside the disc are consumed without reaching the base class.
 */
package cn.garmevio.camera3.ui.shutter.cute;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Region;
import android.view.MotionEvent;

import cn.garmevio.camera3.config.StickerListConfig;
import cn.garmevio.camera3.control.ModeSwitchListener;
import cn.garmevio.camera3.ui.shutter.photo.PhotoShutter;

public class CuteShutter extends PhotoShutter
{
    //绘图
    CuteShutterShapes shapes;

    //动画监听
    ModeSwitchListener listener;
    /**
     * True only between the animator's start and end callbacks; onTouchEvent reads it.
     */
    boolean animating;

    public CuteShutter(Context context)
    {
        super(context);
    }

    @Override
    public void resetListener()
    {
        super.resetListener();
        // Dropping the listener means later animations report neither setState nor setMode.
        listener = null;
    }

    @Override
    public void refreshRing()
    {
        // The special-ratio flag is passed along but has no effect, because getShapes ignores it.
        discGroup = shapes.getShapes(shutterType, isSpecialRatio());
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX(), y = event.getY();

        // path is created in initShapes; until then every touch returns false and is not consumed.
        if (path != null)
        {
            //未初始化完毕
            if (!isAvailable())
            {
                return false;
            }

            // Called before discRegion is read by the hit test below.
            getDiscRegion();

            // Release events restore full size before the hit test, so a finger lifted outside the
            // disc still un-shrinks it.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE)
            {
                //还原挎大小
                applyScale(1f, 1f);
            }

            if (discRegion.contains((int) x, (int) y))
            {
                // && binds tighter than ||, so recording alone shrinks the disc for any event
                // inside it; otherwise only down and move do.
                if (cameraPageListener != null && cameraPageListener.isRecording() || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    //整体缩小
                    applyScale(0.94f, 0.94f);
                }

                //为了让切换模式的动画走完
                return animating || super.onTouchEvent(event);
            }
            else
            {
                //释放挎大小
                applyScale(1f, 1f);
            }
        }

        // Touches outside the disc, or before initialization, are left unconsumed.
        return false;
    }

    @Override
    public void setConfig(StickerListConfig config)
    {
        // Only a config whose default type is 4 changes this shutter; getPadding supplies the
        // type, and any value other than 16 or 32 leaves discGroup null.
        if (config.getDefaultType() == 4)
        {
            shutterType = config.getPadding();

            float aspectRatio = config.getAspectRatio();
            // Only exact float matches to these two ratios set the flag.
            boolean specialRatio = aspectRatio == 1.7777778f || aspectRatio == 10.0f;
            discGroup = shapes.getShapes(shutterType, specialRatio);
        }
    }

    @Override
    public void initShapes()
    {
        // These objects back the hit testing in onTouchEvent; a non-null path is what enables it.
        path = new Path();
        clipRegion = new Region();
        discRegion = new Region();
        matrix = new Matrix();

        shapes = new CuteShutterShapes();
        shapes.initShapes(getContext());
        // Starts in photo type 16.
        discGroup = shapes.getShapes(16, true);
        shutterType = 16;
    }

    /**
     * Returns null if shapes is not built yet or if either state has no group (anything but 16 or
     * 32), so callers must check. For example, createAnimator(16, 32, 300) slides the ring from
     * centre (95, 96) with radius 67 to (95, 211) with radius 51, in 720-wide units, over 300 ms.
     */
    public Animator createAnimator(int fromState, int toState, long duration)
    {
        if (shapes != null && shapes.applyState(fromState, toState, false))
        {
            Animator res = ValueAnimator.ofFloat(0, 1);
            ((ValueAnimator) res).addUpdateListener(animation ->
            {
                // The animator runs 0 to 1, so the animated value is the morph fraction passed
                // straight to getGroupAt.
                float fraction = (float) animation.getAnimatedValue();
                if (shapes != null)
                {
                    discGroup = shapes.getGroupAt(fraction);
                }
                invalidate();
            });
            ((ValueAnimator) res).addListener(new CuteAnimListener(this, toState));

            res.setDuration(duration);
            return res;
        }
        return null;
    }

    public void setListener(ModeSwitchListener listener)
    {
        // This listener gets setState when an animation starts and setMode when it ends.
        this.listener = listener;
    }
}
