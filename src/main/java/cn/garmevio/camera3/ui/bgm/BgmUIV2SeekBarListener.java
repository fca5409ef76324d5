/*
 * Relays record and music volume seek bar events to the BgmUIV2 callback. The boolean argument is
 * true for the music bar and false for the record bar. While one bar is being dragged the other is
 * disabled, and when the drag stops each bar's enabled state is restored from its tag.
 */
package cn.garmevio.camera3.ui.bgm;

import cn.garmevio.beauty.view.ColorSeekBar;

/**
 * seekbar 监听类
 */
class BgmUIV2SeekBarListener implements ColorSeekBar.ColorSeekBarListener
{
	final BgmUIV2 uiv;

	BgmUIV2SeekBarListener(BgmUIV2 uiv)
	{
		this.uiv = uiv;
	}

	private void disableOtherBar(ColorSeekBar seekBar)
	{
		if(seekBar == uiv.musicSeekBar)
		{
			uiv.recordSeekBar.setEnabled(false);
		}

		if(seekBar == uiv.recordSeekBar)
		{
			uiv.musicSeekBar.setEnabled(false);
		}
	}

	@Override
	public void onProgressChanged(ColorSeekBar seekBar, int progress)
	{
		if(uiv.callback != null)
		{
			if(seekBar == uiv.recordSeekBar)
			{
				// The bar's current getProgress() is reported rather than the progress argument.
				// Bars other than these two are ignored.
				uiv.callback.onProgressChanged(seekBar, seekBar.getProgress(), false);
			}else if(seekBar == uiv.musicSeekBar)
			{
				uiv.callback.onProgressChanged(seekBar, seekBar.getProgress(), true);
			}
		}
	}

	@Override
	public void onStartTracking(ColorSeekBar seekBar)
	{
		// The other bar is disabled before the callback hears of the drag, so only one volume can
		// be changed at a time.
		disableOtherBar(seekBar);
		if(uiv.callback != null)
		{
			if(seekBar == uiv.recordSeekBar)
				uiv.callback.onStartTracking(seekBar, seekBar.getProgress(), false);
			else if(seekBar == uiv.musicSeekBar)
				uiv.callback.onStartTracking(seekBar, seekBar.getProgress(), true);
		}
	}

	@Override
	public void onStopTracking(ColorSeekBar seekBar)
	{
		if(uiv.callback != null)
		{
			if(seekBar == uiv.recordSeekBar)
				uiv.callback.onStopTracking(seekBar, seekBar.getProgress(), false);
			else if(seekBar == uiv.musicSeekBar)
				uiv.callback.onStopTracking(seekBar, seekBar.getProgress(), true);
		}
		// Runs after the stop callback, so tags the callback updates take effect at once.
		updateEnabledState();
	}

	private void updateEnabledState()
	{
		// Each tag must hold a Boolean, since the cast unboxes it. Unlike the BgmUI listener, the
		// record bar here follows only its tag.
		boolean enabled = (boolean) uiv.recordSeekBar.getTag();
		uiv.recordSeekBar.setEnabled(enabled);
		enabled = (boolean) uiv.musicSeekBar.getTag();
		uiv.musicSeekBar.setEnabled(enabled);
	}
}
