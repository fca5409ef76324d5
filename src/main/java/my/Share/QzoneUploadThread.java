/*
 * Uploads a picture to Qzone on its own thread, using Configure's saved token and open id. A
 * QzoneUploadListener continues the send once the upload reports back.
 */
package my.Share;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;

import my.zaldeZo.Configure;

class QzoneUploadThread extends Thread
{
	private final String file;
	private final ProgressDialog progressDialog;
	private final Context context;
	private final String content;
	private final SharePage.BindCompleteListener listener;

	QzoneUploadThread(String file, ProgressDialog dialog, Context context, String content, SharePage.BindCompleteListener listener)
	{
		this.file = file;
		this.progressDialog = dialog;
		this.context = context;
		this.content = content;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", Configure.getQzoneAccessToken());
		// The upload carries the fixed word upload as its text; the user's content is kept for the
		// later send.
		params.put("content", "upload");
		params.put("pic", file);
		params.put("openId", Configure.getQzoneOpenId());
		params.put("oauth_consumer_key", "YOUR_QZONE_APP_ID");
		ShareSendBlog mSendBlog = new ShareSendBlog();
		mSendBlog.uploadQzoneBlog(params, new QzoneUploadListener(progressDialog, context, content, listener));
	}
}
