/*
 * Completes the shareType 1 path of shareImageToTimeline. Once BitmapCache reports share_img_url
 * loaded, it dismisses the owner's progress dialog and calls shareImageWithText with true as the
 * flag. The result goes to ShareWebImageCallbackWrapper.
 */
package cn.garmevio.community.share;

import android.graphics.Bitmap;

import cn.garmevio.utils.AssetUtils;

import com.velrivex.common.bean.ShareInfo;
import com.velrivex.utils.imagecache.BitmapCache.BitmapCallback;

class ShareWebImageWithNotifyHandler implements BitmapCallback {
    final ShareManager owner;
    final ShareInfo shareInfo;

    ShareWebImageWithNotifyHandler(ShareManager shareManager, ShareInfo info) {
        owner = shareManager;
        shareInfo = info;
    }

    @Override
    public void onLoaded(String url, String path, Bitmap bitmap) {
        try {
            // A failure while dismissing is caught and printed so sharing still proceeds.
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null path falls back to share_img_url if AssetUtils.isFileExist accepts it. Otherwise
        // the listener's onShareFinished is called and nothing is shared.
        if (path == null) {
            if (!AssetUtils.isFileExist(shareInfo.share_img_url)) {
                if (owner.listener != null) {
                    owner.listener.onShareFinished();
                }
                return;
            }
            path = shareInfo.share_img_url;
        }
        // The flag here is true, where ShareWebImageHandler passes false for the same call.
        owner.shareSdk.shareImageWithText(path, shareInfo.share_url, shareInfo.title, shareInfo.content, true, new ShareWebImageCallbackWrapper(this));
    }

    @Override
    public void onProgress(String url, int downloaded, int total) {

    }
}
