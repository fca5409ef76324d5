package my.Share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import java.io.File;

import cn.garmevio.blogcore.AppConfig;
import cn.garmevio.blogcore.PocoBlog;
import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.blogcore.WeiboInfo;
import my.zaldeZo.ConfigInfo;
import my.zaldeZo.Configure;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The older share page's senders: binding and posting to Qzone (upload, then the SDK share), the
 * POCO blog's post, a link to WeChat, an activity's picture and link, the campaign dialog, and the messages its
 * workers show on the UI thread, and the older settings screen's binding helpers (the platforms'
 * keys, the partner accounts that a POCO account is looked up by, the bind dialog's icon). It is no
 * screen: the built share screens are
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

	/**
	 * Shares the link url to WeChat with its title, description and thumbnail: to a friend when
	 * isFriend, else to the moments; a failure is told as WeChat's error.
	 */
	public static void sendUrlToWeiXin(Context context, String url, String title, String description, Bitmap thumb, boolean isFriend)
	{
		WeiXinBlog weixin = new WeiXinBlog(context);
		if(!weixin.shareWebpage(url, title, description, weixin.scaleThumbnail(thumb), isFriend))
		{
			WeiXinBlog.showErrorToast(context, weixin.errorCode, false);
		}
	}

	/** Posts content with the picture pic to the POCO blog of the account that Configure keeps. */
	public static void sendToPoco(Context context, String content, String pic)
	{
		runOnWorker(new PocoWeiboSendRunnable(context, content, pic, ProgressDialog.show(context, "", "发送Poco微博中...")));
	}

	/**
	 * Uploads the picture pic of the activity id with its code to shareUrl, then shares the link
	 * that comes back with content to the platform of type.
	 */
	public static void shareActivity(Context context, String shareUrl, String pic, String id, String code, String content, int type)
	{
		runOnWorker(new ActivityUrlRunnable(context, shareUrl, pic, id, code, ProgressDialog.show(context, "", "上传中..."), content, type));
	}

	/** The link of the activity's page for the uploaded picture that the server answers, or null. */
	public static String sendToPocoGetUrl(Context context, String shareUrl, String pic, String id, String code)
	{
		try
		{
			JSONObject answer = new JSONObject(PocoBlog.post(shareUrl, new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("id", id).addFormDataPart("code", code)
					.addFormDataPart("pic", new File(pic).getName(), RequestBody.create(MediaType.parse("image/jpeg"), new File(pic))).build()));
			return "0000".equals(answer.optString("code")) ? answer.optString("url", null) : null;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/** Shares an activity's link with the picture and the text to Qzone or the POCO blog (WeiboInfo.BLOG_QZONE, BLOG_POCO). */
	public static void shareActivitiesUrl(final Context context, final String actShareUrl, final String pic, final String content, final int type)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if(type == WeiboInfo.BLOG_QZONE)
				{
					new QzoneUploadWithTargetThread(pic, ProgressDialog.show(context, "", "发送QQ空间中..."), context, content, actShareUrl, null).start();
				}
				else if(type == WeiboInfo.BLOG_POCO)
				{
					sendToPoco(context, content + " " + actShareUrl, pic);
				}
			}
		});
	}

	/**
	 * The platforms' registration (blogcore.AppConfig: keys, secrets, redirect addresses) is not in
	 * the code: a run gives each as the system property garmevio.blog.NAME (garmevio.blog.sinaAppKey
	 * ...); one that is not given stays as it is.
	 */
	public static void initBlogConfig()
	{
		for(java.lang.reflect.Field f : AppConfig.class.getFields())
		{
			String v = System.getProperty("garmevio.blog." + f.getName());
			if(v != null)
			{
				try
				{
					f.set(null, v);
				}
				catch(IllegalAccessException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The device's bound partner accounts, as the POCO blog looks up the account that it keeps for
	 * them: "sina:UID" and "qzone:OPENID", joined by commas; null when none is bound.
	 */
	public static String makeBindPocoAccount()
	{
		ConfigInfo info = Configure.getConfigInfo();
		StringBuilder account = new StringBuilder();
		if(info.strSinaUserId != null && info.strSinaUserId.length() > 0)
		{
			account.append("sina:").append(info.strSinaUserId);
		}
		if(info.strQzoneOpenId != null && info.strQzoneOpenId.length() > 0)
		{
			account.append(account.length() > 0 ? "," : "").append("qzone:").append(info.strQzoneOpenId);
		}
		return account.length() > 0 ? account.toString() : null;
	}

	/** The bind dialog's icon: the picture in the file at path, or null when there is none. */
	public static Bitmap makeBindPocoDialogThumb(String path)
	{
		return path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
	}

	public static void showYaSiLanDaiDialog(Context context)
	{
		new Handler(Looper.getMainLooper()).post(new ShowYaSiLanDaiRunnable(context));
	}

	/** Runs r on a worker of its own with a looper, which ends once r and what r posts there have run. */
	private static void runOnWorker(Runnable r)
	{
		final HandlerThread worker = new HandlerThread("SharePage");
		worker.start();
		Handler handler = new Handler(worker.getLooper());
		handler.post(r);
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				worker.quitSafely();
			}
		});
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
