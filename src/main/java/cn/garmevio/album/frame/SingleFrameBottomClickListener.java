/*
 * Toggles the folder panel, doing nothing until the frame is initialized. It shows the panel only
 * when not scrolled to the top and more than one album exists, and hides it when scrollAtTop is
 * true.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class SingleFrameBottomClickListener extends ScaleTouchListener {
	final SingleFrame frame;

	SingleFrameBottomClickListener(SingleFrame f) {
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
		if(!frame.scrollAtTop && frame.albumManager.getAlbums().size() > 1) {
			frame.showPanel();
		} else if(frame.scrollAtTop) {
			frame.hidePanel();
		}
	}
}
