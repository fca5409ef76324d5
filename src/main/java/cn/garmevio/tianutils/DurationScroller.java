/*
 * Scroller whose scrolls always last a fixed 800 ms, or 0 when instant is set, whatever duration
 * the caller passes.
 */
package cn.garmevio.tianutils;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller
{
	private int duration = 800;

	private boolean instant;

	public DurationScroller(Context context)
	{
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration)
	{
		// The passed duration is ignored, so a call asking for 250 still runs for 800 ms.
		super.startScroll(startX, startY, dx, dy, instant ? 0 : this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy)
	{
		super.startScroll(startX, startY, dx, dy, instant ? 0 : this.duration);
	}
}
