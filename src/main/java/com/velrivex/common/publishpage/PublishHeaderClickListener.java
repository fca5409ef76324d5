/*
 * Tap handler that asks the publish view to request location permission; all follow-up happens in
 * the view.
 */
package com.velrivex.common.publishpage;

import android.view.View;

class PublishHeaderClickListener implements View.OnClickListener {
	final PublishShowView view;

	PublishHeaderClickListener(PublishShowView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.requestLocationPermission();
	}
}
