/*
 * While the control is held, shows compareBitmap in place of the edited image and locks the other
 * input; on release or cancel it puts the edited image back and unlocks input.
 */
package cn.garmevio.slim;

import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;
import cn.garmevio.statistics.StatTracker;

class CompareTouchListener implements View.OnTouchListener
{
	final SlimPage page;

	CompareTouchListener(SlimPage page)
	{
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (page.compositor != null)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					StatTracker.onEvent(page.getContext(), R.integer.修图_美颜美形_瘦脸瘦身_对比按钮);
					MyBeautyStat.onClickByRes(R.string.美妆_瘦脸_按住当前);
					// Clearing touchEnabled makes the tool, face-type, reset and save tap handlers
					// return early until the finger is lifted.
					page.touchEnabled = false;
					page.sizeSeekBar.setEnabled(false);
					page.strengthSeekBar.setEnabled(false);
					// The savedBitmap null check stops a repeated ACTION_DOWN from saving the
					// compare image over the held edited image.
					if (page.compareBitmap != null && page.savedBitmap == null)
					{
						page.savedBitmap = page.compositor.getImage();
						page.compositor.setImage(page.compareBitmap);
					}
					break;
				}

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				{
					if (page.savedBitmap != null)
					{
						page.compositor.setImage(page.savedBitmap);
						page.savedBitmap = null;
					}
					page.touchEnabled = true;
					page.sizeSeekBar.setEnabled(true);
					page.strengthSeekBar.setEnabled(true);
					break;
				}
			}
		}

		return true;
	}
}
