package cn.garmevio.blogcore;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Base of the share platforms (QQ, Weibo, Twitter): the context, the platform's type, the
 * sign-in token and the status code of the last failed step.
 */
public class ShareBase
{
	protected Context context;
	protected int shareType;
	protected String token;
	protected long expireTime;
	public int status = 0;

	public ShareBase(Context context)
	{
		this.context = context;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	/**
	 * The token's lifetime in seconds, kept as the time (ms) it runs out; a value that is no number
	 * makes it run out now.
	 */
	public void setExpiresIn(String seconds)
	{
		long s = 0;
		try
		{
			s = Long.parseLong(seconds);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		expireTime = System.currentTimeMillis() + s * 1000;
	}

	/** A value as a URL's query takes it (UTF-8); null gives "". */
	public static String urlEncode(String value)
	{
		if(value == null)
		{
			return "";
		}
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			return value;
		}
	}
}
