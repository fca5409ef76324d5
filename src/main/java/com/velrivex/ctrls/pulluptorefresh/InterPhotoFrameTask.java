/*
 * Advances the owning drawable to its next frame, wrapping to 0 after the last one, and asks it to
 * redraw; draw posts this task with a delay while running.
 */
package com.velrivex.ctrls.pulluptorefresh;

class InterPhotoFrameTask implements Runnable
{
    final InterPhotoLoadingDrawable owner;

    InterPhotoFrameTask(InterPhotoLoadingDrawable i)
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
