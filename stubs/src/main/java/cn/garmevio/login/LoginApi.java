package cn.garmevio.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elnenor.beautyaccount.CallbackListener;

import cn.garmevio.loginlibs.parse.UserInfo2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the sign-in service's client (LoginApi over the account library, which is not
 * rebuilt): it has the members that the app calls, and sends them to the account server that the
 * system property garmevio.account.server names (the stand-in stubs.account.AccountServer). The
 * answers are read by the app's own listeners (LoginCallbackListener: access info,
 * LoginResultCallback: user info, GeneralResponseCallback: a code sent, BindResponseCallback: a code
 * checked, SimpleLoginCallback: a password reset or changed, the user's info saved, PicUrlCallback: a head
 * icon's address); the third-party relogin is refused), on the main thread. Without the property no service answers:
 * a login fails with the "request failed" message and the user's info is not had (null).
 */
public class LoginApi
{
	private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
	private static OkHttpClient s_client;

	/**
	 * The phone login: the phone number and password of the account under its country code.
	 */
	public static void login(Context context, String phone, String password, String zoneCode, String nickname, ResultCallback callback)
	{
		JSONObject req = new JSONObject();
		req.put("zone", zoneCode);
		req.put("phone", phone);
		req.put("password", password);
		post(context, "/login", req, new LoginCallbackListener(context, callback), "login");
	}

	/**
	 * Has the account service send a verification code to the phone (answered as a
	 * VerifyCodeParser).
	 */
	public static void sendVerifyCode(Context context, String zoneCode, String phone, ResultCallback callback)
	{
		JSONObject req = new JSONObject();
		req.put("zone", zoneCode);
		req.put("phone", phone);
		post(context, "/send_code", req, new GeneralResponseCallback(context, callback), "send_code");
	}

	/**
	 * Asks whether the code is the one sent to the phone (answered as a CheckResultParser).
	 */
	public static void checkVerifyCode(Context context, String zoneCode, String phone, String code, ResultCallback callback)
	{
		JSONObject req = new JSONObject();
		req.put("zone", zoneCode);
		req.put("phone", phone);
		req.put("code", code);
		post(context, "/check_code", req, new BindResponseCallback(context, callback), "check_code");
	}

	/**
	 * Makes an account of the phone with the verification code sent to it, before its details are
	 * given (answered with the new account's access info).
	 */
	public static void registerByCode(Context context, String zoneCode, String phone, String code, ResultCallback callback)
	{
		JSONObject req = new JSONObject();
		req.put("zone", zoneCode);
		req.put("phone", phone);
		req.put("code", code);
		final LoginCallbackListener listener = new LoginCallbackListener(context, callback);
		post(context, "/register_by_code", req, new CallbackListener()
		{
			@Override
			public void success(JSONObject result, String key)
			{
				listener.success(result.getJSONObject("accessInfo"), key);
			}

			@Override
			public void failure(int code, String msg, String key)
			{
				listener.failure(code, msg, key);
			}
		}, "register_by_code");
	}

	/**
	 * The register's last step: the password, nickname and head icon (avatar) of the account that
	 * registerByCode made, whose access token RegisterLoginInfoPage hands in the phone's place
	 * (answered as an EmptyResultParser).
	 */
	public static void register(Context context, String phone, String password, String email, String nickname, String avatar, ResultCallback callback)
	{
		JSONObject req = new JSONObject();
		req.put("accessToken", phone);
		req.put("password", password);
		req.put("nickname", nickname);
		req.put("userIcon", avatar);
		post(context, "/register", req, new SimpleLoginCallback(callback), "register");
	}

	/**
	 * Sets a new password for the phone whose verification code (token) the user was sent; with
	 * the signed-in user's userId (the bind phone page), a phone of no account is bound to that
	 * user (answered as an EmptyResultParser).
	 */
	public static void resetPassword(Context context, String account, String userId, String phone, String token, String password, ResultCallback callback)
	{
		JSONObject req = new JSONObject();
		req.put("userId", userId);
		req.put("zone", account);
		req.put("phone", phone);
		req.put("code", token);
		req.put("password", password);
		post(context, "/reset_password", req, new SimpleLoginCallback(callback), "reset_password");
	}

