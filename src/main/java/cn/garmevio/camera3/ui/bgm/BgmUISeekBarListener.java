/*
 * Relays record and music volume seek bar events to the BgmUI callback. The boolean argument is
 * true for the music bar and false for the record bar. While one bar is being dragged the other is
 * disabled, and when the drag stops both bars get back an enabled state read from their tags.
 */
package cn.garmevio.camera3.ui.bgm;

import cn.garmevio.beauty.view.ColorSeekBar;

/**
 * seekbar 监听类
 */
class BgmUISeekBarListener implements ColorSeekBar.ColorSeekBarListener
{
	final BgmUI ui;

	BgmUISeekBarListener(BgmUI ui)
	{
		this.ui = ui;
	}

	private void disableOtherBar(ColorSeekBar seekBar)
	{
		if(seekBar == ui.musicSeekBar)
		{
			ui.recordSeekBar.setEnabled(false);
		}

		if(seekBar == ui.recordSeekBar)
		{
			ui.musicSeekBar.setEnabled(false);
		}
	}

	@Override
	public void onProgressChanged(ColorSeekBar seekBar, int progress)
	{
		if(ui.callback != null)
		{
			if(seekBar == ui.recordSeekBar)
			{
				// The bar's current getProgress() is reported rather than the progress argument.
				// Bars other than these two are ignored.
				ui.callback.onProgressChanged(seekBar, seekBar.getProgress(), false);
			}else if(seekBar == ui.musicSeekBar)
			{
				ui.callback.onProgressChanged(seekBar, seekBar.getProgress(), true);
			}
		}
	}

	@Override
	public void onStartTracking(ColorSeekBar seekBar)
	{
		// The other bar is disabled before the callback hears of the drag, so only one volume can
		// be changed at a time.
		disableOtherBar(seekBar);
		if(ui.callback != null)
		{
			if(seekBar == ui.recordSeekBar)
				ui.callback.onStartTracking(seekBar, seekBar.getProgress(), false);
			else if(seekBar == ui.musicSeekBar)
				ui.callback.onStartTracking(seekBar, seekBar.getProgress(), true);
		}
	}

	@Override
	public void onStopTracking(ColorSeekBar seekBar)
	{
		if(ui.callback != null)
		{
			if(seekBar == ui.recordSeekBar)
				ui.callback.onStopTracking(seekBar, seekBar.getProgress(), false);
			else if(seekBar == ui.musicSeekBar)
				ui.callback.onStopTracking(seekBar, seekBar.getProgress(), true);
		}
		// Runs after the stop callback, so state the callback changes is seen when enabling is
		// restored.
		updateEnabledState();
	}

	private void updateEnabledState()
	{
		// Each bar's tag must hold a Boolean, because the cast unboxes it. The record bar is also
		// enabled when there is no callback or the callback allows seeking. The music bar follows
		// its tag alone.
		boolean enabled = (boolean) ui.recordSeekBar.getTag();
		ui.recordSeekBar.setEnabled(ui.callback == null || ui.callback.isSeekEnabled() || enabled);
		enabled = (boolean) ui.musicSeekBar.getTag();
		ui.musicSeekBar.setEnabled(enabled);
	}
}
