/*
 * Abandons the publish page on tap: it cancels any pending video compression keyed by lastTime,
 * clears noClip, hides the keyboard and closes the activity.
 */
package com.velrivex.common.publishpage;

import android.view.View;

import com.velrivex.utils.CommonUtils;

class ClearPublishClickListener implements View.OnClickListener {
	final PublishShowView view;

	ClearPublishClickListener(PublishShowView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// A lastTime of 0 is treated as having no compression to cancel.
		if (view.lastTime != 0) {
			CommonUtils.cancelVideoCompression(view.getContext(), view.lastTime);
		}
		view.noClip = false;
		CommonUtils.hideSoftKeyboard(view.getContext());
		view.closeActivity();
	}
}
