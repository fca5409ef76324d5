/*
 * Decodes one image at full size for a target width and height through the adapter's decodeBitmap.
 * It then posts the result, which may be null, to the adapter's handler, where FullResultPoster
 * passes it to the adapter's loader.
 */
package cn.garmevio.photoview;

import android.content.Context;
import android.graphics.Bitmap;

class FullLoadTask implements Runnable
{
    final AbsLocalThreadAdapter adapter;
    final String path;
    final Context context;
    final int width;
    final int height;

    FullLoadTask(AbsLocalThreadAdapter adpt, Context ctx, String imgPath, int targetWidth, int targetHeight)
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
        Bitmap bmp = adapter.decodeBitmap(context, path, width, height);
        adapter.handler.post(new FullResultPoster(this, bmp));
    }
}
