/*
 * Shutter view with photo (16), video (32) and gif (64) shapes drawn as layered rounded
 * rectangles, plus a progress arc that appears only when the current group carries a gradient
 * ring. onDraw draws the shapes and then the arc, each in its own offscreen layer, so the arc sits
 * on top. onTouchEvent decides from shutterType, uiEnable and cameraPageListener whether a press
 * inside the disc may reach the base class. createShapeAnimator morphs through any provider and
 * lets GifAnimListener commit the result. initShapes must run before updateShape, setConfig or
 * drawing the arc, since it creates shapes and paint.
 */
package cn.garmevio.camera3.ui.shutter.gif;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.garmevio.camera3.config.StickerListConfig;
import cn.garmevio.camera3.control.ModeSwitchListener;
import cn.garmevio.camera3.ui.shutter.CameraShutterBase;
import cn.garmevio.camera3.ui.shutter.ShutterDiscProvider;
import cn.garmevio.camera3.ui.shutter.disc.GradientDisc;
import cn.garmevio.camera3.ui.shutter.disc.GradientShape;

import java.util.ArrayList;

public class GifShutter extends CameraShutterBase
{
    //进度
    protected int progress;

    /**
     * Starts at 8192; for types other than gif, touches may interact only when this is 8192 or
     * 262144 and the grid is shown.
     */
    protected int uiEnable = 8192;
    //绘图
    protected Paint paint;
    private GifShutterShapes shapes;

    //动画监听
    ModeSwitchListener listener;
    boolean animating;

    public GifShutter(Context context)
    {
        super(context);
    }

    /**
     * Does not invalidate, so the old arc stays visible until the next redraw.
     */
    public void resetProgress()
    {
        progress = 0;
    }

    public void clearState()
    {
        // With no page listener, every touch-handling check below evaluates false.
        cameraPageListener = null;
    }

    public void updateShape()
    {
        // Requires initShapes to have run; the ratio flag has no effect on the shape chosen.
        discGroup = shapes.getShapes(shutterType, isSpecialRatio());
        invalidate();
    }

    public int getUIEnable()
    {
        return uiEnable;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        drawShapes(canvas);
        drawProgress(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX(), y = event.getY();

        // path stays null until initialization; until then touches are not consumed.
        if (path != null)
        {
            //未初始化完毕
            if (!isAvailable())
            {
                return false;
            }

            getDiscRegion();

            // Release events restore full size first, wherever the finger is.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE)
            {
                //还原挎大小
                applyScale(1f, 1f);
            }

            if (discRegion.contains((int) x, (int) y))
            {
                // Only down, move and up inside the disc are handled; other actions inside, such
                // as cancel, fall through to return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP)
                {
                    // While recording, a press inside shrinks the disc and goes straight to the
                    // base class, skipping the animation and interaction checks.
                    if (cameraPageListener != null && cameraPageListener.isRecording() && event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        //整体缩小
                        applyScale(0.94f, 0.94f);
                        return super.onTouchEvent(event);
                    }

                    boolean canInteract = false;
                    // In gif mode, interaction needs the page listener to report both locked and
                    // mute.
                    if (shutterType == 64)
                    {
                        if (cameraPageListener != null && cameraPageListener.isLocked() && cameraPageListener.isMute())
                        {
                            canInteract = true;
                        }
                    }
                    else if ((uiEnable == 8192 || uiEnable == 262144))
                    {
                        if (cameraPageListener != null && cameraPageListener.isGridShown())
                        {
                            canInteract = true;
                        }
                    }

                    // When interaction is not allowed, the method returns true, so the event is
                    // consumed without reaching the base class. For example, in photo mode with
                    // uiEnable 8192 and the grid hidden, a tap is swallowed. While animating,
                    // touches are consumed as well.
                    if (canInteract && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE))
                    {
                        //整体缩小
                        applyScale(0.94f, 0.94f);
                    }

                    //为了让切换模式的动画走完
                    return !canInteract || animating || super.onTouchEvent(event);
                }
            }
            else
            {
                //释放挎大小
                applyScale(1f, 1f);
            }
        }
        return false;
    }

