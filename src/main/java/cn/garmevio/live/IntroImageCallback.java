/*
 * Image-load callback that puts a loaded bitmap into the intro page's avatar view.
 */
package cn.garmevio.live;

import android.graphics.Bitmap;

import cn.garmevio.campaignCenter.utils.ImageLoader.ImageLoadCallback;

class IntroImageCallback implements ImageLoadCallback {

    final LiveIntroPage page;

    IntroImageCallback(LiveIntroPage page) {
        this.page = page;
    }

    @Override
    public void onResourceReady(Object object) {
        if (object != null) {
            // The result is cast to Bitmap, so the loader must deliver one. A null result or a
            // failed load leaves the avatar unchanged.
            Bitmap bitmap = (Bitmap) object;
            page.avatarView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadFailed() {
    }
}
