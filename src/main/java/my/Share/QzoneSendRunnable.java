/*
 * Runs after a Qzone image upload. A non-empty image URL is sent on through
 * SharePage.sendToQzoneBySDK with no target URL; a null or empty one shows a short toast and
 * reports fail.
 */
package my.Share;

import android.content.Context;
import android.widget.Toast;

class QzoneSendRunnable implements Runnable
{
	private final String imageUrl;
	private final Context context;
	private final String content;
	private final SharePage.BindCompleteListener listener;

	QzoneSendRunnable(String imageUrl, Context context, String content, SharePage.BindCompleteListener listener)
	{
		this.imageUrl = imageUrl;
		this.context = context;
		this.content = content;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		if(imageUrl != null && imageUrl.length() > 0)
		{
			SharePage.sendToQzoneBySDK(context, content, imageUrl, null, listener);
		}
		else
		{
			Toast.makeText(context.getApplicationContext(), "上传图片到QQ空间失败", Toast.LENGTH_SHORT).show();
			// The listener may be null; fail is called only when one was given.
			if(listener != null)
			{
				listener.fail();
			}
		}
	}
}
