/*
 * Routes clicks on the unlock popup's close, left and right buttons to the popup's listener,
 * passing remainingSeconds with the right-button call. When no listener is set, these clicks do
 * nothing.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

class ResButtonListener implements View.OnClickListener
{

	final CreditsUnlockPopup page;

	ResButtonListener(CreditsUnlockPopup owner)
	{
		this.page = owner;
	}

	@Override
	public void onClick(View v)
	{
		if(v == page.closeButton)
		{
			if(page.listener != null)
			{
				page.listener.onClose();
			}
		}
		else if(v == page.leftButton)
		{
			if(page.listener != null)
			{
				page.listener.onLeftClick();
			}
		}
		else if(v == page.rightButton)
		{
			if(page.listener != null)
			{
				page.listener.onRightClick(page.remainingSeconds);
			}
		}
	}
}
