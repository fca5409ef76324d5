/*
 * Runs when the attached animation ends, hides the shared MediaPage's folder list, dim views and
 * divider, re-enables its grid, and marks the page as ready and no longer animating.
 */
package cn.garmevio.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MediaAnimEndListener extends AnimatorListenerAdapter
{
	final MediaPage page;

	MediaAnimEndListener(MediaPage page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.folderList.setVisibility(View.INVISIBLE);
		page.dimView.setVisibility(View.INVISIBLE);
		page.dimOverlay.setVisibility(View.INVISIBLE);
		page.divider.setVisibility(View.INVISIBLE);
		page.gridView.setEnabled(true);
		page.animating = false;
		page.ready = true;
	}

}
