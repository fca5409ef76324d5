package cn.garmevio.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.loginlibs.parse.UserInfo2;
import my.zaldeZo.wxapi.WxResultDispatcher;

/**
 * The login page's logins. The phone login asks the account service (LoginApi) with the country
 * code, the phone number and the password; the Weibo login signs in through Weibo's client
 * (WeiboShare.authorize, answered in ShareResultCallback), the WeChat login through WeChat's
 * (WeiXinBlog.sendAuthRequest; the code comes back to WxLoginCallback), and either platform's
 * account then logs in to the account service (LoginApi.relogin); a login that the service accepts is kept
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
	/** Weibo's sign-in of the Weibo login. */
	WeiboShare share;
	/** WeChat's sign-in of the WeChat login: it takes the code that WeChat hands back and exchanges it for the account's token. */
	WeiXinBlog tokenHandler;
	ProgressDialog progressDialog;
	/** Counts the logins started: an answer to an older one is dropped. */
	private int loginSerial;
	/** The serial of the platform login under way: its account's login is dropped once the page left it. */
	private int platformLogin;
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
		platformLogin = ++loginSerial;
		tokenHandler = new WeiXinBlog(context);
		if(!tokenHandler.registerIfInstalled())
		{
			WeiXinBlog.showErrorToast(context, tokenHandler.errorCode, false);
			return;
		}
		WxResultDispatcher.addListener(new WxLoginCallback(this, callback, page));
		tokenHandler.sendAuthRequest();
	}

	public void loginWithSina(LoginViewCallback2 callback, LoginPage page)
	{
		platformLogin = ++loginSerial;
		if(callback != null)
		{
			callback.onLoginStart();
		}
		share = new WeiboShare(context);
		share.authorize(new ShareResultCallback(this, callback, page));
	}

	/** A platform's account logs in to the account service; its answer goes as a phone login's does. */
	private void relogin(String openId, String accessToken, String refreshToken, final LoginViewCallback2 callback)
	{
		final int serial = platformLogin;
		LoginApi.relogin(context, openId, accessToken, refreshToken, new ResultCallback()
		{
			@Override
			public void onResult(final Object obj)
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						LoginUtils2.dismissProgressDialog(progressDialog);
						progressDialog = null;
						if(serial == loginSerial)
						{
							onPhoneLogin((AccessInfoParser)obj, callback);
						}
					}
				});
			}
		});
	}

	/**
	 * Weibo's answer to a sign-in, as ShareResultCallback copies it in WeiboShare.AuthCallback's
	 * order: result is the token, accessToken its expiry, refreshToken the Weibo uid, userId the
	 * user's name and nickname the screen name.
	 */
	public static class ShareInfo
	{
		public String result;
		public String accessToken;
		public String refreshToken;
		public String userId;
		public String nickname;
	}

	/** The WeChat sign-in whose code was handed to it (tokenHandler). */
	public static class WxLoginInfo
	{
		public WeiXinBlog tokenHandler;
	}

	/** Logs the Weibo account (its uid and token) in to the account service. */
	class ShareSuccessTask implements Runnable
	{
		final ShareInfo info;
		final LoginViewCallback2 callback;

		ShareSuccessTask(Context context, ShareInfo info, LoginViewCallback2 callback, LoginPage page)
		{
			this.info = info;
			this.callback = callback;
		}

		@Override
		public void run()
		{
			relogin(info.refreshToken, info.result, null, callback);
		}
	}

	/**
	 * Exchanges WeChat's code for the account's token (on a thread: it asks WeChat's server) and
	 * logs that account in to the account service; a code that can't be exchanged ends the login.
	 */
	class WxLoginTask implements Runnable
	{
		final WxLoginInfo info;
		final LoginViewCallback2 callback;

		WxLoginTask(Context context, WxLoginInfo info, LoginViewCallback2 callback, LoginPage page)
		{
			this.info = info;
			this.callback = callback;
		}

		@Override
		public void run()
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					if(info.tokenHandler.fetchAccessToken())
					{
						relogin(info.tokenHandler.getOpenId(), info.tokenHandler.getAccessToken(), info.tokenHandler.getRefreshToken(), callback);
						return;
					}
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							LoginUtils2.dismissProgressDialog(progressDialog);
							progressDialog = null;
							if(callback != null)
							{
								callback.onLoginError(context.getResources().getString(R.string.login_failed));
							}
						}
					});
				}
			}).start();
		}
	}

	void onPhoneLogin(final AccessInfoParser result, final LoginViewCallback2 callback)
	{
		if(result != null && result.retCode == 0 && result.code == 200)
		{
			LoginUtils2.saveLoginUser(result);
			// the login is done once the user's info has come and is kept, so the page that it
			// opens shows the user
			LoginChecker.refreshUserInfo(result.userId, result.accessToken, new LoginChecker.LoginListener()
			{
				@Override
				public void onUserInfoLoaded(UserInfo2 info)
				{
					if(callback != null)
					{
						callback.onLoginSuccess(result, LoginResult.PHONE, false);
					}
				}
			});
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
