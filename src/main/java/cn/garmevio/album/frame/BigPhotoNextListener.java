/*
 * Click handler that shows the unselected icon in the big-photo view and then reports the current
 * position to the frame's photo-select listener, ignoring what it returns.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class BigPhotoNextListener extends ScaleTouchListener {
	final BigPhotoFrame frame;

	BigPhotoNextListener(BigPhotoFrame f) {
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
		frame.selectedIcon.setVisibility(View.GONE);
		frame.unselectedIcon.setVisibility(View.VISIBLE);
		if(frame.photoSelectListener != null) {
			frame.photoSelectListener.onPhotoCheck(frame.currentPosition);
		}
	}
}
