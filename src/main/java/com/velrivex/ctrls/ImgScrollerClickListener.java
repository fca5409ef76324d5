/*
 * Passes a click on the image scroller to the holder's clickListener, handing over the holder
 * itself. Nothing happens when no listener is set.
 */
package com.velrivex.ctrls;

import android.view.View;

class ImgScrollerClickListener implements View.OnClickListener
{
    final ImgScrollerHolder holder;
    ImgScrollerClickListener(ImgScrollerHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        if(holder.clickListener != null)
            holder.clickListener.onClick(holder);
    }
}
