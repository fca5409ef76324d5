package com.elnenor.admasterlibs;

import android.view.View;

/**
 * A click on the ad ends it: the listener hears onDismiss (it opens the ad's link), if one is set.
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
			view.adListener.onDismiss();
		}
	}
}
