/*
 * Waits for BitmapCache to load share_img_url for the text-with-image share, then dismisses the
 * owner's progress dialog. It calls shareToSina with other_text followed by share_url and with the
 * image path. The SDK result goes to ShareTextCallbackWrapper.
 */
package cn.garmevio.community.share;

import android.graphics.Bitmap;

import cn.garmevio.utils.AssetUtils;

import com.velrivex.common.bean.ShareInfo;
import com.velrivex.utils.imagecache.BitmapCache.BitmapCallback;

class ShareTextImageHandler implements BitmapCallback {
    final ShareManager owner;
    final ShareInfo shareInfo;

    ShareTextImageHandler(ShareManager shareManager, ShareInfo info) {
        owner = shareManager;
        shareInfo = info;
    }

    @Override
    public void onLoaded(String url, String path, Bitmap bitmap) {
        try {
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no loaded path, share_img_url itself is used if AssetUtils.isFileExist accepts it.
        // Otherwise the listener's onShareFinished is called and nothing is shared.
        if (path == null) {
            if (!AssetUtils.isFileExist(shareInfo.share_img_url)) {
                if (owner.listener != null) {
                    owner.listener.onShareFinished();
                }
                return;
            }
            path = shareInfo.share_img_url;
        }
        // The text is a plain concatenation: other_text "Look " and share_url "u" give "Look u",
        // and a null field becomes "null".
        owner.shareSdk.shareToSina(shareInfo.other_text + shareInfo.share_url, path, new ShareTextCallbackWrapper(this));
    }

    @Override
    public void onProgress(String url, int downloaded, int total) {

    }
}
