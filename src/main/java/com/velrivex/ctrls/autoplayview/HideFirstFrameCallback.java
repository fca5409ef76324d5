/*
 * A Ticker callback that reaches the video view through the listener that created it and removes
 * its first-frame cover image; the tick argument is ignored.
 */
package com.velrivex.ctrls.autoplayview;

import android.view.View;

import com.velrivex.utils.Ticker;

/**
 * 隐藏第一帧的Tick任务
 */
class HideFirstFrameCallback implements Ticker.OnTickListener
{
    final FirstFrameStartListener owner;

    HideFirstFrameCallback(FirstFrameStartListener owner)
    {this.owner = owner;}

    /**
     * GONE lets the video surface under the cover show through. The null check covers a view whose
     * image was never created.
     */
    @Override
    public void onTick(int stopSeconds)
    {
        // 隐藏首帧图
        if (owner.owner.firstFrame != null)
            owner.owner.firstFrame.setVisibility(View.GONE);
    }
}
