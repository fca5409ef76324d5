/*
 * Folds or unfolds the select panel when a title is tapped. The panel slide, the title's own
 * animator and a pendant-view height change run together for 300 ms. Touch is disabled and
 * animating is set before start. The matching end listener restores both and flips panelFolded.
 */
package cn.garmevio.pendant;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import cn.garmevio.pendant.view.SelectPanel;
import cn.garmevio.pendant.view.TitleItem;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

class TitleClickListener implements SelectPanel.OnItemClickListener {
	@Override
	public void onItemClick(View item, int id, int lastId) {
		// 防止非题目的item误点
		if (!(item instanceof TitleItem))
			return;

		// While unfolded, only the current title folds the panel. While folded, any title unfolds
		// it.
		if (id != lastId && !this.page.panelFolded)
			return;

		// 防止动画时间内的误点
		if (this.page.animating)
			return;

		// 禁用panel的触屏
		this.page.selectPanel.setUiEnable(false);

		TitleItem tv = (TitleItem) item;
		// Slide distance that leaves scalePx(88) of the panel on screen. Example: panel height 500
		// with scalePx(88) = 88 gives h = 412.
		int h = (this.page.compactPanel ? this.page.compactPanelHeight : this.page.panelHeight) - ScreenUtils.scalePx(88);

		if (this.page.panelFolded) {
			MyBeautyStat.onClickByRes(R.string.美颜美图_贴图页面_主页面_展开bar);
			this.page.animating = true;
			AnimatorSet panelSet = new AnimatorSet();
			ObjectAnimator panelAnim = ObjectAnimator.ofFloat(this.page.selectPanel, "translationY", h, 0);
			// Unfolding shrinks the pendant view back by scalePx(232) to pendantViewHeight.
			ValueAnimator panelHeightAnim = ValueAnimator.ofInt(this.page.pendantViewHeight + ScreenUtils.scalePx(232), this.page.pendantViewHeight);
			panelHeightAnim.addUpdateListener(new TitleLayoutHeightUpdater(this));
			panelSet.play(panelAnim).with(tv.getUpAnimator()).with(panelHeightAnim);
			panelSet.setDuration(300);
			panelSet.addListener(new TitleShowAnimListener(this, tv));
			panelSet.start();
		}
		else {
			MyBeautyStat.onClickByRes(R.string.美颜美图_贴图页面_主页面_收回bar);
			this.page.animating = true;
			AnimatorSet panelSet = new AnimatorSet();
			ObjectAnimator panelAnim = ObjectAnimator.ofFloat(this.page.selectPanel, "translationY", 0, h);
			// Folding grows the pendant view by scalePx(232) into the space the panel leaves.
			ValueAnimator panelHeightAnim = ValueAnimator.ofInt(this.page.pendantViewHeight, this.page.pendantViewHeight + ScreenUtils.scalePx(232));
			panelHeightAnim.addUpdateListener(new TitleHeightUpdater(this));
			panelSet.play(panelAnim).with(tv.getDownAnimator()).with(panelHeightAnim);
			panelSet.setDuration(300);
			panelSet.addListener(new TitleHideAnimListener(this, tv));
			panelSet.start();
		}
	}

	TitleClickListener(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
