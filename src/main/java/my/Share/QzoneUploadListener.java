/*
 * Receives the image URL when a Qzone upload finishes and closes the progress dialog. It then runs
 * a QzoneSendRunnable on the activity's UI thread with that URL, the message text and the bind
 * listener.
 */
package my.Share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

class QzoneUploadListener implements ShareSendBlog.UploadImageListener
{
	private final ProgressDialog progressDialog;
	private final Context context;
	private final String content;
	private final SharePage.BindCompleteListener listener;

	QzoneUploadListener(ProgressDialog dialog, Context context, String content, SharePage.BindCompleteListener listener)
	{
		this.progressDialog = dialog;
		this.context = context;
		this.content = content;
		this.listener = listener;
	}

	@Override
	public void onUploadFinish(String imageUrl)
	{
		progressDialog.dismiss();
		((Activity)context).runOnUiThread(new QzoneSendRunnable(imageUrl, context, content, listener));
	}
}
