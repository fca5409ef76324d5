/*
 * QQ share action for a ShareClickListener's page. A true flag sends the share text with the URL
 * passed through formatShareUrl, and first requests text for videoPath through
 * VideoShareTextHandler when the text is null or empty. A false flag opens QQ through a
 * TencentShareHelper created on first use, or shows a toast that QQ is not installed.
 */
package cn.garmevio.lightApp06;

import my.zaldeZo.R;

class VideoShareClickHandler implements BeautyVideoSharePage.ShareActionCallback
{
    final ShareClickListener holder;

    VideoShareClickHandler(ShareClickListener p) {
        this.holder = p;
    }

    @Override
    public void onResult(boolean flag) {
        if (flag) {
            if (this.holder.page.shareText != null && this.holder.page.shareText.length() > 0) {
                // The raw shareUrl is formatted on each send and never stored back, so later sends
                // start again from the unformatted value.
                this.holder.page.sendToQQ(this.holder.page.shareText, this.holder.page.formatShareUrl(this.holder.page.shareUrl));
            } else {
                this.holder.page.requestShareText(this.holder.page.videoPath, new VideoShareTextHandler(this));
            }
        } else {
            if (this.holder.page.tencentShare == null) {
                // The helper is created once and then kept on the page for later actions.
                this.holder.page.tencentShare = new cn.garmevio.blogcore.TencentShareHelper(this.holder.page.getContext());
            }

            if (this.holder.page.tencentShare.isQqInstalled()) {
                this.holder.page.tencentShare.openQQ();
            } else {
                android.widget.Toast.makeText(this.holder.page.getContext(), this.holder.page.getContext().getResources().getString(R.string.share_qq_error_clinet_no_install), android.widget.Toast.LENGTH_LONG).show();
            }
        }
    }
}
