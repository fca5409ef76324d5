/*
 * Forwards a tap on the boot image to the page's ad-click handling, but only while the page's
 * clickable flag is set; the press callbacks do nothing.
 */
package cn.garmevio.bootimg;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class BootImgClickListener extends ScaleTouchListener
{
	final BootImgPage page;
	BootImgClickListener(BootImgPage page){this.page = page;}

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
		if(page.clickable)
		{
			page.onAdClick();
		}
	}
}
