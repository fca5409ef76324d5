/*
 * Drives the beauty smoothing slider. Dragging applies the smoothing strength live and keeps
 * circlePanel's value over the thumb, and a stat is sent only when the drag ends.
 */
package cn.garmevio.filterBeautify.site;

import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import my.zaldeZo.R;

class SeekBarListener implements MySeekBar.SeekBarListener
{
	final FilterBeautifyPageV3 page;

	SeekBarListener(FilterBeautifyPageV3 page)
	{
		this.page = page;
	}

	@Override
	public void onStartTrackingTouch(MySeekBar bar)
	{
		page.hidePanel(page.circlePanel);
		page.applyBeautySmooth(bar.getProgress(), true);
		// glView UI is enabled while dragging and disabled again in onStopTrackingTouch.
		page.glView.setUIEnable(true);
	}

	@Override
	public void onProgressChanged(MySeekBar bar, int progress)
	{
		// x is the scaled offset plus the bar's left edge plus the progress share of its max
		// distance. With offset 27, left 40, max 500 and progress 20, x = 27 + 40 + 100 = 167.
		float x = ScreenAdapter.scaleFor720(27) +
				bar.getLeft() + bar.getMaxDistans() * bar.getProgress() / 100f;
		float y = page.circlePanel.getHeight() / 2f - ScreenAdapter.scaleFor1280(3);
		page.showPanelValue(page.circlePanel, progress, x, y);
		page.applyBeautySmooth(bar.getProgress(), true);
	}

	@Override
	public void onStopTrackingTouch(MySeekBar bar)
	{
		MyBeautyStat.onClickByRes(2131822831);
		StatTracker.trackResId(page.getContext(), R.integer.拍照_预览_滤镜_调节美颜滑动杆);
		float x = ScreenAdapter.scaleFor720(27) +
				bar.getLeft() + bar.getMaxDistans() * bar.getProgress() / 100f;
		float y = page.circlePanel.getHeight() / 2f - ScreenAdapter.scaleFor1280(3);
		page.showPanelValue(page.circlePanel, bar.getProgress(), x, y);
		page.glView.setUIEnable(false);
	}
}
