/*
 * Passes a finished full-size decode to the adapter's loader through onFullLoaded. If no loader is
 * set when this runs, the bitmap is dropped.
 */
package cn.garmevio.photoview;

import android.graphics.Bitmap;

class FullResultPoster implements Runnable
{
    final FullLoadTask owner;
    final Bitmap bitmap;

    FullResultPoster(FullLoadTask task, Bitmap bmp)
    {
        owner = task;
        bitmap = bmp;
    }

    @Override
    public void run()
    {
        BitmapLoadListener listener = owner.adapter.loader;

        if(listener != null)
        {
            listener.onFullLoaded(owner.path, bitmap);
        }
    }
}
