/*
 * Turns seek bar movement into preview stretch updates, passing progress / 100 as the degree, so
 * 50 becomes 0.5. The flag passed is false while dragging and true only when touch stops, which
 * also hides the circle panel and shows the toggle image.
 */
package cn.garmevio.rise;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

class RiseSeekBarCallback implements RiseSeekBar.OnSeekBarChangeListener {
	final RisePage page;

	RiseSeekBarCallback(RisePage page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(RiseSeekBar seekBar, int progress) {
		page.updateSeekBarPanel(seekBar, progress);
		page.preview.setStretchDegree(seekBar.getProgress() / 100f, false);
	}

	@Override
	public void onStartTrackingTouch(RiseSeekBar seekBar) {
		MyBeautyStat.onClickByRes(2131823295);
		page.updateSeekBarPanel(seekBar, seekBar.getProgress());
		page.preview.setStretchDegree(seekBar.getProgress() / 100f, false);
	}

	@Override
	public void onStopTrackingTouch(RiseSeekBar seekBar) {
		page.circlePanel.hide();
		page.toggleImage.setVisibility(View.VISIBLE);
		page.preview.setStretchDegree(seekBar.getProgress() / 100f, true);
	}
}
