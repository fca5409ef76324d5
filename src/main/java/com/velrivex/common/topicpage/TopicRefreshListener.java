/*
 * On pull-to-refresh, reloads the topic detail and posts a refresh event to whichever opus list is
 * in front.
 */
package com.velrivex.common.topicpage;

import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.common.event.EventPayload;
import com.velrivex.framework.EventId;

import org.greenrobot.eventbus.EventBus;

class TopicRefreshListener implements PullRefreshLayout.OnPullListener {

    final TopicActivity activity;

    TopicRefreshListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.presenter.loadTopicDetail(activity.tag);
        // With more than one child view, item 0 gets REFRESH_TOPIC_OPUS, which
        // TopicOpusListFragment handles, and any other item gets REFRESH_NEW_OPUS; with a single
        // child only REFRESH_NEW_OPUS is sent.
        if (activity.viewPager.getChildCount() > 1) {
            if (activity.viewPager.getCurrentItem() == 0) {
                EventBus.getDefault().post(new EventPayload(EventId.REFRESH_TOPIC_OPUS));
            } else {
                EventBus.getDefault().post(new EventPayload(EventId.REFRESH_NEW_OPUS));
            }
        } else {
            EventBus.getDefault().post(new EventPayload(EventId.REFRESH_NEW_OPUS));
        }
    }

    @Override
    public void onPull(float range) {

    }
}
