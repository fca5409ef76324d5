/*
 * When run, it reapplies the page's latestInfo, so a refresh can be posted for later.
 */
package cn.garmevio.login;

class UserInfoRefreshRunnable implements Runnable
{
	private final UserInfoPage page;

	UserInfoRefreshRunnable(UserInfoPage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		page.updateInfo(page.latestInfo);
	}
}
