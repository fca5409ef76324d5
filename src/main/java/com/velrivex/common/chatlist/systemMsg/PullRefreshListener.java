/*
 * On a pull-up at the end of the list, requests the next page through the activity, then shows the
 * list's loading state, which showSystemMsgs resets when data arrives.
 */
package com.velrivex.common.chatlist.systemMsg;

import com.velrivex.ctrls.PullupRefreshListview;

class PullRefreshListener implements PullupRefreshListview.LoadMoreListener2 {
    final EditSystemMsgActivity activity;

    PullRefreshListener(EditSystemMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
        activity.listView.startLoading();
    }
}
