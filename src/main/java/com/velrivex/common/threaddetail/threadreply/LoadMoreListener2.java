/*
 * Starts loading the next page of replies when the list is pulled up, using the page's pageCursor
 * as the request cursor.
 */
package com.velrivex.common.threaddetail.threadreply;

import com.velrivex.ctrls.PullupRefreshListview;
import com.garnefen.circle.UserPrefs;

class LoadMoreListener2
    implements  PullupRefreshListview.LoadMoreListener2
{
    @Override
    public void onLoadMore()
    {
        // Nothing happens when replyList is null or empty. Otherwise pull-down refresh is switched
        // off and pageCursor is sent as a string, so a cursor of 20 becomes "20".
        if (page.replyList != null)
            if (page.replyList.size() <= 0)
                return;
            else
		    {		    		       
		         page.listView.startLoading();
		         page.refreshLayout.setNotPullDownRefresh(true);		   
		         page.presenter.loadMoreReplies(page.threadId, UserPrefs.getUserId(page.getContext()), ""+(page.pageCursor));
            }
    }
    LoadMoreListener2(ReplyListPage page1)
    {
        page = page1;
    }
    final ReplyListPage page;
}
