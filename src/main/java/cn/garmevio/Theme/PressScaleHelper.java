/*
 * Touch helper that, on release, calls the subclass's select and then runs the inherited
 * restoreAnimator from the view's current scale up to pressScale and back to 1 with a decelerating
 * curve.
 */
package cn.garmevio.Theme;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.garmevio.utils.ScaleTouchListener;

/**
 * 按下的缩放帮助类
 */
public abstract class PressScaleHelper extends ScaleTouchListener
{
    protected int duration;
    protected float pressScale;

    protected float[] scaleValues;

    public PressScaleHelper()
    {
        // pressScale and duration are set before initAnimator, which reads them.
        pressScale = 1.08f;

        duration = 400;

        initAnimator();
    }

    private void initAnimator()
    {
        pressedScale = 0.95f;
        scaleValues = new float[] {pressedScale, pressScale, 1f};

        restoreAnimator.setFloatValues(scaleValues);

        restoreAnimator.setDuration(duration);
    }

    @Override
    protected void animateRestore(View downView)
    {
        select(downView);

        final float from = downView.getScaleX();

        // Only the first keyframe is replaced, so from 0.95 the animation runs 0.95 to 1.08 to 1.0
        // over 400 ms.
        scaleValues[0] = from;

        restoreAnimator.setFloatValues(scaleValues);
        restoreAnimator.setDuration(duration);

        restoreAnimator.setInterpolator(new DecelerateInterpolator());
        restoreAnimator.start();
    }

    /**
     * 子类必须实现此方法完成主要功能逻辑
     */
    public abstract void select(View view);
}
