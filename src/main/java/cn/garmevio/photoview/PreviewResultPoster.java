/*
 * Passes a finished thumbnail decode to the adapter's loader through onPreviewLoaded. If the
 * loader is null when this runs, the bitmap is discarded.
 */
package cn.garmevio.photoview;

import android.graphics.Bitmap;

class PreviewResultPoster implements Runnable
{
    final PreviewLoadTask owner;
    final Bitmap bitmap;

    PreviewResultPoster(PreviewLoadTask task, Bitmap bmp)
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
            listener.onPreviewLoaded(owner.path, bitmap);
        }
    }
}
