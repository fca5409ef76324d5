/*
 * Ticker callback that hides the view's first-frame image, reaching the view through the
 * FirstFrameListener that created it.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.view.View;
import android.widget.ImageView;

import com.velrivex.utils.Ticker;

class HideIconCallback implements Ticker.OnTickListener
{
    final com.velrivex.ctrls.listvideocontrol.FirstFrameListener owner;

    HideIconCallback(com.velrivex.ctrls.listvideocontrol.FirstFrameListener frameListener)
    {
        owner = frameListener;
    }

    @Override
    public void onTick(int count)
    {
        ImageView firstFrameView = owner.view.firstFrameView;
        // The image view may be null, and then the tick does nothing.
        if (firstFrameView != null)
        {
            firstFrameView.setVisibility(View.GONE);
        }
    }
}
