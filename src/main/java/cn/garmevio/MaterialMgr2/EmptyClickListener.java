package cn.garmevio.MaterialMgr2;

import android.view.View;

/**
 * Takes the taps on ManagePage, so that they don't reach the page under it.
 */
class EmptyClickListener implements View.OnClickListener
{
	final ManagePage page;

	EmptyClickListener(ManagePage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
	}
}
