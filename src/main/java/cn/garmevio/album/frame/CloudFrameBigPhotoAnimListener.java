/*
 * When the animation starts, fills the big-photo frame with the current folder index, the photo
 * list and the clicked position, then makes it visible.
 */
package cn.garmevio.album.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CloudFrameBigPhotoAnimListener extends AnimatorListenerAdapter {
	final CloudFrame frame;
	final int position;

	CloudFrameBigPhotoAnimListener(CloudFrame f, int p) {
		frame = f;
		position = p;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		frame.bigPhotoFrame.setData(frame.currentFolderIndex, frame.currentPhotos, position);
		frame.bigPhotoFrame.setVisibility(View.VISIBLE);
	}
}
