package cn.garmevio.blogcore;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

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
 * The setting garmevio.blog.server (a system property, http://host:port) sends the requests to
 * that server in place of the blog's host.
 */
public class PocoBlog
{
	public static final String SERVER_SETTING = "garmevio.blog.server";
	private static final String SEND_URL = "http://blog-api.example/API/poco_weibo/send_blog.php";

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
