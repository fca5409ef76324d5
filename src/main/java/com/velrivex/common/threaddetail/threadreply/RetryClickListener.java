/*
 * Marks the page's current publish item as cancelled and not uploading, refreshes its progress
 * display and clears the sending flag. Unlike CancelConfirmListener it posts no event, and with no
 * item it only clears the flag.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;

import com.velrivex.common.threaddetail.PublishManager;

class RetryClickListener
    implements View.OnClickListener
{
    RetryClickListener(ReplyListPage page1)
    {
        page = page1;
    }
    @Override
    public void onClick(View v)
    {
        PublishManager.PublishItem pi = page.getCurrentInfo();
        if (pi != null)
        {
            pi.uploading = false;
            pi.cancelled = true;
            page.setProgressVisi(pi);
        }
        page.sending = false;
    }
    final ReplyListPage page;
}
