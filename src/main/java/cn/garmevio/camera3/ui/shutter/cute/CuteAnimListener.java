/*
 * Keeps a shutter's state in step with its mode-switch animator. When the animation starts, it
 * raises the shutter's animating flag and reports the current type through setState. When it ends,
 * it clears the flag and commits mode as the new shutterType. It then takes the finished group
 * from the shapes provider, redraws, and reports the new type through setMode.
 */
package cn.garmevio.camera3.ui.shutter.cute;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CuteAnimListener extends AnimatorListenerAdapter
{
    final CuteShutter shutter;
    final int mode;

    CuteAnimListener(CuteShutter shutter, int mode)
    {
        this.shutter = shutter;
        this.mode = mode;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        shutter.animating = false;
        shutter.shutterType = mode;
        if (shutter.shapes != null)
        {
            // getCurrentGroup also clears the provider's from and to groups, so it yields the
            // target group only on the first call after an animation.
            shutter.discGroup = shutter.shapes.getCurrentGroup();
        }
        shutter.invalidate();
        if (shutter.listener != null)
        {
            shutter.listener.setMode(shutter.shutterType);
        }
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        super.onAnimationStart(animation);
        shutter.animating = true;
        if (shutter.listener != null)
        {
            shutter.listener.setState(shutter.shutterType);
        }
    }
}
