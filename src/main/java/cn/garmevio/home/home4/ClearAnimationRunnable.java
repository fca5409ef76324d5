/*
 * Restarts MainPage's ring animation in the other direction. It clears each ring view's animation,
 * cancels ringAnimator, flips ringReversed and calls startRingAnimation, so the rings alternate
 * direction on each run.
 */
package cn.garmevio.home.home4;

class ClearAnimationRunnable implements Runnable
{
    final MainPageAnimationEndListener holder;

    ClearAnimationRunnable(MainPageAnimationEndListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        holder.page.ringInner.clearAnimation();
        holder.page.ringMiddle.clearAnimation();
        holder.page.ringOuter.clearAnimation();
        holder.page.ringGlow.clearAnimation();
        holder.page.ringAnimator.cancel();
        holder.page.ringReversed = !holder.page.ringReversed;
        holder.page.startRingAnimation();
    }
}
