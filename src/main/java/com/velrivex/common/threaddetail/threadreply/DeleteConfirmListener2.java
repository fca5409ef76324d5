/*
 * Positive action of the delete confirmation: asks the page's presenter to delete the thread id
 * held by the parent DeleteReplyClickListener.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;

class DeleteConfirmListener2
    implements View.OnClickListener
{
	DeleteConfirmListener2(DeleteReplyClickListener ref)
    {
    	parent = ref;
    }
	@Override
	public void onClick(View arg0)
	{
		parent.page.presenter.deleteReply(parent.threadId);
	}
    final DeleteReplyClickListener parent;
}
