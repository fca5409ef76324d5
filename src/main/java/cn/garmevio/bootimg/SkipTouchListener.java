/*
 * Ends the boot screen whenever the skip button is tapped, with no guard; the press callbacks do
 * nothing.
 */
package cn.garmevio.bootimg;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class SkipTouchListener extends ScaleTouchListener
{
	final BootViewCallback owner;
	SkipTouchListener(BootViewCallback owner){this.owner = owner;}

	@Override
	public void onPressed(View v)
	{

	}

	@Override
	public void onPressStateChanged(View v)
	{

	}

	@Override
	public void onClick(View v)
	{
		owner.page.finishBoot();
	}
}
