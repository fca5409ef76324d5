/*
 * Handles both answers to the home login tip. Each answer first finishes the current activity
 * through SiteLauncher and clears the owner's loginTipPage. Confirming opens Home4Page.loginSite.
 * Cancelling tries the progress tip, then the face tracker SDK check, then the index popup, each
 * only when the previous one returned false.
 */
package cn.garmevio.home.home4;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.home4.widget.HomeLoginTipPage;

class LoginTipCallback implements HomeLoginTipPage.Callback
{
	final HomeTipController owner;

	LoginTipCallback(HomeTipController owner)
	{
		this.owner = owner;
	}

	@Override
	public void onLoginTipConfirmed()
	{
		SiteLauncher.finishActivity(this.owner.getContext());
		this.owner.loginTipPage = null;
		this.owner.page.site.newSite(this.owner.getContext(), Home4Page.loginSite);
	}

	@Override
	public void onLoginTipCancelled()
	{
		SiteLauncher.finishActivity(this.owner.getContext());
		this.owner.loginTipPage = null;
		if(!this.owner.showProgressTip())
		{
			if(!this.owner.checkFaceTrackerSdk())
			{
				this.owner.showIndexPopup();
			}
		}
	}
}
