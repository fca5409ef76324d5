package cn.garmevio.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar (0 to 100) whose look is the drawable the caller gives it: the older
 * camera pages' recording progress.
 */
public class HorizontalProgressBar extends ProgressBar
{
	public HorizontalProgressBar(Context context)
	{
		super(context, null, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}
}
