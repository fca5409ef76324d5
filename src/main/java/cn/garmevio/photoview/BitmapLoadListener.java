/*
 * Callbacks that deliver a decoded preview or full-size bitmap for an image path.
 */
package cn.garmevio.photoview;

import android.graphics.Bitmap;

public interface BitmapLoadListener
{
    void onPreviewLoaded(String path, Bitmap bitmap);

    void onFullLoaded(String path, Bitmap bitmap);
}
