/*
 * Routes a tap on the close control to PublishShowView.handleBack, which makes all the decisions.
 */
package com.velrivex.common.publishpage;

import android.view.View;

class PublishCloseClickListener implements View.OnClickListener {
	final PublishShowView view;

	PublishCloseClickListener(PublishShowView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.handleBack();
	}
}
