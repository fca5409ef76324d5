/*
 * Connects the size and strength seek bars to the page. Every change goes to
 * onSeekProgressChanged, and the size bar also resizes the manual circle. Releasing a bar logs a
 * statistic chosen by which bar it is and, for strength, by faceType.
 */
package cn.garmevio.slim;

import android.util.SparseIntArray;

import cn.garmevio.beauty.view.ColorSeekBar;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class SeekBarListener implements ColorSeekBar.ColorSeekBarListener
{
	final SlimPage page;

	SeekBarListener(SlimPage page)
	{
		this.page = page;
	}

	@Override
	public void onProgressChanged(ColorSeekBar seekBar, int progress)
	{
		page.onSeekProgressChanged(seekBar, progress);
		if (seekBar == page.sizeSeekBar)
		{
			page.setManualCircleSize(progress);
		}
	}

	@Override
	public void onStopTrackingTouch(ColorSeekBar seekBar)
	{
		page.onSeekProgressChanged(seekBar, seekBar.getProgress());
		if (seekBar == page.sizeSeekBar)
		{
			StatTracker.onEvent(page.context, R.integer.修图_美颜美形_瘦脸瘦身_手动瘦身_滑动杆);
			page.setManualCircleSize(seekBar.getProgress());
		}
		else if (seekBar == page.strengthSeekBar)
		{
			// No event is logged for the strength bar when faceType is -1 or outside 0 to 2.
			switch (page.faceType)
			{
				case 0:
				{
					StatTracker.onEvent(page.context, R.integer.修图_美颜美形_瘦脸瘦身_瓜子脸_滑动杆);
					break;
				}
				case 1:
				{
					StatTracker.onEvent(page.context, R.integer.修图_美颜美形_瘦脸瘦身_锥子脸_滑动杆);
					break;
				}
				case 2:
				{
					StatTracker.onEvent(page.context, R.integer.修图_美颜美形_瘦脸瘦身_鹅蛋脸_滑动杆);
					break;
				}
			}
		}
	}

	@Override
	public void onStartTrackingTouch(ColorSeekBar seekBar)
	{
		// Touching either bar hides sliderHelper and sets sliderTouched, which on its own is
		// enough to send a Save tap down the saving path.
		page.sliderHelper.hide();
		page.sliderTouched = true;
		if (seekBar == page.strengthSeekBar)
		{
			MakeupConfig config = MakeupConfig.peekInstance();
			if (config != null)
			{
				SparseIntArray[] values = config.itemValues;
				// Writes the bar's progress at the start of the touch into itemValues for the
				// current face and item, then redraws the preview.
				values[FaceTrackCache.faceIndex].put(config.itemIds[FaceTrackCache.faceIndex], seekBar.getProgress());
				page.refreshPreview();
			}
		}
	}
}
