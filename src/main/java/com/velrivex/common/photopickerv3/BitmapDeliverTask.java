/*
 * Carries one decoded thumbnail from ThumbLoaderTask to the view's handler. There it is shown in
 * the given group at the given bitmap index, unless the view has been destroyed in the meantime.
 */
package com.velrivex.common.photopickerv3;

import android.graphics.Bitmap;

class BitmapDeliverTask implements Runnable
{
    final ThumbLoaderTask loader;
    final GroupItemView.GroupInfo group;
    final Bitmap bitmap;
    final int index;

    BitmapDeliverTask(ThumbLoaderTask _loader, GroupItemView.GroupInfo _group, Bitmap _bitmap, int _index)
    {
        this.loader = _loader;
        this.group = _group;
        this.bitmap = _bitmap;
        this.index = _index;
    }

    @Override
    public void run()
    {
        // The view may be torn down between posting and running; a destroyed view receives no more
        // thumbnails.
        if(loader.view.destroyed)
        {
            return;
        }
        loader.view.showThumb(group, bitmap, index);
    }
}
