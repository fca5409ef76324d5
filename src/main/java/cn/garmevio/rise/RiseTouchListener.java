/*
 * Makes the toggle image a press-and-hold control: pressing shrinks it to 0.9 and shows the
 * original, and releasing restores its size, logs a statistic and hides the original.
 */
package cn.garmevio.rise;

import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

class RiseTouchListener implements View.OnTouchListener {
	final RisePage page;

	RiseTouchListener(RisePage page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean ret = true;

		if(v == page.toggleImage)
		{
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					v.setScaleX(0.9f);
					v.setScaleY(0.9f);
					if(page.preview != null) page.preview.showOriginal(true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					v.setScaleX(1.0f);
					v.setScaleY(1.0f);
					MyBeautyStat.onClickByRes(2131823293);
					if(page.preview != null) page.preview.showOriginal(false);
					break;
			}
		}

		// Always true, so this listener consumes every event it receives, including events for
		// views other than the toggle.
		return ret;
	}
}
