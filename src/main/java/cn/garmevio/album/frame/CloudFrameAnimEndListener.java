/*
 * When the animation ends, hides the big-photo frame and resets its scale to 1 on both axes, so
 * the next show starts at full size.
 */
package cn.garmevio.album.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CloudFrameAnimEndListener extends AnimatorListenerAdapter {
	final CloudFrame frame;

	CloudFrameAnimEndListener(CloudFrame f) {
		frame = f;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		frame.bigPhotoFrame.setVisibility(View.INVISIBLE);
		frame.bigPhotoFrame.setScaleX(1);
		frame.bigPhotoFrame.setScaleY(1);
	}
}