	/**
	 * Logs in again with a third-party account (WeChat, Weibo): the third-party sign-in is not
	 * rebuilt, so this login is refused.
	 */
	public static void relogin(Context context, String openId, String accessToken, String refreshToken, ResultCallback callback)
	{
		final LoginCallbackListener listener = new LoginCallbackListener(context, callback);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.failure(-1, null, "relogin");
			}
		});
	}

	/**
	 * Changes the signed-in user's password from the old one to the new one (answered as an
	 * EmptyResultParser; a wrong old password is refused).
	 */
	public static void updateUserInfo(Context context, String userId, String accessToken, String oldPassword, String newPassword, ResultCallback callback)
	{
		JSONObject req = new JSONObject();
		req.put("userId", userId);
		req.put("accessToken", accessToken);
		req.put("oldPassword", oldPassword);
		req.put("newPassword", newPassword);
		post(context, "/change_password", req, new SimpleLoginCallback(callback), "change_password");
	}

	/**
	 * Saves the signed-in user's info (nickname, sex, birthday, city, head icon; answered as an
	 * EmptyResultParser).
	 */
	public static void bindAccount(String userId, String accessToken, UserInfo2 info, ResultCallback callback)
	{
		updateUserInfo(userId, accessToken, info, callback);
	}

	public static void updateUserInfo(String userId, String accessToken, UserInfo2 info, ResultCallback callback)
	{
		JSONObject req = new JSONObject();
		req.put("userId", userId);
		req.put("accessToken", accessToken);
		req.put("nickname", info.nickname);
		req.put("sex", info.sex);
		req.put("birthdayYear", info.birthdayYear);
		req.put("birthdayMonth", info.birthdayMonth);
		req.put("birthdayDay", info.birthdayDay);
		req.put("locationId", info.locationId);
		req.put("userIcon", info.userIcon);
		post(null, "/update_user_info", req, new SimpleLoginCallback(callback), "update_user_info");
	}

	/**
	 * Uploads the head icon file of the signed-in user; the callback gets the icon's address (a
	 * String), or null when the upload fails.
	 */
	public static void uploadHeadIcon(Context context, String userId, String accessToken, String path, ResultCallback callback)
	{
		JSONObject req = new JSONObject();
		req.put("userId", userId);
		req.put("accessToken", accessToken);
		try
		{
			req.put("data", android.util.Base64.encodeToString(org.apache.commons.io.FileUtils.readFileToByteArray(new java.io.File(path)), android.util.Base64.NO_WRAP));
		}
		catch(IOException e)
		{
			req.put("data", "");
		}
		post(context, "/upload_icon", req, new PicUrlCallback(callback), "upload_icon");
	}

	public static void fetchLoginInfo(Context context, String userId, String accessToken, ResultCallback callback)
	{
		getUserInfo(context, userId, accessToken, callback);
	}

	public static void getUserInfo(Context context, String userId, String accessToken, ResultCallback callback)
	{
		if(server() == null)
		{
			if(callback != null)
			{
				callback.onResult(null);
			}
			return;
		}
		JSONObject req = new JSONObject();
		req.put("userId", userId);
		req.put("accessToken", accessToken);
		post(context, "/user_info", req, new LoginResultCallback(context, callback), "user_info");
	}

	private static String server()
	{
		return System.getProperty("garmevio.account.server");
	}

	private static synchronized OkHttpClient client()
	{
		if(s_client == null)
		{
			s_client = new OkHttpClient();
		}
		return s_client;
	}

	private static void post(Context context, String path, JSONObject req, final CallbackListener listener, final String key)
	{
		final Handler main = new Handler(Looper.getMainLooper());
		String server = server();
		if(server == null)
		{
			main.post(new Runnable()
			{
				@Override
				public void run()
				{
					listener.failure(-1, null, key);
				}
			});
			return;
		}
		Request request = new Request.Builder().url(server + path).post(RequestBody.create(JSON_TYPE, req.toJSONString())).build();
		client().newCall(request).enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				answer(main, listener, key, -1, null, null);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				JSONObject body = JSON.parseObject(response.body().string());
				int code = body.getIntValue("code");
				answer(main, listener, key, code, body.getString("msg"), code == 200 ? body.getJSONObject("data") : null);
			}
		});
	}

	private static void answer(Handler main, final CallbackListener listener, final String key, final int code, final String msg, final JSONObject data)
	{
		main.post(new Runnable()
		{
			@Override
			public void run()
			{
				if(code == 200)
				{
					listener.success(data, key);
				}
				else
				{
					listener.failure(code, msg, key);
				}
			}
		});
	}
}
