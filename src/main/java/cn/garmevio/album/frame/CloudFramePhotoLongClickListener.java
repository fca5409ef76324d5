/*
 * Opens the big-photo view for the clicked grid item. The click is ignored while the view is
 * already shown or the exit animator is still running.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.album.adapter.PhotoAdapter;

class CloudFramePhotoLongClickListener implements PhotoAdapter.OnPhotoItemClickListener {
	final CloudFrame frame;

	CloudFramePhotoLongClickListener(CloudFrame f) {
		frame = f;
	}

	@Override
	public void onItemClick(View v, int p) {
		if(frame.bigPhotoShown
			|| (frame.exitAnimator != null && frame.exitAnimator.isRunning())) {
			return;
		}
		frame.bigPhotoShown = true;
		frame.animateBigPhotoIn(v, p);
	}
}
