/*
 * Receives share text requested by VideoShareUploadHandler and stores it on the page, which is
 * reached three holders up. It then sends weiboPrefix plus that text to Weibo. A text error only
 * shows a toast.
 */
package cn.garmevio.lightApp06;

import android.view.View;
import my.zaldeZo.R;

class VideoShareTextHandlerD implements BeautyVideoSharePage.ShareTextCallback
{
    final VideoShareUploadHandler holder;

    VideoShareTextHandlerD(VideoShareUploadHandler p) {
        this.holder = p;
    }

    @Override
    public void onTextReady(String text) {
        holder.holder.holder.page.shareText = text;

        // A failed send while a share is pending clears the pending and busy flags and swaps the
        // loading layout back to the share layout. Without a pending share, a failure changes
        // nothing.
        if (!holder.holder.holder.page.sendToWeibo(holder.holder.holder.page.weiboPrefix + holder.holder.holder.page.shareText)
                && holder.holder.holder.page.pendingShare) {
            holder.holder.holder.page.pendingShare = false;
            holder.holder.holder.page.busy = false;
            holder.holder.holder.page.shareLayout.setVisibility(View.VISIBLE);
            holder.holder.holder.page.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextError() {
        android.widget.Toast.makeText(holder.holder.holder.page.getContext(), holder.holder.holder.page.getResources().getString(R.string.share_text_error), android.widget.Toast.LENGTH_LONG).show();
    }
}
