/*
 * Finishes a Qzone upload that carries a target link. A non-empty image URL goes to
 * SharePage.sendToQzoneBySDK together with targetUrl; a null or empty one gives a short toast and
 * a fail call.
 */
package my.Share;

import android.content.Context;
import android.widget.Toast;

class QzoneSendWithTargetRunnable implements Runnable
{
	private final String imageUrl;
	private final Context context;
	private final String content;
	private final String targetUrl;
	private final SharePage.BindCompleteListener listener;

	QzoneSendWithTargetRunnable(String imageUrl, Context context, String content, String targetUrl, SharePage.BindCompleteListener listener)
	{
		this.imageUrl = imageUrl;
		this.context = context;
		this.content = content;
		this.targetUrl = targetUrl;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		if(imageUrl != null && imageUrl.length() > 0)
		{
			SharePage.sendToQzoneBySDK(context, content, imageUrl, targetUrl, listener);
		}
		else
		{
			Toast.makeText(context.getApplicationContext(), "上传图片到QQ空间失败", Toast.LENGTH_SHORT).show();
			// A null listener is allowed and only skips the fail call.
			if(listener != null)
			{
				listener.fail();
			}
		}
	}
}
