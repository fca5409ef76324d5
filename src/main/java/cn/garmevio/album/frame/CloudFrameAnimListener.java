/*
 * At animation start, shows the title bar and the photo list. At the end, hides the folder list,
 * shows the cloud text and puts the current album's name into the empty-text view.
 */
package cn.garmevio.album.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CloudFrameAnimListener extends AnimatorListenerAdapter {
	final CloudFrame frame;

	CloudFrameAnimListener(CloudFrame f) {
		frame = f;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		frame.titleBar.setVisibility(View.VISIBLE);
		frame.photoRecyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		frame.folderRecyclerView.setVisibility(View.INVISIBLE);
		frame.cloudText.setVisibility(View.VISIBLE);
		frame.emptyText.setText(frame.albumManager.getAlbum(frame.currentFolderIndex).getName());
	}
}
