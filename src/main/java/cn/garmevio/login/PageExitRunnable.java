package cn.garmevio.login;

/**
 * Leaves the login page once its exit animation has run.
 */
class PageExitRunnable implements Runnable
{
	final LoginClickListener owner;

	PageExitRunnable(LoginClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		AnimUtils.reset();
		owner.page.loginSite.openHomePageAfterLogout(owner.page.getContext());
	}
}
