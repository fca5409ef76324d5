/*
 * Sends images or links to several sharing services, with one sender object per service that is
 * created on first use and reused until release. shareLocal and shareToDing learn the outcome at
 * once, then deduct credits and report to the SendCallback directly. The other methods hand the
 * callback to a wrapper that the sender, WxResultDispatcher or a progress callback uses later.
 * Results that reach the host activity must be passed to onActivityResult so pending senders can
 * finish. The context is cast to Activity for starting activities and posting toasts.
 */
package cn.garmevio.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import cn.garmevio.blogcore.FacebookShare;
import cn.garmevio.blogcore.InstagramBlog;
import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.TwitterBlog;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.BitmapScaler;
import my.zaldeZo.wxapi.WxResultDispatcher;

import java.io.File;

import my.zaldeZo.R;

public class ShareSendUtil
{
	/**
	 * Each sender stays null until its share method first needs it, and release sets every one
	 * back to null.
	 */
	private TencentShareHelper qqSender;
	private WeiboShare sinaSender;
	private TwitterBlog dingSender;
	private FacebookShare weiboSender;
	private InstagramBlog localSender;
	private WeiXinBlog wechatSender;

	/**
	 * 本地分享
	 *
	 * @param context
	 * @param path     文件路径
	 * @param callback 分享的回调
	 */
	public void shareLocal(@NonNull Context context, String path,
	                       SendCallback callback)
	{
		if(localSender == null)
		{
			localSender = new InstagramBlog(context);
		}
		// shareImage returns false on failure and leaves the reason in errorCode. Only the
		// catch-all case reports fail to the callback; the two recognised codes show their own
		// message and skip the callback.
		if(!localSender.shareImage(path))
		{
			int errRes;
			if(localSender.errorCode == 20496)
			{
				errRes = R.string.share_instagram_not_installed;
			}
			else if(localSender.errorCode == 20500)
			{
				errRes = R.string.share_error_image_is_null;
			}
			else
			{
				errRes = R.string.share_failed;
				if (callback != null)
					callback.onResult(SendCBType.fail);
			}
			showToastRes(context, errRes, true);
		}
		else
		{
			// Credits are deducted here and in shareToDing, where success is known at once.
			ShareManager.deductCredits(context);

			// 处理回调
			if (callback != null)
				callback.onResult(SendCBType.succeed);
		}
	}

	/**
	 * 分享到QQ
	 *
	 * @param context
	 * @param path     文件路径
	 * @param callback 分享的回调
	 */
	public void shareToQQ(@NonNull Context context, String path,
	                      SendCallback callback)
	{
		if (qqSender == null)
		{
			qqSender = new TencentShareHelper(context);
		}
		// QQ and Qzone share one sender, so whichever method runs first creates it. A missing
		// client stops here with a toast and no callback.
		if (!qqSender.isQqInstalled())
		{
			showToastRes(context, R.string.share_qq_error_clinet_no_install, true);
			return;
		}

		qqSender.setToken(SettingManager.getInstance(context).getQQAccessToken());
		qqSender.setOpenId(SettingManager.getInstance(context).getQQOpenId());
		qqSender.setShareCallback(new ShareSdkCallback(this, context, callback));

		// On an immediate failure, the sender's status picks the message that SharePage shows, and
		// the callback is not called.
		if (!qqSender.shareLocalImageToQQ(path))
			SharePage.showQQError(context, qqSender.status);
	}

	/**
	 * 分享到QQ空间
	 *
	 * @param context
	 * @param path     文件路径
	 * @param callback 分享的回调
	 */
	public void shareToQzone(@NonNull Context context, String path,
	                         SendCallback callback)
	{
		if (qqSender == null)
		{
			qqSender = new TencentShareHelper(context);
		}
		if (!qqSender.isQqInstalled())
		{
			showToastRes(context, R.string.share_qq_error_clinet_no_install, true);
			return;
		}

		qqSender.setToken(SettingManager.getInstance(context).getQQAccessToken());
		qqSender.setOpenId(SettingManager.getInstance(context).getQQOpenId());
		// Unlike shareToQQ, this uses ShareSendCallback as the wrapper.
		qqSender.setShareCallback(new ShareSendCallback(this, context, callback));

		if (!qqSender.publishToQzone(1, path))
			SharePage.showQQError(context, qqSender.status);
	}

