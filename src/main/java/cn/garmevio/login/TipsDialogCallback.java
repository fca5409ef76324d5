package cn.garmevio.login;

import cn.garmevio.featuremenu.manager.AppFeatureManager;
import cn.garmevio.framework.EventBus2;

/**
 * Dialog callback invoked when the user confirms the tips dialog.
 * Clears the login info, posts event 100, resets the app features and
 * notifies the page's site.
 */
class TipsDialogCallback implements TipsDialog.Callback2
{
	final UserInfoHandler2 loginPage;

	TipsDialogCallback(UserInfoHandler2 loginPage)
	{
		this.loginPage = loginPage;
	}

	@Override
	public void onConfirm()
	{
		// Login info is cleared before event 100 is posted, so the event is sent only after the
		// stored login is gone.
		LoginChecker.clearLoginInfo(this.loginPage.page.getContext());
		EventBus2.post(100, new Object[0]);
		AppFeatureManager.getInstance().reset();
		this.loginPage.page.site.onLogout(this.loginPage.page.getContext());
	}

	/**
	 * Cancelling leaves the login state untouched.
	 */
	@Override
	public void cancel()
	{
	}
}
