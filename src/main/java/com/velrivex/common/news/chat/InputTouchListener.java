/*
 * When the input is touched while the keyboard is up, the touch only hides the keyboard and is
 * consumed; otherwise all three panels close and the touch passes on.
 */
package com.velrivex.common.news.chat;

import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {

	final ChatActivity activity;

	InputTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.chatView.keyboardShown) {
			activity.hideKeyboard();
			return true;
		}
		activity.setMorePanelVisible(false);
		activity.setRecordPanelVisible(false);
		activity.setEmotionPanelVisible(false);
		return false;
	}
}
