/*
 * When the list asks for more, requests the next opus page together with lastTime, but does
 * nothing during the first load.
 */
package com.velrivex.common.meetpage.select;

import com.velrivex.ctrls.LoadMoreRecyclerView;

class MeetLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
    final MeetMoreActivity activity;

    MeetLoadMoreListener(MeetMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.isFirstLoad) {
            return;
        }
        // pageIndex is incremented before the call, so after page 1 the request is for page 2.
        activity.presenter.loadOpusList(++activity.pageIndex, activity.lastTime);
    }
}
