/*
 * Click handler that turns the typed keyword into a new topic. It passes that topic to
 * SearchTopicPage.selectTopic with position -1, since it comes from no list row.
 */
package com.velrivex.common.friendpage;

import android.view.View;

import com.velrivex.common.bean.SearchTopicData;

class SearchSubmitClickListener implements View.OnClickListener {
    final SearchTopicPage outer;

    SearchSubmitClickListener(SearchTopicPage outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        SearchTopicData.Topic topic = new SearchTopicData.Topic();
        topic.title = outer.keyword;
        outer.selectTopic(-1, topic);
    }
}
