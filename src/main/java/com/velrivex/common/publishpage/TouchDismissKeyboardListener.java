/*
 * Hides the soft keyboard whenever the attached view is touched.
 */
package com.velrivex.common.publishpage;

import android.view.MotionEvent;
import android.view.View;

import com.velrivex.utils.CommonUtils;

class TouchDismissKeyboardListener implements View.OnTouchListener {
	final PublishShowView view;

	TouchDismissKeyboardListener(PublishShowView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CommonUtils.hideSoftKeyboard(view.getContext());
		// Returning false leaves the event unconsumed, so the view still handles its own touches
		// and clicks.
		return false;
	}
}
