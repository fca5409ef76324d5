/*
 * When the hide animation ends, makes the folder list and the bottom, touch, mask and dim views
 * invisible, and re-enables the photo list.
 */
package cn.garmevio.album.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SingleFrameHideAnimListener extends AnimatorListenerAdapter {
	final SingleFrame frame;

	SingleFrameHideAnimListener(SingleFrame f) {
		frame = f;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		frame.folderRecyclerView.setVisibility(View.INVISIBLE);
		frame.bottomMask.setVisibility(View.INVISIBLE);
		frame.touchMask.setVisibility(View.INVISIBLE);
		frame.maskView.setVisibility(View.INVISIBLE);
		frame.dimView.setVisibility(View.INVISIBLE);
		frame.photoRecyclerView.setEnabled(true);
	}
}
