/*
 * Bound to a single TopicButton: a click logs the topic statistic, then inserts the button's
 * current label into SendBlogPage as a topic.
 */
package cn.garmevio.share;

import android.view.View;

import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class TopicClickListener implements View.OnClickListener {


    final SendBlogPage page;

    final TopicButton button;

    TopicClickListener(SendBlogPage page, TopicButton button) {
        super();
        this.page = page;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        StatTracker.trackResId(this.page.getContext(), R.integer.sendblog_topic_click);
        this.page.insertTopic(this.button.getText().toString());
    }
}
