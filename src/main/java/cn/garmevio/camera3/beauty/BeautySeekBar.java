package cn.garmevio.camera3.beauty;

import android.content.Context;
import android.widget.SeekBar;

/**
 * The strength bar of the beauty panel's pages (0 to 100): a SeekBar that tells its own listener,
 * which takes the bar itself, of each change and of the touch's start and end.
 */
public class BeautySeekBar extends SeekBar
{
	public BeautySeekBar(Context context)
	{
		super(context);
		setMax(100);
	}

	public void setOnSeekBarChangeListener(final OnSeekBarChangeListener l)
	{
		super.setOnSeekBarChangeListener(l == null ? null : new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
			{
				l.onProgressChanged(BeautySeekBar.this, progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar)
			{
				l.onStartTrackingTouch(BeautySeekBar.this);
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar)
			{
				l.onStopTrackingTouch(BeautySeekBar.this);
			}
		});
	}

	public interface OnSeekBarChangeListener
	{
		void onProgressChanged(BeautySeekBar seekBar, int progress);

		void onStartTrackingTouch(BeautySeekBar seekBar);

		void onStopTrackingTouch(BeautySeekBar seekBar);
	}
}
