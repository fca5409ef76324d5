/*
 * Runs when the panel's slide animation ends and turns the animated offset into layout. It clears
 * the translation, anchors the panel at bottom-start with the page's size, and sets the static
 * layout mode. It then reloads the panel at the current group, page and item indexes, and only
 * after that clears animating.
 */
package cn.garmevio.pendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.widget.FrameLayout;

class LayoutResetListener extends AnimatorListenerAdapter {
	@Override
	public void onAnimationEnd(Animator animation) {
		this.page.selectPanel.setTranslationY(0);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.page.panelWidth, this.page.panelHeight);
		params.gravity = Gravity.START | Gravity.BOTTOM;
		this.page.selectPanel.setLayoutParams(params);
		PendantPage.panelLayoutMode = 12;
		this.page.selectPanel.setDecorateGroupRes(this.page.groupResList, this.page.curGroupIndex, this.page.curPageIndex, this.page.curItemIndex, false);
		this.page.animating = false;
	}

	LayoutResetListener(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
