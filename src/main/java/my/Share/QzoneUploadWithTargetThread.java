/*
 * Uploads the picture to Qzone on its own thread, with parameters built from Configure's saved
 * token and open id plus the file value. It hands the result to a QzoneUploadWithTargetListener,
 * so the later send keeps the target URL.
 */
package my.Share;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;

import my.zaldeZo.Configure;

class QzoneUploadWithTargetThread extends Thread
{
	private final String file;
	private final ProgressDialog progressDialog;
	private final Context context;
	private final String content;
	private final String targetUrl;
	private final SharePage.BindCompleteListener listener;

	QzoneUploadWithTargetThread(String file, ProgressDialog dialog, Context context, String content, String targetUrl, SharePage.BindCompleteListener listener)
	{
		this.file = file;
		this.progressDialog = dialog;
		this.context = context;
		this.content = content;
		this.targetUrl = targetUrl;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", Configure.getQzoneAccessToken());
		// The upload itself carries the fixed text upload; content and targetUrl are used only
		// after it finishes.
		params.put("content", "upload");
		params.put("pic", file);
		params.put("openId", Configure.getQzoneOpenId());
		params.put("oauth_consumer_key", "YOUR_QZONE_APP_ID");
		ShareSendBlog mSendBlog = new ShareSendBlog();
		mSendBlog.uploadQzoneBlog(params, new QzoneUploadWithTargetListener(progressDialog, context, content, targetUrl, listener));
	}
}
