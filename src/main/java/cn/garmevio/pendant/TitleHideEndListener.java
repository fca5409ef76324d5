/*
 * When a hide animation ends, clears animating and hides the blur and dim views. It also shows the
 * saved view again, if one was set, and drops the reference.
 */
package cn.garmevio.pendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TitleHideEndListener extends AnimatorListenerAdapter {
	@Override
	public void onAnimationEnd(Animator animation) {
		this.page.animating = false;
		this.page.blurBgView.setVisibility(View.INVISIBLE);
		this.page.dimView.setVisibility(View.INVISIBLE);
		if (this.page.viewToRestore != null) {
			this.page.viewToRestore.setVisibility(View.VISIBLE);
			this.page.viewToRestore = null;
		}
	}

	TitleHideEndListener(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
