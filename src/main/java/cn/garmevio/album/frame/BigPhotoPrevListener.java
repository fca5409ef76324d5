/*
 * Click handler that asks the frame's photo-select listener to check the current photo. Only when
 * the listener returns true does the big-photo view switch to the selected icon.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class BigPhotoPrevListener extends ScaleTouchListener {
	final BigPhotoFrame frame;

	BigPhotoPrevListener(BigPhotoFrame f) {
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
		if(frame.photoSelectListener != null && frame.photoSelectListener.onPhotoCheck(frame.currentPosition)) {
			frame.unselectedIcon.setVisibility(View.GONE);
			frame.selectedIcon.setVisibility(View.VISIBLE);
		}
	}
}
