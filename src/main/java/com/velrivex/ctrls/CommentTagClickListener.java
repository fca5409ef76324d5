/*
 * Handles a tap on a tagged span in a comment list. A null tag does nothing; otherwise the tag
 * goes to the list's user-name listener.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.view.View;

import com.velrivex.common.threaddetail.ThemeClickableSpan;

/**
 * 评论列表点击事件
 */
class CommentTagClickListener extends ThemeClickableSpan
{
	final CommentListView listView;
	final String         tag;

	CommentTagClickListener(CommentListView listView, Context context, String tag)
	{
		super(context);
		this.listView = listView;
		this.tag = tag;
	}

	@Override
	public void onClick(View view)
	{
		if(tag != null)
		{
			// With no listener registered, the list falls back to opening the user page for the
			// tag.
			if(listView.onUserNameClickListener != null)
			{
				listView.onUserNameClickListener.onUserNameClick(view, tag);
			}
			else
			{
				listView.openUserPage(tag);
			}
		}
	}
}
