/*
 * Upload callback for the Qzone send with a target link. It dismisses the progress dialog, then
 * runs a QzoneSendWithTargetRunnable on the activity's UI thread with the returned image URL,
 * content, target URL and bind listener.
 */
package my.Share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

class QzoneUploadWithTargetListener implements ShareSendBlog.UploadImageListener
{
	private final ProgressDialog progressDialog;
	private final Context context;
	private final String content;
	private final String targetUrl;
	private final SharePage.BindCompleteListener listener;

	QzoneUploadWithTargetListener(ProgressDialog dialog, Context context, String content, String targetUrl, SharePage.BindCompleteListener listener)
	{
		this.progressDialog = dialog;
		this.context = context;
		this.content = content;
		this.targetUrl = targetUrl;
		this.listener = listener;
	}

	@Override
	public void onUploadFinish(String imageUrl)
	{
		progressDialog.dismiss();
		((Activity)context).runOnUiThread(new QzoneSendWithTargetRunnable(imageUrl, context, content, targetUrl, listener));
	}
}
