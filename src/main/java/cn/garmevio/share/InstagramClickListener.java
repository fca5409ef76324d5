/*
 * Sends a tap to the page's shareListener as an instagram share; nothing happens without a
 * listener.
 */
package cn.garmevio.share;

import android.view.View;

class InstagramClickListener implements View.OnClickListener
{
    final SimpleSharePage page;

    InstagramClickListener(SimpleSharePage tar)
    {
        page = tar;
    }

    @Override
    public void onClick(View v)
    {
        if(page.shareListener != null)
        {
            page.shareListener.onShare(SimpleSharePage.ShareType.instagram);
        }
    }
}
