/*
 * Receives the Tencent login outcome for a TencentShareHelper: cancel and error close the helper's
 * progress dialog, set its status and call AuthCallback.onFailed, while completion hands the
 * response to a LoginResultThread.
 */
package cn.garmevio.blogcore;

import android.os.Handler;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class LoginListener implements IUiListener
{
	final TencentShareHelper share;

	LoginListener(TencentShareHelper share)
	{
		this.share = share;
	}

	@Override
	public void onCancel()
	{
		// The dialog is nulled after dismissing so a later check on it does not dismiss it a
		// second time.
		if(share.showProgress && share.progressDialog != null)
		{
			share.progressDialog.dismiss();
			share.progressDialog = null;
		}
		share.status = 20497;
		if(share.callback != null)
		{
			share.callback.onFailed();
		}
	}

	@Override
	public void onComplete(Object response)
	{
		// A Handler created with no arguments binds to the looper of the thread running this
		// callback, so the worker thread can post its follow-up back here.
		Handler handler = new Handler();
		LoginResultThread lrt = new LoginResultThread(this, response, handler);
		lrt.start();
	}

	@Override
	public void onError(UiError uiError)
	{
		if(share.showProgress && share.progressDialog != null)
		{
			share.progressDialog.dismiss();
			share.progressDialog = null;
		}
		share.status = 16386;
		if(share.callback != null)
		{
			share.callback.onFailed();
		}
	}
}
