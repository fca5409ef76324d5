/*
 * Finishes a fold that TitleClickListener started. It hides the follow view when the fold begins.
 * At the end it clears animating, marks the panel folded, hides the title underline and re-enables
 * the touch TitleClickListener disabled.
 */
package cn.garmevio.pendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.garmevio.pendant.view.TitleItem;

class TitleHideAnimListener extends AnimatorListenerAdapter {
	@Override
	public void onAnimationEnd(Animator animation) {
		this.owner.page.animating = false;
		this.owner.page.panelFolded = true;
		this.item.setUnderlineVisible(false);
		this.owner.page.selectPanel.setDown(true);
		this.owner.page.selectPanel.setUiEnable(true);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Shown again only when an unfold ends, in TitleShowAnimListener.
		this.owner.page.panelFollowView.setVisibility(View.INVISIBLE);
	}

	TitleHideAnimListener(TitleClickListener owner, TitleItem item) {
		this.owner = owner;
		this.item = item;
	}

	final TitleClickListener owner;
	final TitleItem item;
}
