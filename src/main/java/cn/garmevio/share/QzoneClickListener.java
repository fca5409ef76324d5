/*
 * Sends a tap to the page's shareListener as a qzone share; nothing happens without a listener.
 */
package cn.garmevio.share;

import android.view.View;

class QzoneClickListener implements View.OnClickListener
{
    final SimpleSharePage page;

    QzoneClickListener(SimpleSharePage tar)
    {
        page = tar;
    }

    @Override
    public void onClick(View v)
    {
        if(page.shareListener != null)
        {
            page.shareListener.onShare(SimpleSharePage.ShareType.qzone);
        }
    }
}
