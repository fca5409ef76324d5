/*
 * Maps the Tencent SDK result of a Qzone share started by shareToQzoneWithImage onto ShareCallback
 * codes: 1002 for cancel, 1001 for success, 1003 for any failure.
 */
package cn.garmevio.blogcore;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QzoneImageShareListener implements IUiListener
{
	final TencentShareHelper share;

	QzoneImageShareListener(TencentShareHelper share)
	{
		this.share = share;
	}

	@Override
	public void onCancel()
	{
		if(share.listener != null)
		{
			share.listener.onResult(1002);
		}
	}

	@Override
	public void onComplete(Object response)
	{
		JSONObject obj = (JSONObject)response;
		// ret starts at -1 so a reply without a readable "ret" counts as failure; e.g. {"ret":0}
		// with a live context gives 1001, while {"ret":5} gives 1003.
		int ret = -1;
		try
		{
			ret = obj.getInt("ret");
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		if(ret == 0 && share.context != null)
		{
			if(share.listener != null)
			{
				share.listener.onResult(1001);
			}
		}
		else
		{
			if(share.listener != null)
			{
				share.listener.onResult(1003);
			}
		}
	}

	@Override
	public void onError(UiError uiError)
	{
		// The toast uses the application context and is skipped without a context; the
		// ShareCallback gets 1003 either way.
		if(share.context != null)
		{
			StringBuilder err = new StringBuilder();
			err.append("errorMsg:").append(uiError.errorMessage).append("errorDetail:").append(uiError.errorDetail);
			Toast.makeText(share.context.getApplicationContext(), err.toString(), Toast.LENGTH_LONG).show();
		}
		if(share.listener != null)
		{
			share.listener.onResult(1003);
		}
	}
}
