/*
 * Handles the Weibo SDK authorisation result for a WeiboShare, and every path clears ssoHandler
 * first. On success it shows a non-cancelable progress dialog, stores token and expiry and starts
 * a WeiboTokenThread. Cancel and failure set status and call onFailure.
 */
package cn.garmevio.blogcore;

import android.app.ProgressDialog;
import android.os.Handler;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

class WeiboAuthListener implements WbAuthListener
{
	final WeiboShare weibo;

	WeiboAuthListener(WeiboShare weibo)
	{
		this.weibo = weibo;
	}

	@Override
	public void onSuccess(Oauth2AccessToken token)
	{
		weibo.ssoHandler = null;
		// A null token or a missing authListener ends the flow here with no callback.
		if(token != null && weibo.authListener != null)
		{
			if(weibo.showProgress)
			{
				if(weibo.progressDialog != null)
				{
					weibo.progressDialog.dismiss();
					weibo.progressDialog = null;
				}
				weibo.progressDialog = new ProgressDialog(weibo.context);
				weibo.progressDialog.setCancelable(false);
				weibo.progressDialog.setMessage("绑定中...");
				weibo.progressDialog.show();
			}
			weibo.token = token.getToken();
			// expiresIn holds the value of getExpiresTime as a decimal string.
			weibo.expiresIn = "" + token.getExpiresTime();
			// The Handler binds to the looper of the thread running this callback, which is where
			// WeiboTokenThread posts its result.
			Handler handler = new Handler();
			WeiboTokenThread wtt = new WeiboTokenThread(this, handler);
			wtt.start();
		}
	}

	@Override
	public void cancel()
	{
		weibo.status = 20497;
		weibo.ssoHandler = null;
		if(weibo.authListener != null)
		{
			weibo.authListener.onFailure();
		}
	}

	@Override
	public void onFailure(WbConnectErrorMessage errorMessage)
	{
		weibo.status = 16386;
		weibo.ssoHandler = null;
		if(weibo.authListener != null)
		{
			weibo.authListener.onFailure();
		}
	}
}
