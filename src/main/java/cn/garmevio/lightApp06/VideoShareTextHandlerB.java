/*
 * Receives share text requested by VideoShareActionHandler, stores it on the page, and sends it to
 * WeChat with the share URL and a final false flag. A text error only shows a toast.
 */
package cn.garmevio.lightApp06;

import android.view.View;
import my.zaldeZo.R;

class VideoShareTextHandlerB implements BeautyVideoSharePage.ShareTextCallback
{
    final VideoShareActionHandler owner;

    VideoShareTextHandlerB(VideoShareActionHandler p) {
        this.owner = p;
    }

    @Override
    public void onTextReady(String text) {
        owner.holder.page.shareText = text;

        // A failed send while a share is pending unwinds the waiting state. The pending and busy
        // flags clear and the share layout returns in place of the loading layout.
        if (!owner.holder.page.sendToWeChat(owner.holder.page.shareText, owner.holder.page.shareUrl, false)
                && owner.holder.page.pendingShare) {
            owner.holder.page.pendingShare = false;
            owner.holder.page.busy = false;
            owner.holder.page.shareLayout.setVisibility(View.VISIBLE);
            owner.holder.page.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextError() {
        android.widget.Toast.makeText(owner.holder.page.getContext(), owner.holder.page.getResources().getString(R.string.share_text_error), android.widget.Toast.LENGTH_LONG).show();
    }
}
