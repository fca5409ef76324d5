/*
 * Returns true for every touch event, so the view it is attached to consumes all touches and
 * nothing beneath receives them.
 */
package cn.garmevio.MaterialMgr2;

import android.view.MotionEvent;
import android.view.View;

class IntroTouchBlocker implements View.OnTouchListener
{

	final ManageIntroPage page;

	IntroTouchBlocker(ManageIntroPage owner)
	{
		this.page = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
}
