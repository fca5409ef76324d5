/*
 * At animation start, shows the folder list, hides the cloud text and sets a fixed string resource
 * as the empty text. At the end, hides the photo list and title bar, resets the title bar's
 * translation and moves the photo list to targetY.
 */
package cn.garmevio.album.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CloudFrameSlideListener extends AnimatorListenerAdapter {
	final CloudFrame frame;
	final float targetY;

	CloudFrameSlideListener(CloudFrame f, float y) {
		frame = f;
		targetY = y;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		frame.folderRecyclerView.setVisibility(View.VISIBLE);
		frame.cloudText.setVisibility(View.GONE);
		frame.emptyText.setText(2131820631);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		frame.photoRecyclerView.setVisibility(View.INVISIBLE);
		frame.titleBar.setVisibility(View.INVISIBLE);
		frame.titleBar.setTranslationY(0);
		frame.photoRecyclerView.setY(targetY);
	}
}
