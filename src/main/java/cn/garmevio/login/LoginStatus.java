package cn.garmevio.login;

import java.io.File;

/**
 * The state that a pass through the login pages leaves behind: the head image that the register
 * and head icon pages crop. Each login page that leaves for the home or the login page clears it.
 */
public class LoginStatus
{
	public static void clearLoginState()
	{
		File head = new File(LoginChecker.getInstance().headImagePath);
		if(head.exists())
		{
			head.delete();
		}
	}
}
