/*
 * Glide target for one image in a batch. Each finished bitmap is stored in a map shared by the
 * batch, under its position. When the map holds as many entries as the batch count, the bitmaps
 * are appended in position order to the shared list, and the list is passed to the callback.
 */
package com.velrivex.common.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;
import java.util.Map;

/**
 * 用于加载单张图片的target
 *
 */
final class MultiBitmapTarget extends SimpleTarget<Bitmap> {


    final Map bitmapCache;

    final int position;

    final int count;

    final List bitmaps;

    final ShareImageLoader.LoadCallback listener;


    MultiBitmapTarget(Map bitmapCache, int position, int count, List
            bitmaps, ShareImageLoader.LoadCallback listener) {
        super();
        this.bitmapCache = bitmapCache;
        this.position = position;
        this.count = count;
        this.bitmaps = bitmaps;
        this.listener = listener;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // Each target reports its own failure, so one batch can call onFailure several times.
        this.listener.onFailure(e);

    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // Keying by position keeps the final order correct even when images finish out of order.
        bitmapCache.put(position, bitmap);
        // For example, with count 3 and positions finishing as 2, 0, 1, the third callback fills
        // the map and appends positions 0, 1 and 2 in that order.
        if (bitmapCache.size() == count) {
            for (int i = 0; i < count; i++) {


                bitmaps.add(bitmapCache.get(i));
            }
            listener.onLoaded(bitmaps);

        }

    }
}
