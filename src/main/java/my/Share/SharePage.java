package my.Share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.tauth.Tencent;

import cn.garmevio.blogcore.AppConfig;
import cn.garmevio.blogcore.TencentShareHelper;

/**
 * The older share page's senders: binding and posting to Qzone (upload, then the SDK share) and
 * the messages its workers show on the UI thread. It is no screen: the built share screens are
 * share.SharePage.
 */
public class SharePage
{
	public interface DialogListener
	{
		public void onClick(int which);
	}

	public interface BindCompleteListener
	{
		public void success();

		public void fail();
	}

	public static void bindQzone(Context context, BindCompleteListener listener)
	{
		Tencent tencent = Tencent.createInstance(AppConfig.qqAppId, context);
		tencent.login((Activity)context, "get_simple_userinfo,get_user_info,list_album,add_album,upload_pic,add_topic", new QzoneAuthListener(listener, context));
	}

	/** Uploads the local picture pic to the bound Qzone, then shares it with content. */
	public static void sendToQzone(Context context, String content, String pic, BindCompleteListener listener)
	{
		ProgressDialog dialog = ProgressDialog.show(context, "", "发送QQ空间中...");
		new QzoneUploadThread(pic, dialog, context, content, listener).start();
	}

	/** Shares an uploaded picture through the QQ SDK; without a target URL the picture's URL is the link. */
	public static void sendToQzoneBySDK(Context context, String content, String imageUrl, String targetUrl, final BindCompleteListener listener)
	{
		TencentShareHelper helper = new TencentShareHelper(context);
		helper.setShareCallback(new TencentShareHelper.ShareCallback()
		{
			@Override
			public void onResult(int result)
			{
				if(listener == null) return;
				if(result == 1001) listener.success();
				else listener.fail();
			}
		});
		if(!helper.shareToQzoneWithImage(content, imageUrl, null, targetUrl != null && targetUrl.length() > 0 ? targetUrl : imageUrl))
		{
			Toast.makeText(context.getApplicationContext(), "发送QQ空间失败", Toast.LENGTH_SHORT).show();
			if(listener != null) listener.fail();
		}
	}

	public static void showToastOnUIThread(final Context context, final String text, final int duration)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(context.getApplicationContext(), text, duration).show();
			}
		});
	}

	public static void showDialogOnUIThread(Context context, String title, String text, String clickUrl)
	{
		new Handler(Looper.getMainLooper()).post(new ShowAlertRunnable(context, title, clickUrl, text));
	}
}
