/*
 * Confirm handler for the expired-login dialog: it wipes the stored login info, posts event 100 on
 * EventBus2, then has the site close the task center and ask for a login. Cancel does nothing.
 */
package cn.garmevio.taskCenter;

import cn.garmevio.framework.EventBus2;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.login.TipsDialog;

class LoginTipsListener implements TipsDialog.Callback2
{
	final ScoreResponseCallback parent;

	LoginTipsListener(ScoreResponseCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public void onConfirm()
	{
		LoginChecker.clearLoginInfo(parent.page.getContext());
		EventBus2.post(100);

		parent.page.site.refresh(parent.page.getContext());
	}

	@Override
	public void cancel()
	{
	}
}
