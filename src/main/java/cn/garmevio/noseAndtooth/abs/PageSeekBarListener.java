/*
 * Shows the compare button only for a non-zero slider value and shows a tip while dragging.
 * Releasing the slider stores the value and reprocesses the image.
 */
package cn.garmevio.noseAndtooth.abs;

import android.view.View;

import cn.garmevio.makeup.MySeekBar;

class PageSeekBarListener implements MySeekBar.SeekBarListener
{
	final AbsNoseAndToothPage page;

	PageSeekBarListener(AbsNoseAndToothPage absNoseAndToothPage)
	{
		page = absNoseAndToothPage;
	}

	@Override public void onProgressChanged(MySeekBar seekBar, int progress)
	{
		if(progress == 0)
		{
			// Visibility is set only when it actually changes, avoiding redundant calls on every
			// drag step.
			if(page.compareBtn.getVisibility() != View.GONE)
			{
				page.compareBtn.setVisibility(View.GONE);
			}
		}
		else
		{
			if(page.compareBtn.getVisibility() != View.VISIBLE)
			{
				page.compareBtn.setVisibility(View.VISIBLE);
			}
		}

		page.showSeekBarTip(seekBar, progress, 100);
	}

	@Override public void onStopTrackingTouch(MySeekBar seekBar)
	{
		page.progressChanged = true;
		page.seekBarTip.setVisibility(View.GONE);
		// The value is stored for the current face before onPause queues processing, so the new
		// strength is used.
		page.controller.setMode(seekBar.getProgress());
		page.controller.onPause();

	}

	@Override public void onStartTrackingTouch(MySeekBar seekBar)
	{
		page.seekBarTip.setVisibility(View.VISIBLE);
		page.showSeekBarTip(seekBar, seekBar.getProgress(), 100);
	}
}
