/*
 * Plain click listener that hides the panel, but only after the frame is initialized.
 */
package cn.garmevio.album.frame;

import android.view.View;

class SingleFrameOkClickListener implements View.OnClickListener {
	final SingleFrame frame;

	SingleFrameOkClickListener(SingleFrame f) {
		frame = f;
	}

	@Override
	public void onClick(View v) {
		if(!frame.initialized) {
			return;
		}
		frame.hidePanel();
	}
}
