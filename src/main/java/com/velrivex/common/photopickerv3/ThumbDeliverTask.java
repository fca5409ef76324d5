/*
 * Carries one decoded thumbnail from ThumbLoaderRunnable to the view's handler and shows it at the
 * given index of the group. The bitmap is dropped if the view was destroyed before the task ran.
 */
package com.velrivex.common.photopickerv3;

import android.graphics.Bitmap;

class ThumbDeliverTask implements Runnable
{
    final ThumbLoaderRunnable loader;
    final GroupItemView.GroupInfo group;
    final Bitmap bitmap;
    final int index;

    ThumbDeliverTask(ThumbLoaderRunnable _loader, GroupItemView.GroupInfo _group, Bitmap _bitmap, int _index)
    {
        this.loader = _loader;
        this.group = _group;
        this.bitmap = _bitmap;
        this.index = _index;
    }

    @Override
    public void run()
    {
        if(loader.view.destroyed)
        {
            return;
        }
        loader.view.showThumb(group, bitmap, index);
    }
}
