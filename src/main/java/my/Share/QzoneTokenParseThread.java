/*
 * Turns the Tencent login result into a saved Qzone binding on a worker thread. It reads the
 * token, expiry and open id from the JSON, then asks ShareWeibo for the profile nickname.
 * Everything is handed to QzoneSaveRunnable on the activity's UI thread. Failures inside the try
 * report fail, and finally dismisses the dialog.
 */
package my.Share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class QzoneTokenParseThread extends Thread
{
	private final Object result;
	private final ProgressDialog progressDialog;
	private final Context context;
	private final SharePage.BindCompleteListener listener;

	QzoneTokenParseThread(Object result, ProgressDialog dialog, Context context, SharePage.BindCompleteListener listener)
	{
		this.result = result;
		this.progressDialog = dialog;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		JSONObject response = (JSONObject)result;
		try
		{
			String mQzoneAccessToken = response.getString("access_token");
			String mQzoneExpiresIn = response.getString("expires_in");
			String mQzoneOpenId = response.getString("openid");
			// The save time is in whole seconds: 5000 ms becomes "5".
			String mQzoneSaveTime = String.valueOf(System.currentTimeMillis() / 1000);
			ShareWeibo mWeibo = new ShareWeibo(1);
			AccessItem item = new AccessItem(mQzoneAccessToken, mQzoneExpiresIn);
			item.setOpen_id(mQzoneOpenId);
			mWeibo.setAccessItem(item);
			String resInfo = mWeibo.getQzoneInfo();
			// Fallback nickname, used when getQzoneInfo returns null. A reply without a nickname
			// key throws instead and ends in fail.
			String mQzoneNickName = "qzone";
			if(resInfo != null)
			{
				JSONObject json = new JSONObject(resInfo);
				mQzoneNickName = json.getString("nickname");
			}
			((Activity)context).runOnUiThread(new QzoneSaveRunnable(mQzoneAccessToken, mQzoneExpiresIn, mQzoneOpenId, mQzoneSaveTime, mQzoneNickName, context, listener));
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			listener.fail();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			listener.fail();
		}
		finally
		{
			progressDialog.dismiss();
		}
	}
}
