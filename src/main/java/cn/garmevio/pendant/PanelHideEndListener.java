/*
 * When the popup's hide animation ends, clears animating and hides the popup, blur and dim views.
 * It also shows the saved view again and drops the reference to it.
 */
package cn.garmevio.pendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PanelHideEndListener extends AnimatorListenerAdapter {
	@Override
	public void onAnimationEnd(Animator animation) {
		this.page.animating = false;
		this.page.popupView.setVisibility(View.INVISIBLE);
		// Unlike TitleHideEndListener there is no null check, so viewToRestore must be set before
		// this animation starts.
		this.page.viewToRestore.setVisibility(View.VISIBLE);
		this.page.viewToRestore = null;
		this.page.blurBgView.setVisibility(View.INVISIBLE);
		this.page.dimView.setVisibility(View.INVISIBLE);
	}

	PanelHideEndListener(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
