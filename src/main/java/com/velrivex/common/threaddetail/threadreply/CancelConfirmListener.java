/*
 * Runs when the user confirms cancelling a reply upload, reached from
 * SendProgressListener.onCancel through an alert dialog. It marks the page's current publish item
 * as cancelled and not uploading, or hides the progress bar when there is no item. It then clears
 * the page's sending flag and posts a hide-loading event.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;

import com.velrivex.common.event.EventPayload;
import com.velrivex.common.threaddetail.PublishManager;
import com.velrivex.framework.EventId;

import org.greenrobot.eventbus.EventBus;

class CancelConfirmListener
    implements View.OnClickListener
{
    public void onClick(View arg0)
    {
        PublishManager.PublishItem pi = parent.page.getCurrentInfo();
        if (pi != null)
        {
            pi.uploading = false;
            pi.cancelled = true;
            parent.page.setProgressVisi(pi);
        } else
        {
			parent.page.uploadProgressBar.setGoneLayout();
            parent.page.uploadProgressBar.setVisibility(View.GONE);
        }
        parent.page.sending = false;
        EventBus.getDefault().post(new EventPayload(EventId.SPEAK_HIDE_LOADING));
    }
    CancelConfirmListener(SendProgressListener sendprogresslistener)
    {
        parent = sendprogresslistener;
    }
    final SendProgressListener parent;
}
