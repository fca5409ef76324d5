/*
 * Handles a tap on the add-topic control of the publish page. It hides the soft keyboard, records
 * a statistics event, and opens another screen through ActivityLoader with the topics chosen so
 * far.
 */
package com.velrivex.common.publishpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;

class AddTopicClickListener implements View.OnClickListener {
	final PublishShowView view;

	AddTopicClickListener(PublishShowView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.hideSoftKeyboard(v.getContext());
		CircleShenCeStat.trackEvent(view.getContext(), R.string.秀发布_发布页面_点击添加话题标签);
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("checkedTopics", view.topicList);
		hashMap.put("defaultTopic", view.topic);
		// The map carries the live topicList reference and the default topic. The screen code and
		// the two trailing ints go to startActivityWithAnim unchanged.
		ActivityLoader.startActivityWithAnim(view.getContext(), "128248", hashMap, 1, 2);
	}
}
