/*
 * Handles the share page's action result for the page held by ShareClickListener.
 */
package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;

import my.zaldeZo.R;

class SharePageCallback implements BeautyVideoSharePage.ShareActionCallback {
    final ShareClickListener pageHolder;

    SharePageCallback(ShareClickListener pageHolder) {
        this.pageHolder = pageHolder;
    }

    @Override
    public void onResult(boolean forQq){
        // With forQq true, a non-empty videoUrl is shared at once with the share text; otherwise
        // the video is uploaded first, with a ShareTextListener to take the result.
        if(forQq) {
            if(pageHolder.page.videoUrl != null && pageHolder.page.videoUrl.length() > 0) {
                pageHolder.page.shareVideoUrl(pageHolder.page.videoUrl, pageHolder.page.getShareText(pageHolder.page.shareType));
            } else {
                pageHolder.page.uploadVideo(pageHolder.page.videoPath, new ShareTextListener(this));
            }
        } else {
            // With forQq false, the helper is built once and kept on the page. It opens the app
            // when isQqInstalled reports it present, and otherwise shows a long toast.
            if(pageHolder.page.tencentShare == null) {
                pageHolder.page.tencentShare = new TencentShareHelper(pageHolder.page.getContext());
            }
            if(pageHolder.page.tencentShare.isQqInstalled()) {
                pageHolder.page.tencentShare.openQQ();
            } else {
                Toast.makeText(pageHolder.page.getContext(), pageHolder.page.getContext().getResources().getString(R.string.share_qq_error_clinet_no_install), Toast.LENGTH_LONG).show();
            }
        }
    }
}
