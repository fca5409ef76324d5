/*
 * Requests the next page of the friend feed, using the art_id of the last loaded item as the
 * cursor.
 */
package com.velrivex.common.friendpage;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.ctrls.LoadMoreRecyclerView;

class LoadMoreListener2 implements LoadMoreRecyclerView.OnLoadMoreListener
{
    final FriendFragment fragment;

    LoadMoreListener2(FriendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore()
    {
        // Nothing loads while the first load runs, when the list is null, or when it holds fewer
        // than 2 items.
        if ( fragment.opusList != null && fragment.opusList.size() > 1 && !fragment.firstLoad)
        {
            // opusData must be an ArticleDetailInfo, or the cast throws ClassCastException.
            fragment.presenter.loadMore(((ArticleDetailInfo)fragment.opusList.get( fragment.opusList.size() - 1).opusData).art_id);
        }
    }
}
