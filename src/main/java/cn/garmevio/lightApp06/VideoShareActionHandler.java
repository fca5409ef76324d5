/*
 * Handles the WeChat share action for a ShareClickListener's page. A true flag sends the existing
 * share text with a final false flag, or first requests text for videoPath and sends it from
 * VideoShareTextHandlerB. A false flag opens the WeChat app, creating the page's WeiXinBlog helper
 * on first use.
 */
package cn.garmevio.lightApp06;

class VideoShareActionHandler implements BeautyVideoSharePage.ShareActionCallback
{
    final ShareClickListener holder;

    VideoShareActionHandler(ShareClickListener p) {
        this.holder = p;
    }

    @Override
    public void onResult(boolean flag) {
        if (flag) {
            // Empty text counts as missing, so an empty string also triggers a new text request.
            if (holder.page.shareText != null && holder.page.shareText.length() > 0) {
                holder.page.sendToWeChat(holder.page.shareText, holder.page.shareUrl, false);
            } else {
                holder.page.requestShareText(holder.page.videoPath, new VideoShareTextHandlerB(this));
            }
        } else {
            // The helper is created once and then kept on the page for later actions.
            if (holder.page.weChatShare == null) {
                holder.page.weChatShare = new cn.garmevio.blogcore.WeiXinBlog(holder.page.getContext());
            }

            if (holder.page.weChatShare.isInstalled()) {
                holder.page.weChatShare.openWeChatApp();
            } else {
                android.widget.Toast.makeText(holder.page.getContext(), holder.page.getContext().getResources().getString(2131822147), android.widget.Toast.LENGTH_LONG).show();
            }
        }
    }
}
