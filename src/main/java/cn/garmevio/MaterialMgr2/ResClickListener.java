/*
 * Treats any click as a close request and calls the popup listener's onClose when a listener is
 * set.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

class ResClickListener implements View.OnClickListener
{
	final CreditsUnlockPopup page;

	ResClickListener(CreditsUnlockPopup owner)
	{
		this.page = owner;
	}

	@Override
	public void onClick(View v)
	{
		if(page.listener != null)
		{
			page.listener.onClose();
		}
	}
}
