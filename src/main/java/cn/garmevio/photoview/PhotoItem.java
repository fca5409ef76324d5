/*
 * Per-image state: the path key, preview and full-size bitmaps, and their loading and failure
 * flags.
 */
package cn.garmevio.photoview;

import android.graphics.Bitmap;

public class PhotoItem
{
    public String key;
    public Bitmap bitmap;
    public boolean failed;
    public boolean loading;
    public boolean fullFailed;
    public boolean fullLoading;
    public Bitmap fullBitmap;
}
