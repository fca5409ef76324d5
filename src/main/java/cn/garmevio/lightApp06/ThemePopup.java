/*
 * Share-text callback held by a ShareClickListener. When text arrives it is stored in the page's
 * shareText and sent to WeChat with the share URL and a final true flag.
 */
package cn.garmevio.lightApp06;

import android.view.View;
import my.zaldeZo.R;

class ThemePopup implements BeautyVideoSharePage.ShareTextCallback
{
    final ShareClickListener holder;

    ThemePopup(ShareClickListener p) {
        this.holder = p;
    }

    @Override
    public void onTextReady(String text) {
        holder.page.shareText = text;

        // If the send fails while a share is pending, the pending and busy flags clear and the
        // share layout replaces the loading layout. A failure with nothing pending changes no
        // state.
        if (!holder.page.sendToWeChat(holder.page.shareText, holder.page.shareUrl, true)
            && holder.page.pendingShare) {
            holder.page.pendingShare = false;
            holder.page.busy = false;
            holder.page.shareLayout.setVisibility(View.VISIBLE);
            holder.page.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextError() {
        android.widget.Toast.makeText(holder.page.getContext(), holder.page.getResources().getString(R.string.share_text_error), android.widget.Toast.LENGTH_LONG).show();
    }
}
