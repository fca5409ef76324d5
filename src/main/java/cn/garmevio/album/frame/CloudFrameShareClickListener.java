/*
 * Click handler that calls frame.config.openDefault with the frame's context. Unlike the done
 * button, it passes no selected paths and no size.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class CloudFrameShareClickListener extends ScaleTouchListener {
	final CloudFrame frame;

	CloudFrameShareClickListener(CloudFrame f) {
		frame = f;
	}

	@Override
	public void onPressStateChanged(View v) {
	}

	@Override
	public void onPressed(View v) {
	}

	@Override
	public void onClick(View v) {
		frame.config.openDefault(frame.getContext());
	}
}
