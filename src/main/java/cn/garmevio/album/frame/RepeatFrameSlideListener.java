/*
 * At animation start, shows the folder list, hides the title text and sets a fixed string resource
 * in the center text. At the end, hides the photo list and moves it to targetY, leaving any title
 * bar untouched.
 */
package cn.garmevio.album.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RepeatFrameSlideListener extends AnimatorListenerAdapter {
	final RepeatFrame frame;
	final float targetY;

	RepeatFrameSlideListener(RepeatFrame f, float y) {
		frame = f;
		targetY = y;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		frame.folderRecyclerView.setVisibility(View.VISIBLE);
		frame.titleText.setVisibility(View.GONE);
		frame.centerText.setText(2131820631);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		frame.photoRecyclerView.setVisibility(View.INVISIBLE);
		frame.photoRecyclerView.setY(targetY);
	}
}
