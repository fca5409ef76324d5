package my.Share;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import cn.garmevio.blogcore.AppUtils;
import cn.garmevio.blogcore.BaseBlog;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetCore2;

/**
 * Uploads a picture to the bound Qzone's album; the listener gets the picture's URL there, or
 * null when the upload failed. The send methods post a text with a picture to Weibo, Qzone or
 * Tencent Weibo and tell their listener whether the platform took it, with its error or the
 * post's id.
 */
public class ShareSendBlog
{
	public interface UploadImageListener
	{
		public void onUploadFinish(String imageUrl);
	}

	public interface SendBlogListener
	{
		public void onSendFinish(boolean success, String errMsg, String weiboID);
	}

	/** params: token, content, lat, long and pic (the local file). */
	public void sendSinaBlog(HashMap<String, Object> params, SendBlogListener listener)
	{
		HashMap<String, String> form = new HashMap<String, String>();
		form.put("access_token", (String)params.get("token"));
		form.put("status", (String)params.get("content"));
		form.put("lat", (String)params.get("lat"));
		form.put("long", (String)params.get("long"));
		JSONObject reply = post("https://api.weibo.com/2/statuses/upload.json", form, (String)params.get("pic"));
		if(reply != null && reply.has("idstr"))
		{
			listener.onSendFinish(true, null, reply.optString("idstr"));
		}
		else
		{
			listener.onSendFinish(false, reply == null ? null : reply.optString("error", null), null);
		}
	}

	/** params as uploadQzoneBlog's; the picture's URL in the album is the post's id. */
	public void sendQzoneBlog(HashMap<String, Object> params, final SendBlogListener listener)
	{
		uploadQzoneBlog(params, new UploadImageListener()
		{
			@Override
			public void onUploadFinish(String imageUrl)
			{
				listener.onSendFinish(imageUrl != null, null, imageUrl);
			}
		});
	}

	/** params: token, secret, content, lat, long, pic (the local file), appkey and appsecret, which sign the request (OAuth 1). */
	public void sendQQBlog(HashMap<String, Object> params, SendBlogListener listener)
	{
		String url = "http://open.t.qq.com/api/t/add_pic";
		ArrayList<BaseBlog.NameValuePair> args = new ArrayList<BaseBlog.NameValuePair>();
		args.add(new BaseBlog.NameValuePair("format", "json"));
		args.add(new BaseBlog.NameValuePair("content", (String)params.get("content")));
		args.add(new BaseBlog.NameValuePair("latitude", (String)params.get("lat")));
		args.add(new BaseBlog.NameValuePair("longitude", (String)params.get("long")));
		HashMap<String, String> form = new HashMap<String, String>();
		for(BaseBlog.NameValuePair p : BaseBlog.buildSignedParams("POST", url, (String)params.get("appkey"), (String)params.get("appsecret"), new BaseBlog.OAuthToken((String)params.get("token"), (String)params.get("secret")), args))
		{
			form.put(p.getKey(), p.getValue());
		}
		JSONObject reply = post(url, form, (String)params.get("pic"));
		if(reply != null && reply.optInt("ret", -1) == 0)
		{
			JSONObject data = reply.optJSONObject("data");
			listener.onSendFinish(true, null, data == null ? null : data.optString("id", null));
		}
		else
		{
			listener.onSendFinish(false, reply == null ? null : reply.optString("msg", null), null);
		}
	}

	/** The form with the file as "pic", posted to url: the answer's JSON, null when there is none. */
	private static JSONObject post(String url, HashMap<String, String> form, String pic)
	{
		try
		{
			NetCore2.FormData fd = new NetCore2.FormData();
			fd.m_name = "pic";
			fd.m_filename = NetCore2.GetSubFileName(pic);
			fd.m_data = CommonUtils.ReadFile(pic);
			ArrayList<NetCore2.FormData> files = new ArrayList<NetCore2.FormData>();
			files.add(fd);
			String result = AppUtils.getResponseText(new NetCore2().HttpPost(url, form, files));
			return result == null ? null : new JSONObject(result);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/** params: access_token, openId, oauth_consumer_key, content and pic (the local file). */
	public void uploadQzoneBlog(HashMap<String, Object> params, UploadImageListener listener)
	{
		String url = null;
		try
		{
			HashMap<String, String> form = new HashMap<String, String>();
			form.put("access_token", (String)params.get("access_token"));
			form.put("oauth_consumer_key", (String)params.get("oauth_consumer_key"));
			form.put("openid", (String)params.get("openId"));
			form.put("photodesc", (String)params.get("content"));
			String pic = (String)params.get("pic");
			NetCore2.FormData fd = new NetCore2.FormData();
			fd.m_name = "picture";
			fd.m_filename = NetCore2.GetSubFileName(pic);
			fd.m_data = CommonUtils.ReadFile(pic);
			ArrayList<NetCore2.FormData> files = new ArrayList<NetCore2.FormData>();
			files.add(fd);
			String result = AppUtils.getResponseText(new NetCore2().HttpPost("https://graph.qq.com/photo/upload_pic", form, files));
			if(result != null)
			{
				JSONObject reply = new JSONObject(result);
				if(reply.optInt("ret", -1) == 0)
				{
					url = reply.optString("large_url", null);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		listener.onUploadFinish(url);
	}
}
