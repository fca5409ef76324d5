/*
 * Callback for loading the top bar avatar. A loaded bitmap is cropped to a circle and shown, and a
 * failed load shows the circle-cropped default user image instead. Both paths crop with the same
 * ScreenUtils.toPx(110) and toPx(3) arguments.
 */
package cn.garmevio.featuremenu.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.campaignCenter.utils.ImageLoader;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

class TopBarIconLoader implements ImageLoader.ImageLoadCallback {
    private final MenuTopBar topBar;
    private final String imageUrl;

    TopBarIconLoader(MenuTopBar topBar, String imageUrl) {
        this.topBar = topBar;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResourceReady(Object resource) {
        // The result is ignored when the loader was built with a null URL or the resource is not a
        // Bitmap, so the current icon stays.
        if (null != imageUrl && resource instanceof Bitmap) {
            Bitmap headBitmap = (Bitmap) resource;
            Bitmap src2 = ImageUtils2.circleCrop(headBitmap, ScreenUtils.toPx(110), ScreenUtils.toPx(3));
            topBar.iconView.setImageBitmap(src2);
        }
    }

    @Override
    public void onLoadFailed() {
        // The default image is decoded from resources on each failure and cropped exactly like a
        // loaded avatar.
        Bitmap src_default = ImageUtils2.circleCrop(
                BitmapFactory.decodeResource(topBar.getResources(), R.drawable.user_info),
                ScreenUtils.toPx(110), ScreenUtils.toPx(3));
        topBar.iconView.setImageBitmap(src_default);
    }
}
