/*
 * Routes a big-photo check to the grid's select handler and returns frame.ready, which that
 * handler has just set.
 */
package cn.garmevio.album.frame;

class CloudFramePhotoSelectListener implements BigPhotoFrame.OnPhotoSelectListener {
	final CloudFrame frame;

	CloudFramePhotoSelectListener(CloudFrame f) {
		frame = f;
	}

	@Override
	public boolean onPhotoCheck(int position) {
		frame.adapterListener.onPhotoSelect(position);
		return frame.ready;
	}
}
