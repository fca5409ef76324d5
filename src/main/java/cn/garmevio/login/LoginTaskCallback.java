package cn.garmevio.login;

import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.loginlibs.parse.EmptyResultParser;

/**
 * The account service's answer to a register or login task: the task's dialog goes, an accepted
 * answer is the task's success (an access info answer becomes the task's user), after which the task
 * asks for its user's info (request); a refused one is told to the task with its code.
 */
class LoginTaskCallback implements ResultCallback
{
	final LoginUtils2.BaseLoginTask task;

	LoginTaskCallback(LoginUtils2.BaseLoginTask task)
	{
		this.task = task;
	}

	@Override
	public void onResult(final Object obj)
	{
		task.handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				task.dismissDialog();
				if(obj instanceof AccessInfoParser)
				{
					AccessInfoParser r = (AccessInfoParser)obj;
					if(r.retCode == 0 && r.code == 200)
					{
						task.userInfo2 = r;
						task.onSuccess();
						requestUser();
					}
					else
					{
						task.onResult(r.retCode, r);
					}
				}
				else if(obj instanceof EmptyResultParser)
				{
					EmptyResultParser r = (EmptyResultParser)obj;
					if(r.retCode == 0 && r.code == 200)
					{
						task.onSuccess();
						requestUser();
					}
					else
					{
						task.onResult(r.retCode, r);
					}
				}
				else
				{
					task.onResult(-1, (AccessInfoParser)null);
				}
			}
		});
	}

	/** After a success, the task asks for its account's user info (a register keeps the new user's). */
	private void requestUser()
	{
		if(task.userInfo2 != null)
		{
			task.request(task.userInfo2.userId, task.userInfo2.accessToken);
		}
	}
}
