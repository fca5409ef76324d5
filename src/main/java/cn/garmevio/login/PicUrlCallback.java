/*
 * Reports the "picUrl" string from a successful JSON body to the listener, or null on failure.
 */
package cn.garmevio.login;

import com.elnenor.beautyaccount.CallbackListener;
import com.alibaba.fastjson.JSONObject;

final class PicUrlCallback implements CallbackListener
{
	final ResultCallback listener;

	PicUrlCallback(ResultCallback listener)
	{
		this.listener = listener;
	}

	@Override
	public void failure(int code, String s, String s1)
	{
		if(listener != null)
		{
			listener.onResult(null);
		}
	}

	@Override
	public void success(JSONObject result, String jsonResult)
	{
		// A null success body triggers no callback, and a missing picUrl key reports null.
		if(result != null)
		{
			String picUrl = result.getString("picUrl");
			if(listener != null)
			{
				listener.onResult(picUrl);
			}
		}
	}
}
