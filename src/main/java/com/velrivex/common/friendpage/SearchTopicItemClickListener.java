/*
 * Handles a tap on a search result row by passing its fixed position and topic to the page's
 * selectTopic.
 */
package com.velrivex.common.friendpage;

import android.view.View;

class SearchTopicItemClickListener implements View.OnClickListener {

    final SearchTopicPage.TopicAdapter adapter;

    final int position;
    SearchTopicItemClickListener(SearchTopicPage.TopicAdapter adapter,
                                 int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is captured when the listener is built, so taps on a position beyond the
        // current topics list do nothing.
        if (adapter.page.topics.size() > 0 && position < adapter.page.topics.size()) {
            adapter.page.selectTopic(position, adapter.page.topics.get(position));
        }
    }
}
