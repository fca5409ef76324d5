/*
 * Decodes one image as a thumbnail for a target width and height through the adapter's
 * decodeThumbnail. It then posts the result, which may be null, to the adapter's handler, where
 * PreviewResultPoster delivers it to the loader.
 */
package cn.garmevio.photoview;

import android.content.Context;
import android.graphics.Bitmap;

class PreviewLoadTask implements Runnable
{
    final AbsLocalThreadAdapter adapter;
    final String path;
    final Context context;
    final int width;
    final int height;

    PreviewLoadTask(AbsLocalThreadAdapter adpt, Context ctx, String imgPath, int targetWidth, int targetHeight)
    {
        adapter = adpt;
        context = ctx;
        path = imgPath;
        width = targetWidth;
        height = targetHeight;
    }

    @Override
    public void run()
    {
        Bitmap bmp = adapter.decodeThumbnail(context, path, width, height);
        adapter.handler.post(new PreviewResultPoster(this, bmp));
    }
}
