/*
 * Edit-dialog action reached from VideoShareBlogCallback. A true flag sends weiboPrefix plus the
 * share text, requesting text for videoPath through VideoShareTextHandlerD when it is null or
 * empty. A false flag tries to open Weibo and shows a toast when that fails.
 */
package cn.garmevio.lightApp06;

import my.zaldeZo.R;

class VideoShareUploadHandler implements BeautyVideoSharePage.ShareActionCallback
{
    final VideoShareBlogCallback holder;

    VideoShareUploadHandler(VideoShareBlogCallback p) {
        this.holder = p;
    }

    @Override
    public void onResult(boolean flag) {
        if (flag) {
            // An empty string counts as missing text, the same as null.
            if (holder.holder.page.shareText != null && holder.holder.page.shareText.length() > 0) {
                holder.holder.page.sendToWeibo(holder.holder.page.weiboPrefix + holder.holder.page.shareText);
            } else {
                holder.holder.page.requestShareText(holder.holder.page.videoPath, new VideoShareTextHandlerD(this));
            }
        } else {
            if (!holder.holder.page.openWeibo()) {
                android.widget.Toast.makeText(holder.holder.page.getContext(), holder.holder.page.getContext().getResources().getString(R.string.share_weibo_not_installed), android.widget.Toast.LENGTH_LONG).show();
            }
        }
    }
}
