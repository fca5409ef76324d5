package com.elnenor.admasterlibs;

import android.view.View;

/**
 * Forwards any click to the view's ad listener, if one is set.
 */
class BootViewActionListener implements View.OnClickListener
{
	final BootView view;
	
	BootViewActionListener(BootView view)
	{
		this.view = view;
	}
	
	@Override
	public void onClick(View v)
	{
		if(view.adListener != null)
		{
			view.adListener.onAdClick();
		}
	}
}
