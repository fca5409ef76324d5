package cn.garmevio.blogcore;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The POCO blog's client: sends a post (text, a picture, where it was taken) for the account of
 * setUserId and setPassword. LAST_ERROR is WeiboInfo's result of the last send: BLOG_INFO_SUCCESS
 * for a post that the blog took (its answer's code "0000"), BLOG_INFO_OTHER_ERROR otherwise.
 * It also finds the POCO account to bind for the older settings screen (getPocoBindInfo: the one
 * kept for the device's partner accounts; getPocoBindInfo2: the one of a partner's sign-in).
 * The setting garmevio.blog.server (a system property, http://host:port) sends the requests to
 * that server in place of the blog's host.
 */
public class PocoBlog
{
	public static final String SERVER_SETTING = "garmevio.blog.server";
	private static final String SEND_URL = "http://blog-api.example/API/poco_weibo/send_blog.php";
	private static final String BIND_INFO_URL = "http://blog-api.example/API/poco_weibo/get_bind_info.php";
	private static final String BIND_PARTNER_URL = "http://blog-api.example/API/poco_weibo/bind_by_partner.php";

	/** A POCO account that the blog offers to bind: its id and password, its name, and the offer's icon and words. */
	public static class BindPocoItem
	{
		public String iconURL;
		public String tips;
		public String nickName;
		public String pocoID;
		public String pocoPassword;
	}

	public int LAST_ERROR;
	private final Context mContext;
	private String mUserId;
	private String mPassword;

	public PocoBlog(Context context)
	{
		mContext = context;
	}

	public void setUserId(String userId)
	{
		mUserId = userId;
	}

	public void setPassword(String password)
	{
		mPassword = password;
	}

	/**
	 * Sends content with the picture file pic (none when null) and the place; answers the blog's
	 * answer, or null when it gave none.
	 */
	public String SendMsg(String content, String pic, String latitude, String longitude)
	{
		LAST_ERROR = WeiboInfo.BLOG_INFO_OTHER_ERROR;
		MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("uid", mUserId != null ? mUserId : "")
				.addFormDataPart("password", mPassword != null ? mPassword : "")
				.addFormDataPart("content", content != null ? content : "")
				.addFormDataPart("lat", latitude != null ? latitude : "")
				.addFormDataPart("lon", longitude != null ? longitude : "");
		if(pic != null && new File(pic).isFile())
		{
			form.addFormDataPart("pic", new File(pic).getName(), RequestBody.create(MediaType.parse("image/jpeg"), new File(pic)));
		}
		String answer = post(SEND_URL, form.build());
		if(answer != null && answer.contains("\"code\":\"0000\""))
		{
			LAST_ERROR = WeiboInfo.BLOG_INFO_SUCCESS;
		}
		return answer;
	}

	/** The POCO account that the blog keeps for this device's partner accounts (psid, appname, ver), or null when it has none. */
	public BindPocoItem getPocoBindInfo(HashMap<String, String> params)
	{
		return bindInfo(BIND_INFO_URL, params);
	}

	/** The POCO account of a partner's sign-in (ctype, partner, sid, token, secret, atype), or null when the blog refuses it. */
	public BindPocoItem getPocoBindInfo2(HashMap<String, String> params)
	{
		return bindInfo(BIND_PARTNER_URL, params);
	}

	private BindPocoItem bindInfo(String url, HashMap<String, String> params)
	{
		LAST_ERROR = WeiboInfo.BLOG_INFO_OTHER_ERROR;
		FormBody.Builder form = new FormBody.Builder();
		for(Map.Entry<String, String> e : params.entrySet())
		{
			form.add(e.getKey(), e.getValue() != null ? e.getValue() : "");
		}
		try
		{
			JSONObject json = new JSONObject(post(url, form.build()));
			if(!"0000".equals(json.optString("code")))
			{
				return null;
			}
			BindPocoItem item = new BindPocoItem();
			item.pocoID = json.getString("poco_id");
			item.pocoPassword = json.optString("poco_password");
			item.nickName = json.optString("nick_name");
			item.iconURL = json.optString("icon_url");
			item.tips = json.optString("tips");
			LAST_ERROR = WeiboInfo.BLOG_INFO_SUCCESS;
			return item;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/** Posts the form to url (on the setting's server when one is set): the answer's text, or null. */
	public static String post(String url, RequestBody form)
	{
		url = address(url);
		OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
		try(Response response = client.newCall(new Request.Builder().url(url).post(form).build()).execute())
		{
			return response.isSuccessful() && response.body() != null ? response.body().string() : null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/** url on the setting's server when one is set. */
	public static String address(String url)
	{
		String server = System.getProperty(SERVER_SETTING);
		return server != null && server.length() > 0 ? server + url.replaceFirst("^https?://[^/]+", "") : url;
	}
}
