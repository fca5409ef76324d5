/*
 * Weibo share action for a ShareClickListener's page. A true flag sends weiboPrefix followed by
 * the share text, and fetches the text first through VideoShareTextHandlerE when it is null or
 * empty. A false flag tries to open Weibo and shows a toast when that fails.
 */
package cn.garmevio.lightApp06;

import my.zaldeZo.R;

class VideoShareActionHandlerB implements BeautyVideoSharePage.ShareActionCallback
{
    final ShareClickListener holder;

    VideoShareActionHandlerB(ShareClickListener p) {
        this.holder = p;
    }

    @Override
    public void onResult(boolean flag) {
        if (flag) {
            if (holder.page.shareText != null && holder.page.shareText.length() > 0) {
                // The prefix is prepended at send time, so shareText itself never holds it.
                holder.page.sendToWeibo(holder.page.weiboPrefix + holder.page.shareText);
            } else {
                holder.page.requestShareText(holder.page.videoPath, new VideoShareTextHandlerE(this));
            }
        } else {
            if (!holder.page.openWeibo()) {
                android.widget.Toast.makeText(holder.page.getContext(), holder.page.getContext().getResources().getString(R.string.share_weibo_not_installed), android.widget.Toast.LENGTH_LONG).show();
            }
        }
    }
}
