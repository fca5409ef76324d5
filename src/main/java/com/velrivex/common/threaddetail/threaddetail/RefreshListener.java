/*
 * Reacts to the pull-to-refresh layout. A pull beyond a scaled 80 hides the topic bar, and a
 * refresh resets reload state and asks the presenter for the current thread's replies.
 */
package com.velrivex.common.threaddetail.threaddetail;

import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.utils.CommonUtils;

class RefreshListener implements PullRefreshLayout.OnPullListener {
    final ThreadDetailView view;

    RefreshListener(ThreadDetailView view) {
        this.view = view;
    }

    @Override
    public void onPull(float value) {
        // The visible and animating checks stop the hide animation from restarting on every pull
        // update.
        if (value > CommonUtils.scaleWidth(80) && view.topicBarVisible && !view.topicBarAnimating) {
            view.hideTopicBar();
        }
    }

    @Override
    public void onRefresh() {
        view.reloadCount = 0;
        view.needRefresh = true;
        view.presenter.loadReplies(view.threadId);
    }
}
