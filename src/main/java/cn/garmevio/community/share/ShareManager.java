/*
 * Turns a share request into a share SDK call chosen by two numbers: the caller's type (1 to 5)
 * picks the target method, and ShareInfo.shareType picks between share_img_url (1) and bitmapUrl
 * (2). share creates a new progress dialog and, on first use, the SDK object and a BitmapCache, so
 * every private method relies on share having run first. Three image paths with shareType 1 load
 * the image through BitmapCache with the argument 150, and a handler then makes the SDK call. Each
 * SDK result returns through a small callback class that calls onShareFinished and, for most of
 * them, the listener.
 */
package cn.garmevio.community.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.velrivex.common.bean.ShareInfo;
import com.velrivex.utils.imagecache.BitmapCache;

public class ShareManager {

    private Context context;
    private BitmapCache imageLoader;
    /**
     * Package-visible so the bitmap handlers can dismiss it once the image has loaded.
     */
    ProgressDialog progressDialog;
    /**
     * Package-visible so the handlers can make the SDK call; created on the first share call and
     * reused afterwards.
     */
    cn.garmevio.share.ShareManager shareSdk;
    /**
     * Read directly by the callback and handler classes, which check it for null before using it.
     */
    ShareListener listener;

    public interface ShareListener {
        void onShareResult(Object result);
        void onShareFinished();
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public ShareManager(Context context) {
        this.context = context;
    }

    /**
     * Every callback calls this first with the SDK result; its body is empty, so the result
     * reaches the caller only through the listener.
     */
    void onShareFinished(Object result) {

    }

    private void shareImageToTimeline(ShareInfo shareInfo) {
        if (shareInfo == null) return;
        // A shareType other than 1 or 2 matches no case, so nothing is shared and no callback
        // runs.
        switch (shareInfo.shareType) {
            case 1: {
                try {
                    // A failure of show is caught and printed so the image load still starts.
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Once the image loads, the handler dismisses the dialog and shares the file path.
                // If there is no path, it falls back to share_img_url.
                imageLoader.loadBitmap(shareInfo.share_img_url,
                        150, new ShareWebImageWithNotifyHandler(this, shareInfo));
            } break;
            case 2: {
                shareSdk.shareImage(shareInfo.bitmapUrl, true, new ShareBitmapNotifyCallback(this));
            }break;
        }
    }

    private void shareTextWithImage(ShareInfo shareInfo) {
        if (shareInfo == null) return;
        switch (shareInfo.shareType) {
            case 1: {
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageLoader.loadBitmap(shareInfo.share_img_url,
                        150, new ShareTextImageHandler(this, shareInfo));
            } break;
            case 2: {
                // Share type 2 passes no text, only bitmapUrl.
                shareSdk.shareToSina(null, shareInfo.bitmapUrl, new ShareDirectCallback(this));
            } break;
        }
    }

    private void shareImageAndText(ShareInfo shareInfo) {
        if (shareInfo == null) return;
        switch (shareInfo.shareType) {
            case 1: {
                // Share type 1 shares a web page straight from the info's fields, without loading
                // the image first.
                shareSdk.shareWebPage(shareInfo.share_img_url, shareInfo.title, shareInfo.content, shareInfo.share_url, new ShareTimelineCallback(this));
            } break;
            case 2: {
                shareSdk.shareUrl(shareInfo.bitmapUrl, new ShareSessionCallback(this));
            } break;
        }
    }

    private void shareImageToSpace(ShareInfo shareInfo) {
        if (shareInfo == null) return;
        switch (shareInfo.shareType) {
            case 1: {
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageLoader.loadBitmap(shareInfo.share_img_url,
                        150, new ShareWebImageHandler(this, shareInfo));
            } break;
            case 2: {
                shareSdk.shareImage(shareInfo.bitmapUrl, false, new ShareBitmapCallback(this));
            } break;
        }
    }

    public void share(int type, ShareInfo shareInfo) {
        // Each call makes a new dialog, replacing the previous one, and sets its message before
        // any branch can show it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("请稍后.....");

        if (shareSdk == null)  {
            shareSdk = new cn.garmevio.share.ShareManager(context);
            shareSdk.setCloseOnSuccess(false);
        }

        if (imageLoader == null) {
            imageLoader = new BitmapCache();
        }
        // Types 1, 2 and 5 start the share and then finish the context, which must be an Activity
        // for the cast. Types 3 and 4 leave the activity open until a callback reports back. For
        // example, type 3 with shareType 1 shows the dialog, loads share_img_url and waits for
        // ShareWebImageWithNotifyHandler. Any type outside 1 to 5 does nothing.
        switch (type) {
            case 1: {
                shareWebPage(shareInfo);
                ((Activity)context).finish();
            } break;

            case 2: {
                shareImageAndText(shareInfo);
                ((Activity)context).finish();
            } break;

            case 3: {
                shareImageToTimeline(shareInfo);
            } break;

            case 4: {
                shareImageToSpace(shareInfo);
            } break;

            case 5: {
                shareTextWithImage(shareInfo);
                // Type 5 dismisses the dialog right after starting, without waiting for the image
                // load to finish.
                progressDialog.dismiss();
                ((Activity)context).finish();
            } break;
        }
    }


    private void shareWebPage(ShareInfo shareInfo) {
        if (shareInfo == null) return;
        // Share type 1 calls shareWithMedia with the title, content, image url and link; share
        // type 2 calls shareLink with bitmapUrl.
        switch (shareInfo.shareType) {
            case 1: {
                shareSdk.shareWithMedia(shareInfo.title, shareInfo.content, shareInfo.share_img_url, shareInfo.share_url, new ShareWithNotifyCallback(this));
            } break;
            case 2: {
                shareSdk.shareLink(shareInfo.bitmapUrl, new ShareSpaceCallback(this));
            }break;
        }
    }
}
