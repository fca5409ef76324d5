/*
 * Finishes a Tencent login off the calling thread by writing token, expiry and open id onto the
 * shared TencentShareHelper. It then fetches the user profile over the network and posts a
 * SessionCheckTask to the handler.
 */
package cn.garmevio.blogcore;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultThread extends Thread
{
	final LoginListener owner;
	final Object response;
	final Handler handler;

	LoginResultThread(LoginListener owner, Object response, Handler handler)
	{
		super();
		this.owner = owner;
		this.response = response;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		// Exceptions are only printed, so on any failure SessionCheckTask is not posted and
		// nothing here calls the AuthCallback.
		try
		{
			//登录成功后的操作
			if(owner.share.tencent.getAccessToken() != null && owner.share.tencent.getAccessToken().length() > 0 && owner.share.tencent.getOpenId() != null && owner.share.tencent.getOpenId().length() > 0 && owner.share.tencent.getExpiresIn() > 0)
			{
				// These values are taken from the Tencent instance when token and open id are
				// non-empty and expiry is positive; otherwise they are read from the JSON
				// response, and a missing key throws before the profile fetch.
				owner.share.token = owner.share.tencent.getAccessToken();
				owner.share.expiresIn = "" + owner.share.tencent.getExpiresIn();
				owner.share.openId = owner.share.tencent.getOpenId();
			}
			else
			{
				JSONObject json = (JSONObject)response;
				owner.share.token = json.getString("access_token");
				owner.share.expiresIn = json.getString("expires_in");
				owner.share.openId = json.getString("openid");
			}
			// fetchUserInfo returns null when the request or parsing fails, and platform then
			// falls back to "qzone" instead of the nickname.
			owner.share.userInfo = owner.share.fetchUserInfo();
			if(owner.share.userInfo != null)
			{
				owner.share.platform = owner.share.userInfo.nickname;
			}
			else
			{
				owner.share.platform = "qzone";
			}
			handler.post(new SessionCheckTask(this));
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The finally block closes the dialog on every path, success included.
			if(owner.share.showProgress && owner.share.progressDialog != null)
			{
				owner.share.progressDialog.dismiss();
				owner.share.progressDialog = null;
			}
		}
	}
}
