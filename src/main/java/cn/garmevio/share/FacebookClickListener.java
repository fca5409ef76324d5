/*
 * Sends a tap to the page's shareListener as a facebook share; nothing happens when no listener is
 * set.
 */
package cn.garmevio.share;

import android.view.View;

class FacebookClickListener implements View.OnClickListener
{
    final SimpleSharePage page;

    FacebookClickListener(SimpleSharePage tar)
    {
        page = tar;
    }

    @Override
    public void onClick(View v)
    {
        if(page.shareListener != null)
        {
            page.shareListener.onShare(SimpleSharePage.ShareType.facebook);
        }
    }
}
