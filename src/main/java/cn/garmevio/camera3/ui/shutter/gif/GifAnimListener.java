/*
 * Keeps the gif shutter in step with a shape-morph animator. On start, it raises the shutter's
 * animating flag and reports the current type through setState. On end, it clears the flag, sets
 * shutterType to mode, and installs the provider's final group. It then redraws and reports the
 * new type through setMode.
 */
package cn.garmevio.camera3.ui.shutter.gif;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.garmevio.camera3.ui.shutter.ShutterDiscProvider;

class GifAnimListener extends AnimatorListenerAdapter
{
    final GifShutter shutter;
    final int mode;
    /**
     * The provider the animator was built with, so the final group comes from the same provider
     * that did the blending, whichever one the caller passed.
     */
    final ShutterDiscProvider shapes;

    GifAnimListener(GifShutter shutter, int mode, ShutterDiscProvider shapes)
    {
        this.shutter = shutter;
        this.mode = mode;
        this.shapes = shapes;
    }


    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        shutter.animating = false;
        shutter.shutterType = mode;
        if (shapes != null)
        {
            // getCurrentGroup clears the provider's from and to groups, so only this first call
            // after the animation gets the target.
            shutter.discGroup = shapes.getCurrentGroup();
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
