package cn.garmevio.character.special_effect.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.garmevio.character.videotext.AsyncImageLoader;

/**
 * Puts asynchronously loaded frame images into the SvgaLayer's cache.
 */
class ImageLoadListener implements AsyncImageLoader.Callback {
    final SvgaLayer layer;

    ImageLoadListener(SvgaLayer filter) {
        layer = filter;
    }

    @Override
    public void onImageLoaded(String key, Bitmap result) {
        if (!TextUtils.isEmpty(key)) {
            // The key is "<path>_<group>_<frame>". Items 1 and 2 are the indices only while the
            // path itself has no underscore.
            String[] itemArray = key.split("_");
            int first = Integer.parseInt(itemArray[1]);
            int second = Integer.parseInt(itemArray[2]);
            layer.cachedImage = layer.frameGroups[first].getFrame(result, second);
        }
    }

    @Override
    public Bitmap loadBitmap(Context context, String path) {
        // Loads without caching the image or keeping the bytes.
        return (Bitmap) layer.loadContent(context, path, false, false);
    }
}
