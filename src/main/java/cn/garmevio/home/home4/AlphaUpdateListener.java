/*
 * Copies each animation frame's value as alpha onto both side entries of MainPage, so they fade
 * together.
 */
package cn.garmevio.home.home4;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final MainPage page;

    AlphaUpdateListener(MainPage page)
    {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The animator must yield Float values or this cast fails.
        float _alpha = (Float)animation.getAnimatedValue();
        page.leftEntry.setAlpha(_alpha);
        page.rightEntry.setAlpha(_alpha);
    }
}
