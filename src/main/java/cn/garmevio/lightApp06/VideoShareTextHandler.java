/*
 * Receives share text requested by VideoShareClickHandler, stores it on the page, and sends it to
 * QQ with the formatted share URL. A text error only shows a toast.
 */
package cn.garmevio.lightApp06;

import android.view.View;
import my.zaldeZo.R;

class VideoShareTextHandler implements BeautyVideoSharePage.ShareTextCallback
{
    final VideoShareClickHandler owner;

    VideoShareTextHandler(VideoShareClickHandler p) {
        this.owner = p;
    }

    @Override
    public void onTextReady(String text) {
        owner.holder.page.shareText = text;

        // A failed send while a share is pending unwinds the waiting state. The pending and busy
        // flags clear and the share layout returns in place of the loading layout.
        if (!owner.holder.page.sendToQQ(owner.holder.page.shareText, owner.holder.page.formatShareUrl(owner.holder.page.shareUrl))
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
