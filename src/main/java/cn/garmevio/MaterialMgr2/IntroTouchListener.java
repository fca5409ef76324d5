/*
 * Consumes every touch event on the view it is set on, without looking at the event or the page.
 */
package cn.garmevio.MaterialMgr2;

import android.view.MotionEvent;
import android.view.View;

class IntroTouchListener implements View.OnTouchListener
{

	final ManageIntroPage page;

	IntroTouchListener(ManageIntroPage owner)
	{
		this.page = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
}
