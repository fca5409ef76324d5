package com.elnenor.beautyaccount;

/**
 * Stand-in for the account library's request helper (RequestParam of com.elnenor.beautyaccount,
 * which no served package holds): only the password rule that the login pages check before they
 * ask the account service. A password is 6 to 20 printable ASCII characters without spaces.
 */
public class RequestParam
{
	/**
	 * @return 0 when the password may be sent; -3 empty, -2 a character that is not allowed,
	 * -1 shorter than 6 or longer than 20
	 */
	public static int isRightPassword(String password)
	{
		if(password == null || password.length() == 0)
		{
			return -3;
		}
		for(int i = 0; i < password.length(); i++)
		{
			char c = password.charAt(i);
			if(c <= ' ' || c > '~')
			{
				return -2;
			}
		}
		if(password.length() < 6 || password.length() > 20)
		{
			return -1;
		}
		return 0;
	}
}
