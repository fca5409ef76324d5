/*
 * Handles pull-to-refresh on the friend feed by asking for items newer than the current first one.
 */
package com.velrivex.common.friendpage;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;

class RefreshListener implements PullRefreshLayout.OnPullListener
{
    final FriendFragment fragment;

    RefreshListener(FriendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        // During the first load the pull is cancelled at once, so the spinner stops and no second
        // request starts.
        if (fragment.firstLoad) {
            fragment.refreshLayout.setRefreshing(false);
            return;
        }
        if (fragment.opusList.size() <= 0) {
            // With an empty list "0" is sent as the cursor; otherwise the newest item's art_id is
            // used.
            fragment.presenter.loadNewer("0");
        } else {
            fragment.presenter.loadNewer(((ArticleDetailInfo) fragment.opusList.get(0).opusData).art_id);
        }
    }

    @Override
    public void onPull(float ratio)
    {

    }
}
