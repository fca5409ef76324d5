/*
 * Relays image switches from ImgScroller to its holder. The dot indicator is updated on every
 * switch, then the optional page listener receives the new position.
 */
package com.velrivex.ctrls;

class ScrollerForwarder implements ImgScroller.OnImageSwitchListener
{
    final ImgScrollerHolder holder;
    ScrollerForwarder(ImgScrollerHolder holder)
    {
        this.holder = holder;
    }
    @Override
    public void onImageSwitched(int count, int position) {
        holder.updateDots(count, position);
        if (holder.imageSwitchListener != null)
            holder.imageSwitchListener.onPageSelected(position);
    }
}