	/**
	 * 分享到新浪微博
	 *
	 * @param context
	 * @param path     文件路径
	 * @param callback 分享的回调
	 */
	public void shareToWeibo(@NonNull Context context, String path,
	                         SendCallback callback)
	{
		if (path == null || path.length() <= 0 || !new File(path).exists())
		{
			showToastRes(context, R.string.share_error_image_is_null, true);
			return;
		}

		if (sinaSender == null)
		{
			sinaSender = new WeiboShare(context);
		}
		if (!sinaSender.isWeiboInstalled())
		{
			showToastRes(context, R.string.share_weibo_not_installed, true);
			return;
		}

		sinaSender.setToken(SettingManager.getInstance(context).getSinaAccessToken());
		sinaSender.setShareListener(new ShareBlogCallback(this, context, callback));

		// The post itself happens in SinaRequestActivity. Its result returns to the host activity
		// with request code 2016 and must be forwarded to this object's onActivityResult.
		Intent intent = new Intent(context, SinaRequestActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("pic", path);
		intent.putExtra("content", "#\u7f8e\u4eba\u76f8\u673a#https://www.share.example/beauty_camera/wap/index.php");

		((Activity)context).startActivityForResult(intent, 2016);
	}

	/**
	 * 分享到微信/微信朋友圈
	 *
	 * @param context
	 * @param path       文件路径
	 * @param timeline   微信朋友圈
	 * @param callback   分享的回调
	 */
	public void shareToWechat(@NonNull Context context, String path, boolean timeline,
	                          SendCallback callback)
	{
		// A null or empty path returns silently, with no toast and no callback.
		if (path == null || path.length() <= 0)
		{
			return;
		}

		if (wechatSender == null)
		{
			wechatSender = new WeiXinBlog(context);
		}
		// A thumbnail is built from the image and scaled by BitmapScaler to a 150 by 150 target,
		// then sent with the path.
		Bitmap thumb = Utils.DecodeImage(context, path, 0, -1.0F, 150, 150);
		thumb = BitmapScaler.scaleBitmap(thumb, 150, 150, -1.0F, 0, Bitmap.Config.ARGB_8888);
		if (wechatSender.shareImage(path, thumb, timeline))
		{
			// The listener is registered only after shareImage succeeds, so a failed send leaves
			// nothing waiting on WxResultDispatcher.
			WxResultDispatcher.addListener(new ShareWxCallback(this, context, callback));
		}
		else
		{
			WeiXinBlog.showErrorToast(context, wechatSender.errorCode, timeline);
		}
	}

	/**
	 * 分享图片
	 *
	 * @param context
	 * @param path       文件路径
	 * @param callback   分享的回调
	 */
	public void sharePhoto(@NonNull Context context, String path,
	                       SendCallback callback)
	{
		if (weiboSender == null)
		{
			weiboSender = new FacebookShare(context);
		}

		Bitmap bitmap = Utils.DecodeImage(context, path, 0, -1.0F, -1, -1);
		// The dialog is shown before sending and passed to ShareProgressCallback with the
		// callback. On an immediate failure it is dismissed here, before the toast.
		ProgressDialog m_Dlg = ProgressDialog.show(context, "", context.getResources().getString(R.string.share_sending));
		m_Dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_Dlg.setCancelable(true);

		if (!weiboSender.sharePhoto(bitmap, new ShareProgressCallback(this, m_Dlg, context, callback)))
		{
			m_Dlg.dismiss();
			int errRes;
			// Status 20496 maps to the not-installed message and 20500 to the missing-image
			// message; any other value gets the general failure message.
			if(weiboSender.status == 20496)
			{
				errRes = R.string.share_facebook_not_installed;
			}
			else if(weiboSender.status == 20500)
			{
				errRes = R.string.share_error_image_is_null;
			}
			else
			{
				errRes = R.string.share_facebook_failed;
			}
			showToastRes(context, errRes, true);
		}
	}

	/**
	 * 分享链接
	 *
	 * @param context
	 * @param title	  链接名称
	 * @param url	  链接地址
	 * @param callback 分享的回调
	 */
	public void shareToDing(@NonNull Context context, String title, String url,
	                        SendCallback callback)
	{
		if (dingSender == null)
		{
			dingSender = new TwitterBlog(context);
		}
		// Shares a title and a URL through the sender's shareImage. The outcome is handled as in
		// shareLocal, where only the catch-all failure reports fail to the callback.
		if (!dingSender.shareImage(title, url))
		{
			int errRes;
			if(dingSender.status == 20483)
			{
				errRes = R.string.share_error_context_is_null;
			}
			else if(dingSender.status == 20496)
			{
				errRes = R.string.share_twitter_not_installed;
			}
			else
			{
				errRes = R.string.share_failed;
				if (callback != null)
					callback.onResult(SendCBType.fail);
			}
			showToastRes(context, errRes, true);
		}
		else
		{
			ShareManager.deductCredits(context);

			// 处理回调
			if (callback != null)
				callback.onResult(SendCBType.succeed);
		}
	}

	/**
	 * 分享回调的结果
	 */
	public static @interface SendCBType
	{
		/**
		 * These are the result codes passed to SendCallback.onResult, and the annotation marks int
		 * parameters that take these values.
		 */
		int succeed = 1;         //成功
		int fail = 2;            //失败
		int cancel = 3;          //取消
		int error = 4;           //错误
		int auth_denied = 5;     //拒绝授权
	}

	public interface SendCallback
	{
		void onResult(@SendCBType int type);
	}

	/**
	 * Forwards each result to sinaSender, qqSender and weiboSender, if they exist, whatever the
	 * request code; the other senders get nothing here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (this.sinaSender != null)
			sinaSender.onActivityResult(requestCode, resultCode, data, -1);

		if (this.qqSender != null)
			qqSender.onActivityResult(requestCode, resultCode, data);

		if (this.weiboSender != null)
			weiboSender.onActivityResult(requestCode, resultCode, data, -1);
	}

	/**
	 * Frees the senders that hold resources and nulls every field, so a later share call creates
	 * fresh senders. dingSender only has its dialog dismissed.
	 */
	public void release()
	{
		if (this.sinaSender != null)
		{
			this.sinaSender.release();
			this.sinaSender = null;
		}
		if (this.qqSender != null)
		{
			this.qqSender.release();
			this.qqSender = null;
		}
		if (this.weiboSender != null)
		{
			this.weiboSender.release();
			this.weiboSender = null;
		}
		if (this.dingSender != null)
		{
			this.dingSender.dismissDialog();
			this.dingSender = null;
		}
		this.wechatSender = null;
		this.localSender = null;
	}

	void showToastRes(Context context, @StringRes int resId, boolean long_show)
	{
		if(context == null)
		{
			return;
		}
		showToast(context, context.getString(resId), long_show);
	}

	private void showToast(Context context, String msg, boolean long_show)
	{
		if(context == null)
		{
			return;
		}
		// runOnUiThread lets a toast be requested from any thread. A non-Activity context throws
		// here and the throwable is swallowed, so no toast appears.
		try
		{
			((Activity)context).runOnUiThread(new ToastRunnable(this, context, msg, long_show));
		}
		catch(Throwable e)
		{
		}
	}

}
