package com.velrivex.common.publishpage;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

/**
 * Removes a chosen topic; position must be a valid index.
 */
class TopicRemoveCallback implements TopicListeners.TopicRemoveListener {
	final PublishShowView view;

	TopicRemoveCallback(PublishShowView view) {
		this.view = view;
	}

	@Override
	public void onTopicRemove(int position) {
		if (view.topicList.size() > 0) {
			CircleShenCeStat.trackEvent(view.getContext(), R.string.秀发布_发布页面_点击删除话题标签);
			// The recommended list is only re-highlighted when the removed topic came from it.
			if (view.recommendTopics.contains(view.topicList.get(position))) {
				view.topicList.remove(position);
				view.checkedTagAdapter.refresh();
				view.recommendTagAdapter.setHighlightedTags(view.topicList);
				view.recommendTagAdapter.refresh();
			} else {
				view.topicList.remove(position);
				view.checkedTagAdapter.refresh();
			}
			// Removing the last topic turns the topic check off.
			if (view.topicList.size() == 0) {
				view.setTopicCheck(false);
			}
		}
	}
}
