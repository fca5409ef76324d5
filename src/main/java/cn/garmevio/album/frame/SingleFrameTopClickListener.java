/*
 * Once the frame is initialized, a click smoothly scrolls the photo list back to position 0;
 * earlier clicks do nothing.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class SingleFrameTopClickListener extends ScaleTouchListener {
	final SingleFrame frame;

	SingleFrameTopClickListener(SingleFrame f) {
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
		if(!frame.initialized) {
			return;
		}
		frame.photoRecyclerView.smoothScrollToPosition(0);
	}
}
