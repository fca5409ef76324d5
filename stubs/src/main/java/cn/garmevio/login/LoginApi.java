package cn.garmevio.login;

import android.content.Context;

/**
 * Stand-in for the sign-in service's client (LoginApi): the sign-in service is not rebuilt. It has
 * only the member that the credits code calls; the user's info is never had, so the callback gets
 * null, which its callers take as "no answer" and leave the stored user as it was.
 */
public class LoginApi
{
	public static void getUserInfo(Context context, String userId, String accessToken, ResultCallback callback)
	{
		if(callback != null)
		{
			callback.onResult(null);
		}
	}
}
