/*
 * Reloads the reply list from the first page when a pull-down refresh fires. Pull distance updates
 * are ignored.
 */
package com.velrivex.common.threaddetail.threadreply;

import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;

class RefreshListener
    implements PullRefreshLayout.OnPullListener
{
    public void onPull(float v)
    {

    }
    public void onRefresh()
    {
        page.reloadFirstPage();
    }
    RefreshListener(ReplyListPage page1)
    {
        page = page1;
    }
    final ReplyListPage page;
}
