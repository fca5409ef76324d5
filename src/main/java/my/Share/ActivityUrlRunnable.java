/*
 * Asks SharePage.sendToPocoGetUrl for a share URL, built from the stored URL, picture, id and
 * code. It then posts an ActivityShareRunnable with the result, dialog, content and type to a new
 * Handler.
 */
package my.Share;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

class ActivityUrlRunnable implements Runnable
{
	private final Context context;
	private final String shareUrl;
	private final String pic;
	private final String id;
	private final String code;
	private final ProgressDialog progressDialog;
	private final String content;
	private final int type;

	ActivityUrlRunnable(Context context, String shareUrl, String pic, String id, String code, ProgressDialog dialog, String content, int type)
	{
		this.context = context;
		this.shareUrl = shareUrl;
		this.pic = pic;
		this.id = id;
		this.code = code;
		this.progressDialog = dialog;
		this.content = content;
		this.type = type;
	}

	@Override
	public void run()
	{
		String actShareUrl = SharePage.sendToPocoGetUrl(context, shareUrl, pic, id, code);
		// A Handler built with no Looper argument binds to the Looper of the thread running this
		// method.
		Handler handler = new Handler();
		handler.post(new ActivityShareRunnable(progressDialog, actShareUrl, context, pic, content, type));
	}
}
