/*
 * Copies each frame's Float animated value as rotationX onto both MainPage side entries, so they
 * tilt together; a non-Float value fails the cast.
 */
package cn.garmevio.home.home4;

import android.animation.ValueAnimator;

class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final MainPage page;

    RotationUpdateListener(MainPage page)
    {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float _rotationX = (Float)animation.getAnimatedValue();
        page.leftEntry.setRotationX(_rotationX);
        page.rightEntry.setRotationX(_rotationX);
    }
}
