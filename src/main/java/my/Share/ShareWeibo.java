package my.Share;

import cn.garmevio.blogcore.AppConfig;
import cn.garmevio.blogcore.AppUtils;
import cn.garmevio.blogcore.GraphUrlBuilder;
import cn.garmevio.blogcore.ShareBase;

/** Reads a signed-in platform's user info (type 1: Qzone). Blocking: call it off the UI thread. */
public class ShareWeibo
{
	private final int type;
	private AccessItem accessItem;

	public ShareWeibo(int type)
	{
		this.type = type;
	}

	public void setAccessItem(AccessItem item)
	{
		this.accessItem = item;
	}

	/** The Qzone user info reply (a JSON text holding "nickname"), or null when none came. */
	public String getQzoneInfo()
	{
		String url = "https://graph.qq.com/user/get_user_info?access_token=" + ShareBase.urlEncode(accessItem.access_token) + "&oauth_consumer_key=" + ShareBase.urlEncode(AppConfig.qqAppId) + "&openid=" + ShareBase.urlEncode(accessItem.open_id);
		String result = AppUtils.bytesToString(GraphUrlBuilder.doGet(url));
		return result == null || result.length() == 0 ? null : result;
	}
}
