/*
 * At the start of the show animation, makes the folder list and the bottom, touch, mask and dim
 * views visible; the hide listener reverses this when its animation ends.
 */
package cn.garmevio.album.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SingleFrameShowAnimListener extends AnimatorListenerAdapter {
	final SingleFrame frame;

	SingleFrameShowAnimListener(SingleFrame f) {
		frame = f;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		frame.folderRecyclerView.setVisibility(View.VISIBLE);
		frame.bottomMask.setVisibility(View.VISIBLE);
		frame.touchMask.setVisibility(View.VISIBLE);
		frame.maskView.setVisibility(View.VISIBLE);
		frame.dimView.setVisibility(View.VISIBLE);
	}
}
