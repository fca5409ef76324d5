/*
 * Finishes an unfold that TitleClickListener started. At the end it clears animating, marks the
 * panel unfolded, shows the follow view hidden by the fold, and re-enables touch.
 */
package cn.garmevio.pendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.garmevio.pendant.view.TitleItem;

class TitleShowAnimListener extends AnimatorListenerAdapter {
	@Override
	public void onAnimationEnd(Animator animation) {
		this.owner.page.animating = false;
		this.owner.page.panelFolded = false;
		this.owner.page.selectPanel.setDown(false);
		this.owner.page.panelFollowView.setVisibility(View.VISIBLE);
		this.item.setUnderlineVisible(true);
		this.owner.page.selectPanel.setUiEnable(true);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// The underline appears as the unfold begins, not only after it ends.
		this.item.setUnderlineVisible(true);
	}

	TitleShowAnimListener(TitleClickListener owner, TitleItem item) {
		this.owner = owner;
		this.item = item;
	}

	final TitleClickListener owner;
	final TitleItem item;
}
