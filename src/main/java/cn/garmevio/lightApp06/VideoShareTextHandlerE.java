/*
 * Receives share text requested by VideoShareActionHandlerB, stores it on the page, and sends
 * weiboPrefix plus that text to Weibo. A text error only shows a toast.
 */
package cn.garmevio.lightApp06;

import android.view.View;
import my.zaldeZo.R;

class VideoShareTextHandlerE implements BeautyVideoSharePage.ShareTextCallback
{
    final VideoShareActionHandlerB holder;

    VideoShareTextHandlerE(VideoShareActionHandlerB p) {
        this.holder = p;
    }

    @Override
    public void onTextReady(String text) {
        this.holder.holder.page.shareText = text;

        // A failed send while a share is pending clears the pending and busy flags and swaps the
        // loading layout back to the share layout.
        if (!holder.holder.page.sendToWeibo(holder.holder.page.weiboPrefix + holder.holder.page.shareText)
                && holder.holder.page.pendingShare) {
            holder.holder.page.pendingShare = false;
            holder.holder.page.busy = false;
            holder.holder.page.shareLayout.setVisibility(View.VISIBLE);
            holder.holder.page.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextError() {
        android.widget.Toast.makeText(holder.holder.page.getContext(), holder.holder.page.getResources().getString(R.string.share_text_error), android.widget.Toast.LENGTH_LONG).show();
    }
}
