package com.elnenor.beautyaccount;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Stand-in for the account library's request helper (RequestParam of com.elnenor.beautyaccount,
 * which no served package holds): the password rule that the login pages check before they ask
 * the account service (a password is 6 to 20 printable ASCII characters without spaces), and the
 * requests of the mall login library's screens, each a JSON object of its fields (the multipart
 * form of a picture upload) as the account service (stubs.account.AccountServer) reads them.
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

	public static String loginParam(String zone, String phone, String password)
	{
		return json("zone", zone, "phone", phone, "password", password);
	}

	public static String sendSmsParam(String zone, String phone, String type)
	{
		return json("zone", zone, "phone", phone, "type", type);
	}

	public static String bindPhoneSendSmsParam(String zone, String phone, String type, long userId)
	{
		return json("zone", zone, "phone", phone, "type", type, "userId", String.valueOf(userId));
	}

	public static String checkSmsParam(String zone, String phone, String code, String type)
	{
		return json("zone", zone, "phone", phone, "code", code, "type", type);
	}

	public static String registerParam(String zone, String phone, String password, String code)
	{
		return json("zone", zone, "phone", phone, "password", password, "code", code);
	}

	public static String resetPwdParam(String zone, String phone, String code, String password)
	{
		return json("zone", zone, "phone", phone, "code", code, "password", password);
	}

	public static String bindPhoneParam(String zone, String phone, String code, String userId, String password)
	{
		return json("zone", zone, "phone", phone, "code", code, "userId", userId, "password", password);
	}

	public static String userInfoParam(long userId, String accessToken, String userIcon, String nickname, String password)
	{
		return json("userId", String.valueOf(userId), "accessToken", accessToken, "userIcon", userIcon, "nickname", nickname, "password", password);
	}

	public static String thirdLoginParam(String openId, String accessToken, String refreshToken, long expiresIn, String unionId, String platform)
	{
		return json("openId", openId, "accessToken", accessToken, "refreshToken", refreshToken, "expiresIn", String.valueOf(expiresIn), "unionId", unionId, "platform", platform);
	}

	public static MultipartBody uploadPicParam(long userId, String accessToken, File picture)
	{
		return new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("userId", String.valueOf(userId))
				.addFormDataPart("accessToken", accessToken)
				.addFormDataPart("file", picture.getName(), RequestBody.create(MediaType.parse("image/png"), picture))
				.build();
	}

	/** The fields as a JSON object; a null value is left out. */
	private static String json(String... keysAndValues)
	{
		JSONObject o = new JSONObject();
		try
		{
			for(int i = 0; i < keysAndValues.length; i += 2)
			{
				if(keysAndValues[i + 1] != null)
				{
					o.put(keysAndValues[i], keysAndValues[i + 1]);
				}
			}
		}
		catch(JSONException e)
		{
			throw new IllegalStateException(e);
		}
		return o.toString();
	}
}
