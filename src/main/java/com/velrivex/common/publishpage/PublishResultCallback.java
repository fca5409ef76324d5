/*
 * Finishes PublishActivity once publishing completes. When shareToCommunity is set, it returns
 * result 4097 with open_tab_key 1. Otherwise it posts a POST_OPUS event carrying the info on the
 * default EventBus and returns RESULT_OK.
 */
package com.velrivex.common.publishpage;

import android.app.Activity;
import android.content.Intent;

import com.velrivex.common.event.EventPayload;
import com.velrivex.framework.EventId;

import org.greenrobot.eventbus.EventBus;

class PublishResultCallback implements PublishListener {
	final PublishActivity activity;

	PublishResultCallback(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPublished(PostOpusManagerV2.PostOpusInfo info) {
		if (activity.shareToCommunity) {
			Intent intent = new Intent();
			intent.putExtra("open_tab_key", 1);
			activity.setResult(4097, intent);
			activity.finish();
		} else {
			EventBus.getDefault().post(new EventPayload(EventId.POST_OPUS, info));
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
