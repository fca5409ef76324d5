/*
 * Shows the photo list when the animation starts. When it ends, hides the folder list, shows the
 * title text and writes the current album's name into the center text.
 */
package cn.garmevio.album.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RepeatFrameAnimListener extends AnimatorListenerAdapter {
	final RepeatFrame frame;

	RepeatFrameAnimListener(RepeatFrame f) {
		frame = f;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		frame.photoRecyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		frame.folderRecyclerView.setVisibility(View.INVISIBLE);
		frame.titleText.setVisibility(View.VISIBLE);
		frame.centerText.setText(frame.albumManager.getAlbum(frame.currentFolderIndex).getName());
	}
}
