package cn.garmevio.login;

/**
 * Fetches and keeps the info of the user that just registered (LoginChecker), then asks for the
 * credits of its login (CreditsLoginTask).
 */
class RegisterRequestRunnable implements Runnable
{
	final LoginUtils2.RegisterTask task;
	final String userId;
	final String token;

	RegisterRequestRunnable(LoginUtils2.RegisterTask task, String userId, String token)
	{
		this.task = task;
		this.userId = userId;
		this.token = token;
	}

	@Override
	public void run()
	{
		LoginChecker.refreshUserInfo(userId, token);
		new CreditsLoginTask(task, userId, token).run();
	}
}
