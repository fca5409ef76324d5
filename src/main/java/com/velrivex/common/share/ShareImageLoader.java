/*
 * Loads image sources as bitmaps through Glide, one MultiBitmapTarget per source. All targets
 * share one map and one list, so the callback receives the ordered bitmaps once every source has
 * loaded.
 */
package com.velrivex.common.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关于分享图片的处理
 */
public class ShareImageLoader {

    public interface LoadCallback {
        void onLoaded(List<Bitmap> bitmaps);

        void onFailure(Exception e);
    }

    /**
     * 加载图片
     */
    public static void loadBitmaps(final Context context, final List<Object> obs, final LoadCallback callback) {
        // A null or empty list returns at once, and the callback is never called.
        if (obs == null || obs.size() <= 0) {
            return;
        }


        int size = obs.size();
        final List bitmaps = new ArrayList();
        // Shared by all targets in this batch; it collects results by index until the batch is
        // complete.
        Map bitmapCache = new HashMap();
        for (int i = 0; i < size; i++) {
            final MultiBitmapTarget target = new MultiBitmapTarget(bitmapCache, i, size, bitmaps, callback);
            Glide.with(context).load(obs.get(i)).asBitmap().into(target);
        }


    }


}
