/*
 * Handles the delete option of a bottom dialog by dismissing it and showing a confirmation dialog.
 * Its positive action, DeleteConfirmListener2, reads page and threadId back from this listener.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.DialogUtils;

class DeleteReplyClickListener
    implements View.OnClickListener
{
	DeleteReplyClickListener(ReplyListPage page1, BottomDialog bottomdialog, String s)
    {
        page = page1;
        popup = bottomdialog;
        threadId = s;
    }
	@Override
	public void onClick(View v)
	{
		popup.dismiss();
        DialogUtils.showManageMemberDialog(page.getContext(), "", "确定要删除该帖子吗？", new DeleteConfirmListener2(this));
	}
	
    final ReplyListPage page;
    final BottomDialog popup;
    final String threadId;
}
