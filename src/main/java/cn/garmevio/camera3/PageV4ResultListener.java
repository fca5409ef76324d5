/*
 * Links the page's bitmap callback to its photo flow on the main thread. prepare marks the page as
 * processing. onResult encodes the result bitmap into a new pending photo, flags a preview size
 * change, and delivers the photo unless the front splash mask is up and saving is not forced.
 */
package cn.garmevio.camera3;

import android.graphics.Bitmap;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import cn.garmevio.camera.CameraAudioUtils;
import cn.garmevio.camera.CameraPhoto;

class PageV4ResultListener implements CameraPageV4.BitmapCallback {
    final CameraPageV4 page;

    PageV4ResultListener(CameraPageV4 units) {
        page = units;
    }

    @MainThread
    @Override
    public void prepare() {
        page.setProcessing(true);
    }

    @MainThread
    @Override
    public void onResult(@Nullable Bitmap preview, @Nullable Bitmap result) {
        // The preview bitmap is not used; a null or recycled result leaves the pending photo as it
        // was.
        if (result != null && !result.isRecycled()) {
            final byte[] bytes = CameraAudioUtils.encodeBitmap(result, true);
            page.pendingPhoto = new CameraPhoto();
            page.pendingPhoto.setSource(page.getContext(), bytes, 0, 0, -1);
            page.isPreviewSizeChanged = true;
            if (!page.frontSplashMask || page.forceSave) {
                page.onPhotoReady(page.pendingPhoto);
            }
        }
    }
}
