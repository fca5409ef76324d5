/*
 * Posted from onResume, it passes the video controller the visible item count, which is the last
 * visible position minus the first plus one; e.g. positions 3 to 5 give 3.
 */
package com.velrivex.common.topicpage;

class TopicOpusPreloadRunnable implements Runnable {

    final TopicOpusListFragment fragment;

    TopicOpusPreloadRunnable(TopicOpusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.videoController.onChildrenChanged(fragment.recyclerView, fragment.layoutManager.findLastVisibleItemPosition() - fragment.layoutManager.findFirstVisibleItemPosition() + 1);
    }
}
