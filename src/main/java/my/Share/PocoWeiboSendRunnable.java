/*
 * Sends a message with an optional picture through PocoBlog, using the saved login. Success is
 * reported with a dialog and failure with a toast. The finally block always posts the progress
 * dialog's dismissal to the main thread.
 */
package my.Share;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.garmevio.blogcore.PocoBlog;

import my.zaldeZo.Configure;

class PocoWeiboSendRunnable implements Runnable
{
	private final Context context;
	private final String content;
	private final String pic;
	private final ProgressDialog progressDialog;

	PocoWeiboSendRunnable(Context context, String content, String pic, ProgressDialog dialog)
	{
		this.context = context;
		this.content = content;
		this.pic = pic;
		this.progressDialog = dialog;
	}

	@Override
	public void run()
	{
		try
		{
			PocoBlog mPoco = new PocoBlog(context);
			// The user id and password are read from Configure at run time; they are not passed
			// into this runnable.
			mPoco.setUserId(Configure.getLoginUid());
			mPoco.setPassword(Configure.getLoginPsw());
			String response = mPoco.SendMsg(content, pic, null, null);
			if(response != null)
			{
				// 12289 is the result code of a successful send
				if(mPoco.LAST_ERROR == 12289)
				{
					SharePage.showDialogOnUIThread(context, null, "发送Poco微博成功", null);
					return;
				}
			}
			// Reached when the response is null or the result code differs; both count as failure.
			SharePage.showToastOnUIThread(context, "发送Poco微博失败", Toast.LENGTH_LONG);
		}
		catch(Exception e)
		{
			// Any exception, whether from building PocoBlog or from sending, ends in the same
			// failure toast as a refused send.
			e.printStackTrace();
			SharePage.showToastOnUIThread(context, "发送Poco微博失败", Toast.LENGTH_LONG);
		}
		finally
		{
			// Runs on every path, including the early return on success. The handler posts to
			// the main thread's Looper.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new DismissProgressRunnable(progressDialog));
		}
	}
}
