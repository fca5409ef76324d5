/*
 * Forwards a click on a comment row to CommentListView's item listener along with that row's
 * ArticleCmtInfo. The click goes through only when the ClickSpanMovementMethod reports getEnabled
 * as true, and only if a listener is set.
 */
package com.velrivex.ctrls;

import android.view.View;

import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.threaddetail.ClickSpanMovementMethod;

class CommentClickListener implements View.OnClickListener
{
    final ClickSpanMovementMethod checker;
    final CommentListView view;
    final ArticleCmtInfo info;
    CommentClickListener(CommentListView view, ClickSpanMovementMethod checker, ArticleCmtInfo info)
    {
        this.view = view;
        this.checker = checker;
        this.info = info;
    }

    @Override
    public void onClick(View v)
    {
        if (checker.getEnabled())
        {
            if (view.onItemClickListener != null)
                view.onItemClickListener.onItemClick(info);
        }
    }
}
