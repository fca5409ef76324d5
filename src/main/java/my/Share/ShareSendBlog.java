package my.Share;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import cn.garmevio.blogcore.AppUtils;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetCore2;

/**
 * Uploads a picture to the bound Qzone's album; the listener gets the picture's URL there, or
 * null when the upload failed.
 */
public class ShareSendBlog
{
	public interface UploadImageListener
	{
		public void onUploadFinish(String imageUrl);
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
