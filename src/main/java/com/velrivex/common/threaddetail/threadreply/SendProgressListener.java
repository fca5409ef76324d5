/*
 * Reacts to the upload progress bar's cancel and resend actions for the reply being sent. Cancel
 * only asks for confirmation and leaves the work to CancelConfirmListener.
 */
package com.velrivex.common.threaddetail.threadreply;

import com.velrivex.common.circle.CircleProgressBar;
import com.velrivex.common.threaddetail.PublishManager;
import com.velrivex.common.threaddetail.ThreadPublisher;
import com.velrivex.utils.DialogUtils;

class SendProgressListener
    implements CircleProgressBar.UploadListener
{
    public void onCancel()
    {
        DialogUtils.showAlertDialog(page.getContext(), "", "确定取消发言吗？", new CancelConfirmListener(this));
    }
    public void onResend()
    {
        PublishManager.PublishItem pi = page.getCurrentInfo();
        // Resend resets status to 0, hands the item to ThreadPublisher again, shows the uploading
        // state, removes the item from the shared PublishManager and sets sending. With no current
        // item nothing happens.
        if (pi != null)
        {
            pi.status = 0;
            ThreadPublisher.resend(page.getContext(), pi);
            page.uploadProgressBar.showUploading();
            PublishManager.getInstance(page.getContext().getApplicationContext()).removeItem(pi);
            page.sending = true;
        }
    }
    SendProgressListener(ReplyListPage page1)
    {
        page = page1;
    }
    final ReplyListPage page;
}
