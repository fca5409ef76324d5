/*
 * Removes the chosen topic at a position when its tag is deleted. The recommended list's
 * highlights are refreshed only if that topic appears among the recommended topics.
 */
package com.velrivex.common.publishpage;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class TopicRemoveCallback implements TopicTagAdapter.OnTagDeleteListener {
	final PublishShowView view;

	TopicRemoveCallback(PublishShowView view) {
		this.view = view;
	}

	@Override
	public void onDelete(int position) {
		// position must lie within topicList; the size check only guards against an empty list.
		if (view.topicList.size() > 0) {
			CircleShenCeStat.trackEvent(view.getContext(), R.string.秀发布_发布页面_点击删除话题标签);
			if (view.recommendTopics.contains(view.topicList.get(position))) {
				view.topicList.remove(position);
				view.checkedTagAdapter.notifyDataChanged();
				view.recommendTagAdapter.setHighlightedTags(view.topicList);
				view.recommendTagAdapter.notifyDataChanged();
			} else {
				view.topicList.remove(position);
				view.checkedTagAdapter.notifyDataChanged();
			}
			// Removing the last topic clears the topic check state.
			if (view.topicList.size() == 0) {
				view.setTopicCheck(false);
			}
		}
	}
}
