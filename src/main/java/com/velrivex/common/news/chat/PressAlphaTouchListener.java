/*
 * Dims a view to half opacity while pressed and restores full opacity on release, cancel or an
 * outside touch.
 */
package com.velrivex.common.news.chat;

import android.view.MotionEvent;
import android.view.View;

class PressAlphaTouchListener implements View.OnTouchListener {

	final ChatView chatView;

	PressAlphaTouchListener(ChatView view) {
		chatView = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				v.setAlpha(0.5f);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				v.setAlpha(1.0f);
				break;
		}
		// Returning false lets the view still receive and handle its click.
		return false;
	}
}
