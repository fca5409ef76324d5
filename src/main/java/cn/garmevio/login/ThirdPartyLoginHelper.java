package cn.garmevio.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.loginlibs.parse.AccessInfoParser;

/**
 * The login page's logins. The phone login asks the account service (LoginApi) with the country
 * code, the phone number and the password; the WeChat and Weibo logins go through the platform's
 * app (ThirdPartySignIn); a login that the service accepts is kept
 * (LoginUtils2.saveLoginUser, then the user's info through LoginChecker) and told to the page's
 * callback, a refused one shows the service's message. A login that the page left (cancel,
 * release) tells the page nothing.
 */
public class ThirdPartyLoginHelper
{
	/**
	 * Which login succeeded.
	 */
	public enum LoginResult
	{
		PHONE
	}

	/**
	 * A login to make again once the user has bound a phone (the bind and reset pages carry it as
	 * "relogininfo").
	 */
	public static class ReloginInfo
	{
		/** The third-party account (its open id and tokens) and the user it logged in as. */
		public String openId;
		public String accessToken;
		public String refreshToken;
		public String userId;
	}

	/**
	 * Takes the result of a sign-in screen that the login started (request code 28784).
	 */
	public interface LoginHandler
	{
		void onActivityResult(int requestCode, int resultCode, Intent data, int loginRequestCode);
	}

	final Context context;
	final LoginPage page;
	final Handler handler = new Handler(Looper.getMainLooper());
	/** Counts the logins started: an answer to an older one is dropped. */
	private int loginSerial;
	private LoginHandler loginHandler;

	public ThirdPartyLoginHelper(Context context, LoginPage page)
	{
		this.context = context;
		this.page = page;
	}

	public LoginHandler getLoginHandler()
	{
		return loginHandler;
	}

	/**
	 * The answer to a login under way is not given to the page.
	 */
	public void cancel()
	{
		loginSerial++;
	}

	public void release()
	{
		cancel();
		loginHandler = null;
	}

	public void login(String zoneCode, String phone, String password, final LoginViewCallback2 callback, LoginPage page)
	{
		final int serial = ++loginSerial;
		if(callback != null)
		{
			callback.onLoginStart();
		}
		LoginApi.login(context, phone, password, zoneCode, null, new ResultCallback()
		{
			@Override
			public void onResult(final Object obj)
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(serial == loginSerial)
						{
							onPhoneLogin((AccessInfoParser)obj, callback);
						}
					}
				});
			}
		});
	}

	public void loginWithWechat(LoginPage page, LoginViewCallback2 callback)
	{
		signIn(ThirdPartySignIn.WECHAT, callback);
	}

	public void loginWithSina(LoginViewCallback2 callback, LoginPage page)
	{
		signIn(ThirdPartySignIn.WEIBO, callback);
	}

	/**
	 * A login through a platform's app (ThirdPartySignIn): an account that it signs in is kept as
	 * a phone login's is; a refused sign-in shows why.
	 */
	private void signIn(String platform, final LoginViewCallback2 callback)
	{
		final int serial = ++loginSerial;
		if(callback != null)
		{
			callback.onLoginStart();
		}
		ThirdPartySignIn.signIn(context, platform, new ResultCallback()
		{
			@Override
			public void onResult(final Object obj)
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(serial == loginSerial)
						{
							onPhoneLogin((AccessInfoParser)obj, callback);
						}
					}
				});
			}
		});
	}

	void onPhoneLogin(AccessInfoParser result, LoginViewCallback2 callback)
	{
		if(result != null && result.retCode == 0 && result.code == 200)
		{
			LoginUtils2.saveLoginUser(result);
			LoginChecker.refreshUserInfo(result.userId, result.accessToken);
			if(callback != null)
			{
				callback.onLoginSuccess(result, LoginResult.PHONE, false);
			}
			return;
		}
		if(callback != null)
		{
			callback.onRequestEnd();
			String msg = result != null && result.retMsg != null && result.retMsg.length() > 0 ? result.retMsg : context.getResources().getString(R.string.login_failed);
			callback.onLoginError(msg);
		}
	}
}
