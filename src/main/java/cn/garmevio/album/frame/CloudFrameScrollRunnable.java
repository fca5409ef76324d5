/*
 * Runs the big-photo exit animation toward the grid view at the stored position;
 * findViewByPosition gives null when that item is not laid out.
 */
package cn.garmevio.album.frame;

class CloudFrameScrollRunnable implements Runnable {
	final CloudFrame frame;
	final int position;

	CloudFrameScrollRunnable(CloudFrame f, int p) {
		frame = f;
		position = p;
	}

	@Override
	public void run() {
		frame.animateBigPhotoOut(frame.photoLayoutManager.findViewByPosition(position));
	}
}