    @Override
    public void setConfig(StickerListConfig config)
    {
        // Only a config whose default type is 1 applies here; the type comes from getPadding, and
        // 16, 32 or 64 pick a group while other values leave discGroup null.
        if (config.getDefaultType() == 1)
        {
            shutterType = config.getPadding();

            float aspectRatio = config.getAspectRatio();
            boolean specialRatio = aspectRatio == 1.7777778f || aspectRatio == 10.0f;
            discGroup = shapes.getShapes(shutterType, specialRatio);
        }
    }

    public void setProgress(int progress)
    {
        // progress is the sweep in degrees: 90 draws a quarter arc and 360 a full ring.
        this.progress = progress;
        invalidate();
    }

    public void setUIEnable(int uiEnable)
    {
        this.uiEnable = uiEnable;
    }

    protected void drawProgress(Canvas canvas)
    {
        // restoreToCount also undoes the translate below, so the canvas matrix is left as it was
        // on entry.
        int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        if (discGroup != null)
        {
            //外环
            GradientDisc gradient = discGroup.getGradient();
            // Only the gif group sets a gradient ring. lockedGroup has none, so no arc is drawn
            // during a morph.
            if (gradient != null)
            {
                canvas.translate(gradient.getCenterX(), gradient.getCenterY());

                paint.reset();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(gradient.getGradientRadius());
                paint.setShader(gradient.getShader());
                paint.setStrokeCap(Paint.Cap.ROUND);

                // Starts at -90°, which is 12 o'clock, and sweeps clockwise by progress degrees.
                canvas.drawArc(gradient.getBounds(), -90f, this.progress, false, paint);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void initShapes()
    {
        // The base class sets up first, then this class builds the gif shapes and starts in photo
        // type 16.
        super.initShapes();

        shapes = new GifShutterShapes();
        shapes.initShapes(getContext());
        discGroup = shapes.getShapes(16, false);
        shutterType = 16;

        // paint is created only here; drawProgress uses it whenever the current group has a
        // gradient ring.
        paint = new Paint();
    }

    public Animator createAnimator(int fromState, int toState, long duration)
    {
        // Uses this shutter's own provider; createShapeAnimator accepts another provider for a
        // different shape set.
        return createShapeAnimator(shapes, fromState, toState, duration);
    }

    protected Animator createShapeAnimator(ShutterDiscProvider shapeProvider, int fromState, int toState, long duration)
    {
        // Returns null when the provider is null or either state has no group; the ratio flag
        // passed is always false.
        if (shapeProvider != null && shapeProvider.applyState(fromState, toState, false))
        {
            Animator res = ValueAnimator.ofFloat(0, 1);
            ((ValueAnimator) res).addUpdateListener(animation ->
            {
                float fraction = (float) animation.getAnimatedValue();
                if (shapeProvider != null)
                {
                    discGroup = shapeProvider.getGroupAt(fraction);
                }
                invalidate();
            });
            ((ValueAnimator) res).addListener(new GifAnimListener(this, toState, shapeProvider));

            res.setDuration(duration);
            return res;
        }
        return null;
    }

    protected void drawShapes(Canvas canvas)
    {
        //使用离屏缓冲
        int saveLayer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        if (discGroup != null)
        {
            ArrayList<GradientShape> discs = discGroup.getDiscs();
            for (GradientShape gradient : discs)
            {
                if (gradient != null)
                {
                    // Each disc is translated to its centre and translated back after drawing, so
                    // every disc is placed from the same origin. The glow is drawn before the
                    // rounded rectangle, so the rectangle paints over its centre.
                    canvas.translate(gradient.getCenterX(), gradient.getCenterY());
                    //绘制外圈光晕
                    if (gradient.hasRadialGradient())
                    {
                        canvas.drawCircle(0f, 0f, gradient.getRadialRadius(), gradient.getRadialPaint());
                    }

                    //绘制圆角矩形
                    canvas.drawRoundRect(gradient.getOuterBounds(), gradient.getOuterRadius(), gradient.getInnerRadius(), gradient.getPaint());
                    canvas.translate(-gradient.getCenterX(), -gradient.getCenterY());
                }
            }
        }

        //还原离屏缓冲
        canvas.restoreToCount(saveLayer);
    }

    /**
     * This listener gets setState when an animation starts and setMode when it ends.
     */
    public void setListener(ModeSwitchListener listener)
    {
        this.listener = listener;
    }
}
