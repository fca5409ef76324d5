/*
 * Loads smiley drawables as bitmaps through this loader's own cache: a hit returns the stored
 * bitmap, while a miss decodes the resource, halving it once if too large, and caches the result.
 */
package com.velrivex.common.smiley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class SmileyBitmapLoader {
    private Context context;
    private SmileyBitmapCache bitmapCache;
    public SmileyBitmapLoader(Context context){
        this.context = context;
        this.bitmapCache = new SmileyBitmapCache();
    }

    public Bitmap getBitmap(int resId, int maxSide) {
        // Id 0 never reaches the cache or the decoder.
        if (resId == 0)
            return null;
        Bitmap bitmap = bitmapCache.getBitmap(resId);
        if(bitmap == null){
            Bitmap decoded = decodeBitmap(resId, maxSide);
            if (decoded != null){
                bitmapCache.putBitmap(resId, decoded);
                return decoded;
            }
            // A failed decode is not cached, so the next call tries again.
            return null;
        }
        return bitmap;
    }

    public Bitmap decodeBitmap(int resId, int maxSide){
        Bitmap bm;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass only reads dimensions into outWidth and outHeight.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, opts);

        opts.inDither = false;
        // The 565 format uses two bytes per pixel and drops alpha.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        final int outWidth = opts.outWidth;
        final int outHeight = opts.outHeight;
        final int maxSquareSide = outWidth <= outHeight ? outHeight : outWidth;
        // Any side over maxSide halves both sides once: 300x200 with maxSide 150 decodes at
        // 150x100, and 600 wide still gives 300.
        if(maxSquareSide > maxSide){
            opts.inSampleSize = 2;
        }
        opts.inJustDecodeBounds = false;

        try{
            bm = BitmapFactory.decodeResource(context.getResources(), resId, opts);
        }catch(Exception e){
            e.printStackTrace();
            bm = null;
        }

        return bm;
    }
}
