package cn.garmevio.share;

import android.view.View;

/**
 * Forwards a tap as a twitter share. Does nothing when no shareListener is set.
 */
class TwitterClickListener implements View.OnClickListener
{
    final SimpleSharePage page;

    TwitterClickListener(SimpleSharePage tar)
    {
        page = tar;
    }

    @Override
    public void onClick(View v)
    {
        if(page.shareListener != null)
        {
            page.shareListener.onShare(SimpleSharePage.ShareType.twitter);
        }
    }
}
