/*
 * The last step of the activity share flow. It closes the progress dialog, then either shares the
 * fetched URL through SharePage or shows a long failure toast when the URL is null or empty.
 */
package my.Share;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

class ActivityShareRunnable implements Runnable
{
	private final ProgressDialog progressDialog;
	private final String actShareUrl;
	private final Context context;
	private final String pic;
	private final String content;
	private final int type;

	ActivityShareRunnable(ProgressDialog dialog, String actShareUrl, Context context, String pic, String content, int type)
	{
		this.progressDialog = dialog;
		this.actShareUrl = actShareUrl;
		this.context = context;
		this.pic = pic;
		this.content = content;
		this.type = type;
	}

	@Override
	public void run()
	{
		// The dialog may be null; a null one is skipped instead of dismissed.
		if(progressDialog != null)
		{
			progressDialog.dismiss();
		}
		if(actShareUrl != null && actShareUrl.length() > 0)
		{
			SharePage.shareActivitiesUrl(context, actShareUrl, pic, content, type);
		}
		else
		{
			SharePage.showToastOnUIThread(context, "上传图片到服务器失败", Toast.LENGTH_LONG);
		}
	}
}
