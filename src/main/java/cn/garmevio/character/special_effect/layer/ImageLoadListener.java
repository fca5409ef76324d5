/*
 * Sends results from the async image loader back to a SvgaLayer, turning each loaded bitmap into
 * the layer's current frame image.
 */
package cn.garmevio.character.special_effect.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.garmevio.character.videotext.AsyncImageLoader;

class ImageLoadListener implements AsyncImageLoader.Callback {
    final SvgaLayer layer;

    ImageLoadListener(SvgaLayer filter) {
        layer = filter;
    }

    @Override
    public void onImageLoaded(String key, Bitmap result) {
        if (!TextUtils.isEmpty(key)) {
            // The key is "<path>_<group>_<frame>". The last two items are the indices, so the
            // path itself may contain underscores.
            String[] itemArray = key.split("_");
            int first = Integer.parseInt(itemArray[itemArray.length - 2]);
            int second = Integer.parseInt(itemArray[itemArray.length - 1]);
            // The frame group selected by the key builds the frame from the bitmap, and that frame
            // replaces the layer's cachedImage.
            layer.cachedImage = layer.frameGroups[first].getFrame(result, second);
        }
    }

    @Override
    public Bitmap loadBitmap(Context context, String path) {
        // Neither the image nor the bytes are cached on the layer. The cast expects the path to
        // decode to a Bitmap.
        return (Bitmap) layer.loadContent(context, path, false, false);
    }
}
