/*
 * Moves the owning drawable to its next frame, wrapping past the last back to 0, then requests a
 * redraw that may post the next task.
 */
package com.velrivex.ctrls.pulluptorefresh;

class PmixFrameTask implements Runnable
{
    final PmixLoadingDrawable owner;

    PmixFrameTask(PmixLoadingDrawable i)
    {
        this.owner = i;
    }

    @Override
    public void run()
    {
        ++owner.frameIndex;
        if (owner.frameIndex >= owner.frameCount)
        {
            owner.frameIndex = 0;
        }
        owner.invalidateSelf();
    }
}
