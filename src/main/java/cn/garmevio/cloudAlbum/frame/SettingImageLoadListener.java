/*
 * Receives the result of an ImageLoader request for one ImageView. A Bitmap is passed to
 * ImageUtils2.circleCrop with scaleSize(164) and 2, and the returned bitmap is shown. Any other
 * result type, and any load failure, leaves the view unchanged.
 */
package cn.garmevio.cloudAlbum.frame;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.campaignCenter.utils.ImageLoader;
import cn.garmevio.tianutils.ScreenUtils;

class SettingImageLoadListener implements ImageLoader.ImageLoadCallback {

    final CloudAlbumSettingFrame frame;
    final ImageView imageView;

    SettingImageLoadListener(CloudAlbumSettingFrame frame, ImageView imageView) {
        this.frame = frame;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Object bmp) {
        if (bmp instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) bmp;
            if (bitmap != null) {
                Bitmap b = ImageUtils2.circleCrop(bitmap, ScreenUtils.scaleSize(164), 2);
                imageView.setImageBitmap(b);
            }
        }
    }

    @Override
    public void onLoadFailed() {

    }
}
