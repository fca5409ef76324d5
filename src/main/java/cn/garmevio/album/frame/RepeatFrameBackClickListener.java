/*
 * Click handler whose only action is calling frame.canEdit(); the press-state and pressed
 * callbacks do nothing.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class RepeatFrameBackClickListener extends ScaleTouchListener {
	final RepeatFrame frame;

	RepeatFrameBackClickListener(RepeatFrame f) {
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
		frame.canEdit();
	}
}
