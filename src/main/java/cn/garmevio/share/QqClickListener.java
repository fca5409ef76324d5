/*
 * Sends a tap to the page's shareListener as a qq share; nothing happens without a listener.
 */
package cn.garmevio.share;

import android.view.View;

class QqClickListener implements View.OnClickListener
{
    final SimpleSharePage page;

    QqClickListener(SimpleSharePage tar)
    {
        page = tar;
    }

    @Override
    public void onClick(View v)
    {
        if(page.shareListener != null)
        {
            page.shareListener.onShare(SimpleSharePage.ShareType.qq);
        }
    }
}
