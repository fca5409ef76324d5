/*
 * Hides the more, emotion and record panels on every touch of its view.
 */
package com.velrivex.common.news.chat;

import android.view.MotionEvent;
import android.view.View;

class HidePanelsTouchListener implements View.OnTouchListener {

	final ChatActivity activity;

	HidePanelsTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.setMorePanelVisible(false);
		activity.setEmotionPanelVisible(false);
		activity.setRecordPanelVisible(false);
		// Returning false leaves the event unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}
}
