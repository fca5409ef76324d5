package cn.garmevio.login;

/**
 * After a login: the user's info is fetched and kept (LoginChecker), then the credits of the day's
 * use are told (CreditsRunnable).
 */
class LoginSuccessRunnable implements Runnable
{
	final LoginUtils2.LoginTask task;

	LoginSuccessRunnable(LoginUtils2.LoginTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		cn.garmevio.loginlibs.parse.AccessInfoParser user = task.userInfo2;
		if(user != null)
		{
			LoginChecker.refreshUserInfo(user.userId, user.accessToken);
		}
		new CreditsRunnable(task).run();
	}
}
