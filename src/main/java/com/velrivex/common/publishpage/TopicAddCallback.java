/*
 * Adds a picked recommended topic to the chosen topics and refreshes both tag lists. It refuses
 * duplicates and any topic beyond six, showing a tip instead.
 */
package com.velrivex.common.publishpage;

import android.content.Context;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

class TopicAddCallback implements TopicTagAdapter.OnTagSelectListener {
	final PublishShowView view;
	final Context context;

	TopicAddCallback(PublishShowView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void onSelect(String topic) {
		if (view.topicList.contains(topic)) {
			DialogUtils.showTipsWithDuration(context, view.getContext().getString(R.string.publish_topic_save_tips), 0);
		} else if (view.topicList.size() >= 6) {
			DialogUtils.showTipsWithDuration(context, view.getContext().getString(R.string.publish_page_add_topic_count_tips), 0);
		} else {
			CircleShenCeStat.trackEvent(view.getContext(), R.string.秀发布_发布页面_添加推荐话题);
			// The check state is set before the add, and the recommended adapter re-highlights
			// from the updated list.
			view.setTopicCheck(true);
			view.topicList.add(topic);
			view.checkedTagAdapter.notifyDataChanged();
			view.recommendTagAdapter.setHighlightedTags(view.topicList);
			view.recommendTagAdapter.notifyDataChanged();
		}
	}
}
