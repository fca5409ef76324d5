/*
 * Routes share and login requests to per-service wrappers (SinaBlog, QzoneBlog2, WeiXinBlog,
 * FacebookShare, TwitterBlog, InstagramBlog, PocoBlog) and turns each wrapper's own result codes
 * into one ShareResult status delivered through ResultCallback2. Every share method picks a branch
 * by the runtime subclass of ShareContent, creates the matching wrapper on first use, installs a
 * result listener on it and then starts the share. A result can therefore arrive synchronously,
 * after an activity result, or from a worker thread. Wrappers live in fields and are reused until
 * release() drops them. applyConfig fills the static ApiKeys that the wrappers read.
 */
package cn.garmevio.shareTools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.garmevio.blogcore.ApiKeys;
import cn.garmevio.blogcore.BlogUtils;
import cn.garmevio.blogcore.FacebookShare;
import cn.garmevio.blogcore.InstagramBlog;
import cn.garmevio.blogcore.PocoBlog;
import cn.garmevio.blogcore.QzoneBlog2;
import cn.garmevio.blogcore.SinaBlog;
import cn.garmevio.blogcore.TwitterBlog;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.bloglibs.R;
import cn.garmevio.imagecore.ImageUtils2Java;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.shareActivity.SinaRequestActivity;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Holds at most one wrapper per service. A wrapper field is null until the first call that needs
 * it, and null again after release(). Each share call installs its own listener or status callback
 * on the shared wrapper through a setter, and only then starts the request.
 */
public class ShareTools
{
	/**
	 * Used for dialogs, toasts, resources and wrapper construction. The Sina share paths and the
	 * WeChat direct video send cast it to Activity, so those paths need an Activity here.
	 */
	private Context context;
	private SinaBlog sinaBlog;
	private QzoneBlog2 qzoneBlog;
	private WeiXinBlog weiXinBlog;
	private TwitterBlog twitterBlog;
	private FacebookShare facebookBlog;
	private InstagramBlog instagramBlog;
	private PocoBlog pocoBlog;
	/**
	 * Assigned a new dialog on each PocoShareContent share in the two image methods. It is cleared
	 * to null only by the runnable that dismissProgress posts.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Bound to the main looper, so runnables posted from the Poco worker thread run on the UI
	 * thread. This covers both result delivery in shareContent and the progress dismissal.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Edge length in pixels of the square thumbnail built for WeChat shares when the content
	 * carries no thumb of its own.
	 */
	private static final int THUMB_SIZE = 150;

	/**
	 * ShareResult.status: 1 success, 2 failed, 3 cancelled, 4 not supported
	 */
	public interface ResultCallback2
	{
		/**
		 * Called once in most branches. Some branches return without calling it, for example when
		 * a required path is null, the Sina client is missing, or an unmapped sub-code arrives.
		 */
		public abstract void onResult(ShareResult result);
	}
	/**
	 * Receives OAuth outcomes from share() and bindQzone(). onError gets the wrapper's status or
	 * errorCode as read at failure time.
	 */
	public interface ShareListener
	{
		/**
		 * The argument order differs from SinaBlog.OAuthListener, and share() reorders the values
		 * to fit it. bindQzone passes null for refreshToken.
		 */
		public abstract void onSuccess(String token, String uid, String refreshToken, String name, String expiresIn);
		public abstract void onError(int errorCode);
	}

	/**
	 * Only stores the context. No wrapper is built until a method needs it.
	 */
	public ShareTools(Context context)
	{
		this.context = context;
	}

	/**
	 * Copies every key, secret, scope and URL from config into the static ApiKeys fields. The
	 * effect is process-wide and applies to all ShareTools instances, and null fields are copied
	 * as null. It has to run before code that reads these values, such as the exchangeCode call in
	 * share(), which uses ApiKeys.sinaAppSecret.
	 */
	public static void applyConfig(ShareConfig config)
	{
		ApiKeys.sinaAppKey = config.sinaAppKey;
		ApiKeys.instagramScope = config.instagramScope;
		ApiKeys.instagramClientSecret = config.instagramClientSecret;
		ApiKeys.instagramRedirectUrl = config.instagramRedirectUrl;
		ApiKeys.instagramClientId = config.instagramClientId;
		ApiKeys.twitterConsumerKey = config.twitterConsumerKey;
		ApiKeys.twitterConsumerSecret = config.twitterConsumerSecret;
		ApiKeys.qqAppKey = config.qqAppKey;
		ApiKeys.qqAppId = config.qqAppId;
		ApiKeys.qzoneScope = config.qzoneScope;
		ApiKeys.qzoneAppId = config.qzoneAppId;
		ApiKeys.qzoneAppKey = config.qzoneAppKey;
		ApiKeys.sinaAppSecret = config.sinaAppSecret;
		ApiKeys.sinaAppName = config.sinaAppName;
		ApiKeys.sinaRedirectUrl = config.sinaRedirectUrl;
		ApiKeys.sinaScope = config.sinaScope;
		ApiKeys.facebookRedirectUrl = config.facebookRedirectUrl;
		ApiKeys.facebookAppId = config.facebookAppId;
		ApiKeys.facebookAppSecret = config.facebookAppSecret;
		ApiKeys.uploadCallbackUrl = config.uploadCallbackUrl;
		ApiKeys.uploadAppSecret = config.uploadAppSecret;
		ApiKeys.uploadServerUrl = config.uploadServerUrl;
		ApiKeys.uploadAppKey = config.uploadAppKey;
		ApiKeys.shareServerKey = config.shareServerKey;
		ApiKeys.shareServerSecret = config.shareServerSecret;
		ApiKeys.weixinAppId = config.weixinAppId;
		ApiKeys.weixinAppSecret = config.weixinAppSecret;
		ApiKeys.weixinPartnerId = config.weixinPartnerId;
		ApiKeys.weixinApiKey = config.weixinApiKey;
		ApiKeys.appVersion = config.appVersion;
	}

	/**
	 * This method itself only builds the SinaBlog if needed and installs an OAuth listener on it;
	 * it starts no request. On success the listener is told first, and then the token is exchanged
	 * on a new thread.
	 */
	public void share(final ShareListener listener)
	{
		if(sinaBlog == null)
		{
			sinaBlog = new SinaBlog(context);
		}

		// The listener is replaced on each call to share(), so the latest ShareListener is the one
		// notified.
		sinaBlog.setOAuthListener(new SinaBlog.OAuthListener()
		{
			@Override
			public void onSuccess(final String token, String uid, String name, String expiresIn, String refreshToken)
			{
				if (listener != null)
				{
					// Reorders the values: Sina delivers (token, uid, name, expiresIn,
					// refreshToken), and ShareListener expects (token, uid, refreshToken, name,
					// expiresIn).
					listener.onSuccess(token, uid, refreshToken, name, expiresIn);
				}

				// The exchange runs off the callback's thread, and its outcome is not passed to
				// listener. ApiKeys.sinaAppSecret must already be set by applyConfig.
				new Thread(new Runnable()
				{
					@Override
					public void run ()
					{
						sinaBlog.exchangeCode(ApiKeys.sinaAppSecret, token);
					}
				}).start();
			}

			@Override
			public void onFailure()
			{
				if(listener != null)
				{
					// Reports SinaBlog.status as the error code, so it is the wrapper's status
					// value at the moment of failure.
					listener.onError(sinaBlog.status);
				}
			}
		});
	}

	/**
	 * Starts a QzoneBlog2 login. isUser is stored in showProgress before login, so the flag
	 * applies to this attempt. The wrapper also receives onActivityResult forwarding, which is how
	 * results returned through an activity reach it.
	 */
	public void bindQzone(final boolean isUser, final ShareListener listener)
	{
		if(qzoneBlog == null)
		{
			qzoneBlog = new QzoneBlog2(context);
		}
		qzoneBlog.showProgress = isUser;

		qzoneBlog.login(new QzoneBlog2.AuthCallback()
		{
			@Override
			public void onSuccess(String token, String tokenExpireIn, String userId, String name)
			{
				if (listener != null) {
					// AuthCallback carries no refresh token, so null goes in that slot. The expiry
					// string moves to the last position.
					listener.onSuccess(token, userId, null, name, tokenExpireIn);
				}
			}

			@Override
			public void	onFailure()
			{
				// 0x5010 equals 20496, the code that showQqError and showWeiXinError map to their
				// not-installed message. Here a fixed-text modal alert is shown instead, and
				// onError still follows with the same code.
				if(qzoneBlog.errorCode == 0x5010)
				{
					AlertDialog dialog = new AlertDialog.Builder(context).create();
					dialog.setTitle("提示");
					dialog.setMessage("还没有安装最新手机QQ，需要安装后才能绑定");
					dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener)null);
					dialog.show();
				}
				if(listener != null)
				{
					listener.onError(qzoneBlog.errorCode);
				}
			}
		});
	}

	/**
	 * checkWeiXin shows a toast when registration fails, but its return value is not used.
	 * sendAuthRequest is called in both cases.
	 */
	public void loginWeiXin(final boolean isUser)
	{
		if(weiXinBlog == null)
		{
			weiXinBlog = new WeiXinBlog(context);
		}
		checkWeiXin(isUser);
		weiXinBlog.sendAuthRequest();
	}

	/**
	 * Returns true when registerIfInstalled succeeds. Otherwise it toasts by weiXinBlog.errorCode
	 * and returns false. isUser is passed as showWeiXinError's isTimeline flag, which only changes
	 * the message for code 20498.
	 */
	public boolean checkWeiXin(final boolean isUser)
	{
		if(weiXinBlog == null)
		{
			weiXinBlog = new WeiXinBlog(context);
		}
		if (weiXinBlog.registerIfInstalled())
		{
			return true;
		}
		else
		{
			showWeiXinError(context, weiXinBlog.errorCode, isUser);
			return false;
		}
	}

	/**
	 * Same registration check as checkWeiXin, but it shows nothing on failure.
	 */
	public boolean isWeiXinAvailable()
	{
		if(weiXinBlog == null)
		{
			weiXinBlog = new WeiXinBlog(context);
		}
		return weiXinBlog.registerIfInstalled();
	}

	/***
	 * share image to sns
	 *
	 * @param shareContent ShareContent
	 * @param callback ResultCallback2
	 */
	public void shareContent(final ShareContent shareContent, final ResultCallback2 callback)
	{
		// A null content is reported as failure (status 2). The callback is used here without the
		// null test that later branches apply, so callback must be non-null when the content may
		// be null.
		if(shareContent == null)
		{
			ShareResult result = new ShareResult();
			result.status = 2;
			callback.onResult(result);
			return;
		}

		// The first matching instanceof wins. In this method a content type that matches none of
		// the branches gets no callback at all.
		if(shareContent instanceof SinaShareContent)
		{
			// Checks for the Sina client by package name. When it is missing, the method shows a
			// resource-text alert and returns without a callback.
			if (!BlogUtils.isAppInstalled(context, "com.sina.weibo"))
			{
				AlertDialog alert = new AlertDialog.Builder(context).create();
				alert.setTitle(context.getResources().getString(cn.garmevio.bloglibs.R.string.tip));
				alert.setMessage(context.getResources().getString(cn.garmevio.bloglibs.R.string.installSinaWeiboTips));
				alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(cn.garmevio.bloglibs.R.string.ok), (DialogInterface.OnClickListener)null);
				alert.show();
				return;
			}

			// A null image path ends the request silently, with no callback.
			String path = shareContent.imagePath;
			if (path == null){
				return;
			}

			if(sinaBlog == null)
			{
				sinaBlog = new SinaBlog(context);
			}

			// The listener is installed before SinaRequestActivity starts, so it is already in
			// place when SinaBlog reports the outcome of that request.
			sinaBlog.setShareListener(new SinaBlog.ShareListener()
			{
				@Override
				public void onShareResult(boolean ret, int subError)
				{
					if (ret)
					{
						// When ret is true, subError 0 maps to success (1), 1 to cancelled (3),
						// and 2 or -10086 to failed (2). Any other subError falls through the
						// switch and no callback is made.
						switch (subError)
						{
							case 0:
								ShareResult result1 = new ShareResult();
								result1.status = 1;
								if (callback != null)
								{
									callback.onResult(result1);
								}
								break;
							case 1:
								ShareResult result2 = new ShareResult();
								result2.status = 3;
								if (callback != null)
								{
									callback.onResult(result2);
								}
								break;
							case 2:
							case -10086:
							{
								ShareResult result3 = new ShareResult();
								result3.status = 2;
								if (callback != null)
								{
									callback.onResult(result3);
								}
								break;
							}
						}
					}
					else
					{
						// When ret is false, the result is failure whatever subError holds.
						ShareResult result4 = new ShareResult();
						result4.status = 2;
						if (callback != null)
						{
							callback.onResult(result4);
						}
					}
				}
			});

			// The request goes out with code 2016 and the image path as the "pic" extra. The
			// context is cast to Activity for startActivityForResult, so a non-Activity context
			// throws ClassCastException. onActivityResult below does not forward this request
			// code.
			Intent intent = new Intent(context, SinaRequestActivity.class);
			intent.putExtra("pic", path);
			((Activity)context).startActivityForResult(intent, 2016);
		}
		else if(shareContent instanceof QzoneLinkContent)
		{
			// In this image-only method, QzoneLinkContent is sent through shareImageToQq with the
			// image path alone. QzoneShareContent below uses publishToQzone instead.
			if(qzoneBlog == null)
			{
				qzoneBlog = new QzoneBlog2(context);
			}

			// Status 1001 maps to success, 1002 to cancelled and 1003 to failed. Any other status
			// still calls the callback, with status left at ShareResult's initial value.
			qzoneBlog.setStatusCallback(new QzoneBlog2.StatusCallback()
			{
				@Override
				public void onResult(int status)
				{
					ShareResult result = new ShareResult();
					if(status == 1001){
						result.status = 1;
					}else if(status == 1002){
						result.status = 3;
					}else if(status == 1003){
						result.status = 2;
					}
					if(callback != null){
						callback.onResult(result);
					}
				}
			});
			// A false return means the wrapper refused the request. The toast is chosen from
			// qzoneBlog.errorCode, and failure is reported right away.
			if(!qzoneBlog.shareImageToQq(shareContent.imagePath))
			{
				showQqError(context, qzoneBlog.errorCode);
				ShareResult result = new ShareResult();
				result.status = 2;
				if(callback != null)
				{
					callback.onResult(result);
				}
			}
		}
		else if(shareContent instanceof QzoneShareContent)
		{
			// Shares the same QzoneBlog2 instance as the QzoneLinkContent branch. The status
			// callback set here takes the place of any set before.
			if(qzoneBlog == null)
			{
				qzoneBlog = new QzoneBlog2(context);
			}
			qzoneBlog.setStatusCallback(new QzoneBlog2.StatusCallback()
			{
				@Override
				public void onResult(int status)
				{
					ShareResult result = new ShareResult();
					if(status == 1001){
						result.status = 1;
					}else if(status == 1002){
						result.status = 3;
					}else if(status == 1003){
						result.status = 2;
					}
					if(callback != null){
						callback.onResult(result);
					}
				}
			});
			// The first argument picks the kind of post. This method uses 1 with an image path;
			// shareContentWithText uses 0 with text, and shareVideoContent uses 2 with a video
			// path.
			if(!qzoneBlog.publishToQzone(1, shareContent.imagePath))
			{
				showQqError(context, qzoneBlog.errorCode);
				ShareResult result = new ShareResult();
				result.status = 2;
				if(callback != null)
				{
					callback.onResult(result);
				}
			}
		}
		else if(shareContent instanceof WeiXinShareContent)
		{
			// The timeline flag is read once and passed both to shareImage and to showWeiXinError,
			// where it selects the version-too-low message.
			final WeiXinShareContent weiXinContent = (WeiXinShareContent)shareContent;
			final boolean isTimeline = weiXinContent.timeline;
			String imagePath = shareContent.imagePath;
			Bitmap thumbBitmap = shareContent.thumb;
			// compressSize * 1024 is 10240, which compressImage treats as kilobytes. Only files of
			// at least 10240 KB are re-encoded; smaller ones keep their original path. A non-empty
			// compressPath sets where the JPEG is written.
			final int compressSize = 10;
			imagePath = compressImage(imagePath, weiXinContent.compressPath, compressSize * 1024);

			if(weiXinBlog == null)
			{
				weiXinBlog = new WeiXinBlog(context);
			}
			// With no supplied thumb, the image is decoded bounded to 150x150 and drawn into a
			// 150x150 ARGB_8888 bitmap. The decode reads the possibly compressed path.
			if (thumbBitmap == null && imagePath != null)
			{
				Bitmap srcBitmap = Utils.DecodeImage(context, imagePath, 0, -1.0F, THUMB_SIZE, THUMB_SIZE);
				thumbBitmap = MakeBmp.CreateBitmap(srcBitmap, THUMB_SIZE, THUMB_SIZE, -1, 0, Bitmap.Config.ARGB_8888);
			}
			else
			{
				// A supplied immutable thumb is copied into a mutable ARGB_8888 bitmap. A null
				// thumb together with a null path stays null.
				if(thumbBitmap != null && !thumbBitmap.isMutable())
				{
					thumbBitmap = thumbBitmap.copy(Bitmap.Config.ARGB_8888, true);
				}
			}
			// In the WeiXinBlog code, 0 is failure (2), 1 is success (1) and 2 is cancel (3).
			// Other codes produce no result, and callback is called here without a null test.
			weiXinBlog.setListener(new WeiXinBlog.ShareListener()
			{
				@Override
				public void onShareResult(int errorCode) {
					if (errorCode == 0){
						ShareResult result = new ShareResult();
						result.status = 2;
						callback.onResult(result);
					}else if(errorCode == 1){
						ShareResult result = new ShareResult();
						result.status = 1;
						callback.onResult(result);
					}else if(errorCode == 2){
						ShareResult result = new ShareResult();
						result.status = 3;
						callback.onResult(result);
					}
				}
			});
			// A false return means the request did not reach the client. The toast comes from
			// weiXinBlog.errorCode, and failure is reported right away.
			if (!weiXinBlog.shareImage(imagePath, thumbBitmap, isTimeline)){
				showWeiXinError(context, weiXinBlog.errorCode, isTimeline);
				ShareResult result = new ShareResult();
				result.status = 2;
				if(callback != null){
					callback.onResult(result);
				}
			}
		}
		else if(shareContent instanceof FacebookShareContent)
		{
			// The Facebook photo path decodes the whole file into memory before handing it over.
			if(facebookBlog == null)
			{
				facebookBlog = new FacebookShare(context);
			}
			String pictureFile = shareContent.imagePath;
			if(pictureFile == null) return;

			// BitmapFactory.decodeFile returns null for a missing or unreadable file, and that
			// ends the request with no callback.
			Bitmap sharedBitmap = BitmapFactory.decodeFile(pictureFile);
			if(sharedBitmap == null) return;

			// The boolean only says whether the share started. The callback later reports the real
			// outcome, and any non-empty errorMsg is toasted before it.
			boolean result = facebookBlog.sharePhoto(sharedBitmap, new FacebookShare.ShareCallback()
			{
				@Override
				public void onResult(int resultCode, String errorMsg)
				{
					if(errorMsg != null && errorMsg.length() > 0)
					{
						Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
					}

					ShareResult shareResult = new ShareResult();
					// resultCode 0 maps to success, 1 to cancelled and 2 to failed. Other codes
					// still reach the callback, with status left unset by this switch.
					switch(resultCode)
					{
						case 0:
							shareResult.status = 1;
							break;
						case 1:
							shareResult.status = 3;
							break;
						case 2:
							shareResult.status = 2;
							break;
					}
					if(callback != null)
					{
						callback.onResult(shareResult);
					}
				}
			});
			// When sharePhoto returns false, showShareError toasts by errorCode and a failure
			// result is sent at once.
			if(!result)
			{
				showShareError(context, facebookBlog.errorCode);
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 2;
					callback.onResult(shareResult);
				}
			}
		}
		else if(shareContent instanceof EmptyShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof InstagramShareContent) //instagram
		{
			// InstagramBlog is created once and reused. It gets no listener, so the call's return
			// value is the only outcome.
			if(instagramBlog == null)
			{
				instagramBlog = new InstagramBlog(context);
			}
			String pictureFile = shareContent.imagePath;
			if(pictureFile == null) return;

			// The boolean is taken as the final result. True reports success at once; false
			// reports failure first and then shows the wrapper's error.
			boolean result = instagramBlog.shareImage(pictureFile);
			if(!result)
			{
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 2;
					callback.onResult(shareResult);
				}
				instagramBlog.showError(context, instagramBlog.errorCode);
			}
			else
			{
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 1;
					callback.onResult(shareResult);
				}
			}
		}
		else if(shareContent instanceof PocoShareContent)
		{
			// The non-cancelable spinner is shown before the path check, which is why the
			// null-path exit below calls dismissProgress.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在分享到Poco...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

			PocoShareContent pocoShareContent = (PocoShareContent)shareContent;
			final String uid = pocoShareContent.uid;
			final String password = pocoShareContent.password;
			final String pictureFile = shareContent.imagePath;
			// A null picture path ends the request with no callback, after the dialog is
			// dismissed.
			if(pictureFile == null)
			{
				dismissProgress();
				return;
			}
			final String text = shareContent.content;
			Float longitude = null;
			Float latitude = null;
			// Each coordinate is parsed only when non-empty and stays null otherwise. For example,
			// "31.2" becomes 31.2f. Parsing happens on the calling thread, before the worker
			// starts.
			if (pocoShareContent.latitude != null && pocoShareContent.latitude.length() > 0){
				latitude = Float.valueOf(pocoShareContent.latitude);
			}
			if (pocoShareContent.longitude != null && pocoShareContent.longitude.length() > 0){
				longitude = Float.valueOf(pocoShareContent.longitude);
			}
			// Copied into final locals so the anonymous Runnable can capture them.
			final Float finalLatitude = latitude;
			final Float finalLongitude = longitude;

			// The publish and lookup calls run on a new thread. Each run builds a fresh PocoBlog
			// with uid and password and stores it in the field, where release() can drop it.
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						pocoBlog = new PocoBlog(context);
						pocoBlog.setUid(uid);
						pocoBlog.setPassword(password);
						String actPath = pocoBlog.publish(text, pictureFile, finalLongitude, finalLatitude);
						// Success needs both a non-null publish result and errorCode 12289
						// (0x3001). The blog id is then read, and fetchActId's return value
						// becomes shareUrl.
						if(actPath != null && pocoBlog.errorCode == 12289)
						{
							String blogId = pocoBlog.getBlogId();
							final String actId = pocoBlog.fetchActId(blogId);
							// The result is posted to the main-looper handler, so the callback
							// runs on the UI thread in this method.
							handler.post(new Runnable()
							{
								@Override
								public void run()
								{
									ShareResult shareResult = new ShareResult();
									shareResult.status = 1;
									shareResult.shareUrl = actId;
									if(callback != null)
									{
										callback.onResult(shareResult);
									}
								}
							});
						}
						else
						{
							handler.post(new Runnable()
							{
								@Override
								public void run()
								{
									ShareResult shareResult = new ShareResult();
									shareResult.status = 2;
									if(callback != null)
									{
										callback.onResult(shareResult);
									}
								}
							});
						}
					}
					catch(Exception ex)
					{
						// Any exception from the wrapper calls is printed and reported as failure
						// on the main thread.
						ex.printStackTrace();
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								ShareResult shareResult = new ShareResult();
								shareResult.status = 2;
								if(callback != null)
								{
									callback.onResult(shareResult);
								}
							}
						});
					}
					finally
					{
						// Runs after the result runnable has been posted. Both go to the same
						// main-thread queue, so the callback runs before the dialog is dismissed.
						dismissProgress();
					}
				}
			}).start();
		}
		else if(shareContent instanceof ShareTextContent)
		{
			// Text, music and app contents have no image path to share here, and each reports
			// status 4.
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareMusicContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareAppContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof TwitterShareContent)
		{
			// Twitter follows the Instagram pattern: no listener, and the boolean from shareImage
			// is the final outcome.
			if(twitterBlog == null)
			{
				twitterBlog = new TwitterBlog(context);
			}
			String pictureFile = shareContent.imagePath;
			if(pictureFile == null) return;

			// The second argument is passed as null.
			boolean result = twitterBlog.shareImage(pictureFile, null);
			if(!result)
			{
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 2;
					callback.onResult(shareResult);
				}
				twitterBlog.showError(context, twitterBlog.errorCode);
			}
			else
			{
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 1;
					callback.onResult(shareResult);
				}
			}
		}
	}

	/***
	 * share text and image to sns
	 *
	 * @param shareContent ShareContent
	 * @param callback ResultCallback2
	 */
	public void shareContentWithText(final ShareContent shareContent, final ResultCallback2 callback)
	{
		// Same dispatch as shareContent, adding shareContent.content where the Sina and Qzone
		// paths take text. A null content still needs a non-null callback here.
		if(shareContent == null)
		{
			ShareResult result = new ShareResult();
			result.status = 2;
			callback.onResult(result);
			return;
		}

		// Missing client, null path and unmapped sub-codes behave as in shareContent: each returns
		// or ends without a callback.
		if(shareContent instanceof SinaShareContent)
		{
			if (!BlogUtils.isAppInstalled(context, "com.sina.weibo"))
			{
				AlertDialog alert = new AlertDialog.Builder(context).create();
				alert.setTitle(context.getResources().getString(cn.garmevio.bloglibs.R.string.tip));
				alert.setMessage(context.getResources().getString(cn.garmevio.bloglibs.R.string.installSinaWeiboTips));
				alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(cn.garmevio.bloglibs.R.string.ok), (DialogInterface.OnClickListener)null);
				alert.show();
				return;
			}

			final String path = shareContent.imagePath;
			if (path == null){
				return;
			}
			// May be null. It is put into the intent as is.
			final String text = shareContent.content;

			if(sinaBlog == null)
			{
				sinaBlog = new SinaBlog(context);
			}

			sinaBlog.setShareListener(new SinaBlog.ShareListener()
			{
				@Override
				public void onShareResult(boolean ret, int subError)
				{
					if (ret)
					{
						switch (subError)
						{
							case 0:
								ShareResult result1 = new ShareResult();
								result1.status = 1;
								if (callback != null)
								{
									callback.onResult(result1);
								}
								break;
							case 1:
								ShareResult result2 = new ShareResult();
								result2.status = 3;
								if (callback != null)
								{
									callback.onResult(result2);
								}
								break;
							case 2:
							case -10086:
							{
								ShareResult result3 = new ShareResult();
								result3.status = 2;
								if (callback != null)
								{
									callback.onResult(result3);
								}
								break;
							}
						}
					}
					else
					{
						ShareResult result4 = new ShareResult();
						result4.status = 2;
						if (callback != null)
						{
							callback.onResult(result4);
						}
					}
				}
			});

			Intent intent = new Intent(context, SinaRequestActivity.class);
			intent.putExtra("pic", path);
			// The text travels as the "content" extra next to "pic", under the same request code
			// 2016.
			intent.putExtra("content", text);
			((Activity)context).startActivityForResult(intent, 2016);
		}
		else if(shareContent instanceof QzoneLinkContent)
		{
			// Here a null image path returns before the wrapper is created, with no callback.
			final String path = shareContent.imagePath;
			if(path == null) return;
			final String text = shareContent.content;

			if(qzoneBlog == null)
			{
				qzoneBlog = new QzoneBlog2(context);
			}

			qzoneBlog.setStatusCallback(new QzoneBlog2.StatusCallback()
			{
				@Override
				public void onResult(int status)
				{
					ShareResult result = new ShareResult();
					if(status == 1001){
						result.status = 1;
					}else if(status == 1002){
						result.status = 3;
					}else if(status == 1003){
						result.status = 2;
					}
					if(callback != null){
						callback.onResult(result);
					}
				}
			});
			if(!qzoneBlog.shareImageToQq(shareContent.imagePath))
			{
				showQqError(context, qzoneBlog.errorCode);
				ShareResult result = new ShareResult();
				result.status = 2;
				if(callback != null)
				{
					callback.onResult(result);
				}
			}
		}
		else if(shareContent instanceof QzoneShareContent)
		{
			// Unlike the other Qzone branches, this one does not require an image, because it can
			// publish text instead.
			final String picturePath = shareContent.imagePath;
			final String text = shareContent.content;

			if(qzoneBlog == null)
			{
				qzoneBlog = new QzoneBlog2(context);
			}
			qzoneBlog.setStatusCallback(new QzoneBlog2.StatusCallback()
			{
				@Override
				public void onResult(int status)
				{
					ShareResult result = new ShareResult();
					if(status == 1001){
						result.status = 1;
					}else if(status == 1002){
						result.status = 3;
					}else if(status == 1003){
						result.status = 2;
					}
					if(callback != null){
						callback.onResult(result);
					}
				}
			});

			// The picture takes priority. With a path, kind 1 publishes the picture; otherwise
			// kind 0 publishes the text. With neither, ret stays false and the failure path runs
			// with whatever errorCode the wrapper holds.
			boolean ret = false;
			if(picturePath != null) {
				ret = qzoneBlog.publishToQzone(1, picturePath);
			}else if(text != null){
				ret = qzoneBlog.publishToQzone(0, text);
			}

			if(!ret)
			{
				showQqError(context, qzoneBlog.errorCode);
				ShareResult result = new ShareResult();
				result.status = 2;
				if(callback != null)
				{
					callback.onResult(result);
				}
			}
		}
		else if(shareContent instanceof WeiXinShareContent)
		{
			// Same compression, thumbnail and result mapping as the WeChat branch in shareContent.
			// The timeline flag is not final here because no inner class captures it.
			final WeiXinShareContent weiXinContent = (WeiXinShareContent)shareContent;
			boolean isTimeline = weiXinContent.timeline;
			String imagePath = shareContent.imagePath;
			Bitmap thumbBitmap = shareContent.thumb;
			// 10240 is the same 10240 KB threshold as in shareContent, written as a literal.
			imagePath = compressImage(imagePath, weiXinContent.compressPath, 10240);

			if(weiXinBlog == null)
			{
				weiXinBlog = new WeiXinBlog(context);
			}
			if (thumbBitmap == null && imagePath != null)
			{
				Bitmap srcBitmap = Utils.DecodeImage(context, imagePath, 0, -1.0F, THUMB_SIZE, THUMB_SIZE);
				thumbBitmap = MakeBmp.CreateBitmap(srcBitmap, THUMB_SIZE, THUMB_SIZE, -1, 0, Bitmap.Config.ARGB_8888);
			}
			else
			{
				if(thumbBitmap != null && !thumbBitmap.isMutable())
				{
					thumbBitmap = thumbBitmap.copy(Bitmap.Config.ARGB_8888, true);
				}
			}

			weiXinBlog.setListener(new WeiXinBlog.ShareListener()
			{
				@Override
				public void onShareResult(int errorCode) {
					if (errorCode == 0){
						ShareResult result = new ShareResult();
						result.status = 2;
						callback.onResult(result);
					}else if(errorCode == 1){
						ShareResult result = new ShareResult();
						result.status = 1;
						callback.onResult(result);
					}else if(errorCode == 2){
						ShareResult result = new ShareResult();
						result.status = 3;
						callback.onResult(result);
					}
				}
			});
			if (!weiXinBlog.shareImage(imagePath, thumbBitmap, isTimeline)){
				showWeiXinError(context, weiXinBlog.errorCode, isTimeline);
				ShareResult result = new ShareResult();
				result.status = 2;
				if(callback != null){
					callback.onResult(result);
				}
			}
		}
		else if(shareContent instanceof FacebookShareContent)
		{
			if(facebookBlog == null)
			{
				facebookBlog = new FacebookShare(context);
			}
			String pictureFile = shareContent.imagePath;
			if(pictureFile == null) return;

			Bitmap sharedBitmap = BitmapFactory.decodeFile(pictureFile);
			if(sharedBitmap == null) return;

			boolean result = facebookBlog.sharePhoto(sharedBitmap, new FacebookShare.ShareCallback()
			{
				@Override
				public void onResult(int resultCode, String errorMsg)
				{
					if(errorMsg != null && errorMsg.length() > 0)
					{
						Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
					}

					ShareResult shareResult = new ShareResult();
					switch(resultCode)
					{
						case 0:
							shareResult.status = 1;
							break;
						case 1:
							shareResult.status = 3;
							break;
						case 2:
							shareResult.status = 2;
							break;
					}
					if(callback != null)
					{
						callback.onResult(shareResult);
					}
				}
			});
			if(!result)
			{
				showShareError(context, facebookBlog.errorCode);
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 2;
					callback.onResult(shareResult);
				}
			}
		}
		else if(shareContent instanceof EmptyShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof InstagramShareContent) //instagram
		{
			if(instagramBlog == null)
			{
				instagramBlog = new InstagramBlog(context);
			}
			String pictureFile = shareContent.imagePath;
			if(pictureFile == null) return;

			boolean result = instagramBlog.shareImage(pictureFile);
			if(!result)
			{
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 2;
					callback.onResult(shareResult);
				}
				instagramBlog.showError(context, instagramBlog.errorCode);
			}
			else
			{
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 1;
					callback.onResult(shareResult);
				}
			}
		}
		else if(shareContent instanceof PocoShareContent)
		{
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在分享到Poco...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

			PocoShareContent pocoShareContent = (PocoShareContent)shareContent;
			final String uid = pocoShareContent.uid;
			final String password = pocoShareContent.password;
			final String pictureFile = shareContent.imagePath;
			if(pictureFile == null)
			{
				dismissProgress();
				return;
			}
			final String text = shareContent.content;
			Float longitude = null;
			Float latitude = null;
			if (pocoShareContent.latitude != null && pocoShareContent.latitude.length() > 0){
				latitude = Float.valueOf(pocoShareContent.latitude);
			}
			if (pocoShareContent.longitude != null && pocoShareContent.longitude.length() > 0){
				longitude = Float.valueOf(pocoShareContent.longitude);
			}
			final Float finalLatitude = latitude;
			final Float finalLongitude = longitude;

			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						pocoBlog = new PocoBlog(context);
						pocoBlog.setUid(uid);
						pocoBlog.setPassword(password);
						// Success needs a non-null publish result and errorCode 12289, as in
						// shareContent.
						if(pocoBlog.publish(text, pictureFile, finalLongitude, finalLatitude) != null && pocoBlog.errorCode == 12289)
						{
							String blogId = pocoBlog.getBlogId();
							// Unlike shareContent, results here are handed to callback directly on
							// the worker thread, so the callback must cope with a non-UI thread.
							ShareResult shareResult = new ShareResult();
							shareResult.status = 1;
							shareResult.shareUrl = pocoBlog.fetchActId(blogId);
							if(callback != null)
							{
								callback.onResult(shareResult);
							}
						}
						else
						{
							ShareResult shareResult = new ShareResult();
							shareResult.status = 2;
							if(callback != null)
							{
								callback.onResult(shareResult);
							}
						}
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
						ShareResult shareResult = new ShareResult();
						shareResult.status = 2;
						if(callback != null)
						{
							callback.onResult(shareResult);
						}
					}
					finally
					{
						// dismissProgress still posts the dismissal through the main-looper
						// handler, even from the worker.
						dismissProgress();
					}
				}
			}).start();
		}
		else if(shareContent instanceof ShareTextContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareMusicContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareAppContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof TwitterShareContent)
		{
			if(twitterBlog == null)
			{
				twitterBlog = new TwitterBlog(context);
			}
			String pictureFile = shareContent.imagePath;
			if(pictureFile == null) return;

			boolean result = twitterBlog.shareImage(pictureFile, null);
			if(!result)
			{
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 2;
					callback.onResult(shareResult);
				}
				twitterBlog.showError(context, twitterBlog.errorCode);
			}
			else
			{
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 1;
					callback.onResult(shareResult);
				}
			}
		}
	}

	/***
	 * share link and image to sns
	 *
	 * @param shareContent ShareContent
	 * @param callback ResultCallback2
	 */
	public void shareLinkContent(final ShareContent shareContent, final ResultCallback2 callback)
	{
		// Shares a link card. Every branch that builds one rejects a null linkUrl with a short
		// toast and returns without a callback. Only Sina, QQ, Qzone, WeChat and Facebook are
		// handled; the rest report 4.
		if(shareContent == null)
		{
			ShareResult result = new ShareResult();
			result.status = 2;
			callback.onResult(result);
			return;
		}

		if(shareContent instanceof SinaShareContent)
		{
			if (!BlogUtils.isAppInstalled(context, "com.sina.weibo"))
			{
				AlertDialog alert = new AlertDialog.Builder(context).create();
				alert.setTitle(context.getResources().getString(cn.garmevio.bloglibs.R.string.tip));
				alert.setMessage(context.getResources().getString(cn.garmevio.bloglibs.R.string.installSinaWeiboTips));
				alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(cn.garmevio.bloglibs.R.string.ok), (DialogInterface.OnClickListener)null);
				alert.show();
				return;
			}

			// For Sina, a null image path is checked before the link, so a missing image ends the
			// request silently even when a link is present.
			final String path = shareContent.imagePath;
			if (path == null){
				return;
			}
			final String text = shareContent.content;
			final String linkTitle = shareContent.linkTitle;
			final String linkContent = shareContent.linkContent;
			final String linkUrl = shareContent.linkUrl;
			// The link check runs after the client and path checks, so those failures take
			// precedence over a missing URL.
			if(linkUrl == null){
				Toast.makeText(context, "链接为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if(sinaBlog == null)
			{
				sinaBlog = new SinaBlog(context);
			}

			sinaBlog.setShareListener(new SinaBlog.ShareListener()
			{
				@Override
				public void onShareResult(boolean ret, int subError)
				{
					if (ret)
					{
						switch (subError)
						{
							case 0:
								ShareResult result1 = new ShareResult();
								result1.status = 1;
								if (callback != null)
								{
									callback.onResult(result1);
								}
								break;
							case 1:
								ShareResult result2 = new ShareResult();
								result2.status = 3;
								if (callback != null)
								{
									callback.onResult(result2);
								}
								break;
							case 2:
							case -10086:
							{
								ShareResult result3 = new ShareResult();
								result3.status = 2;
								if (callback != null)
								{
									callback.onResult(result3);
								}
								break;
							}
						}
					}
					else
					{
						ShareResult result4 = new ShareResult();
						result4.status = 2;
						if (callback != null)
						{
							callback.onResult(result4);
						}
					}
				}
			});

			// Besides "pic" and "content", the link URL, title and body go in as "link",
			// "link_title" and "link_content". Null title or body are put as is.
			Intent intent = new Intent(context, SinaRequestActivity.class);
			intent.putExtra("pic", path);
			intent.putExtra("content", text);
			intent.putExtra("link", linkUrl);
			intent.putExtra("link_title", linkTitle);
			intent.putExtra("link_content", linkContent);
			((Activity)context).startActivityForResult(intent, 2016);
		}
		else if(shareContent instanceof QzoneLinkContent)
		{
			// QQ needs both an image path and a link URL. A null path returns silently before the
			// URL check.
			final String path = shareContent.imagePath;
			if(path == null) return;
			final String text = shareContent.content;
			final String linkTitle = shareContent.linkTitle;
			final String linkUrl = shareContent.linkUrl;
			if(linkUrl == null) {
				Toast.makeText(context, "链接为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if(qzoneBlog == null)
			{
				qzoneBlog = new QzoneBlog2(context);
			}

			qzoneBlog.setStatusCallback(new QzoneBlog2.StatusCallback()
			{
				@Override
				public void onResult(int status)
				{
					ShareResult result = new ShareResult();
					if(status == 1001){
						result.status = 1;
					}else if(status == 1002){
						result.status = 3;
					}else if(status == 1003){
						result.status = 2;
					}
					if(callback != null){
						callback.onResult(result);
					}
				}
			});
			// Argument order is (image path, title, text, URL). Note that shareToQzoneLink below
			// takes the text first.
			if(!qzoneBlog.shareToQq(path, linkTitle, text, linkUrl))
			{
				showQqError(context, qzoneBlog.errorCode);
				ShareResult result = new ShareResult();
				result.status = 2;
				if(callback != null)
				{
					callback.onResult(result);
				}
			}
		}
		else if(shareContent instanceof QzoneShareContent)
		{
			// Qzone link sharing also requires an image path and returns silently without one.
			final String picturePath = shareContent.imagePath;
			if(picturePath == null) return;
			final String text = shareContent.content;
			final String linkTitle = shareContent.linkTitle;
			final String linkUrl = shareContent.linkUrl;
			if(linkUrl == null) {
				Toast.makeText(context, "链接为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if(qzoneBlog == null)
			{
				qzoneBlog = new QzoneBlog2(context);
			}
			qzoneBlog.setStatusCallback(new QzoneBlog2.StatusCallback()
			{
				@Override
				public void onResult(int status)
				{
					ShareResult result = new ShareResult();
					if(status == 1001){
						result.status = 1;
					}else if(status == 1002){
						result.status = 3;
					}else if(status == 1003){
						result.status = 2;
					}
					if(callback != null){
						callback.onResult(result);
					}
				}
			});
			// Argument order is (text, image path, title, URL), which differs from shareToQq
			// above.
			if(!qzoneBlog.shareToQzoneLink(text, picturePath, linkTitle, linkUrl))
			{
				showQqError(context, qzoneBlog.errorCode);
				ShareResult result = new ShareResult();
				result.status = 2;
				if(callback != null)
				{
					callback.onResult(result);
				}
			}
		}
		else if(shareContent instanceof WeiXinShareContent)
		{
			// There is no compression here. picturePath is used only to build the thumbnail, and a
			// link can be sent with a null thumb when neither thumb nor path is given.
			String picturePath = shareContent.imagePath;
			Bitmap thumbBitmap = shareContent.thumb;
			String linkTitle = shareContent.linkTitle;
			String linkContent = shareContent.linkContent;
			String linkUrl = shareContent.linkUrl;
			if(linkUrl == null) {
				Toast.makeText(context, "链接为空", Toast.LENGTH_SHORT).show();
				return;
			}

			boolean isTimeline = ((WeiXinShareContent)shareContent).timeline;

			if(weiXinBlog == null)
			{
				weiXinBlog = new WeiXinBlog(context);
			}
			// Same thumbnail rule as the image shares: decode to 150x150 when no thumb is
			// supplied, or make a supplied immutable thumb mutable.
			if (thumbBitmap == null && picturePath != null)
			{
				Bitmap srcBitmap = Utils.DecodeImage(context, picturePath, 0, -1.0F, THUMB_SIZE, THUMB_SIZE);
				thumbBitmap = MakeBmp.CreateBitmap(srcBitmap, THUMB_SIZE, THUMB_SIZE, -1, 0, Bitmap.Config.ARGB_8888);
			}
			else
			{
				if(thumbBitmap != null && !thumbBitmap.isMutable())
				{
					thumbBitmap = thumbBitmap.copy(Bitmap.Config.ARGB_8888, true);
				}
			}
			weiXinBlog.setListener(new WeiXinBlog.ShareListener()
			{
				@Override
				public void onShareResult(int errorCode) {
					if (errorCode == 0){
						ShareResult result = new ShareResult();
						result.status = 2;
						callback.onResult(result);
					}else if(errorCode == 1){
						ShareResult result = new ShareResult();
						result.status = 1;
						callback.onResult(result);
					}else if(errorCode == 2){
						ShareResult result = new ShareResult();
						result.status = 3;
						callback.onResult(result);
					}
				}
			});

			// Sends a webpage message of URL, title, description and thumb. The timeline flag
			// picks the target and also the 20498 message on failure.
			if(!weiXinBlog.shareWebpage(linkUrl, linkTitle, linkContent, thumbBitmap, isTimeline)){
				showWeiXinError(context, weiXinBlog.errorCode, isTimeline);
				ShareResult result = new ShareResult();
				result.status = 2;
				if(callback != null){
					callback.onResult(result);
				}
			}
		}
		else if(shareContent instanceof FacebookShareContent)
		{
			// The Facebook link path needs no image; only linkUrl is checked.
			if(facebookBlog == null)
			{
				facebookBlog = new FacebookShare(context);
			}

			String linkContent = shareContent.linkContent;
			String linkTitle = shareContent.linkTitle;
			String linkUrl = shareContent.linkUrl;
			if(linkUrl == null) {
				Toast.makeText(context, "链接为空", Toast.LENGTH_SHORT).show();
				return;
			}

			// Title and body may be null. Results use the same code mapping and errorMsg toast as
			// the photo share.
			boolean result = facebookBlog.shareLink(linkTitle, linkContent, linkUrl, new FacebookShare.ShareCallback()
			{
				@Override
				public void onResult(int resultCode, String errorMsg)
				{
					if(errorMsg != null && errorMsg.length() > 0)
					{
						Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
					}

					ShareResult shareResult = new ShareResult();
					switch(resultCode)
					{
						case 0:
							shareResult.status = 1;
							break;
						case 1:
							shareResult.status = 3;
							break;
						case 2:
							shareResult.status = 2;
							break;
					}
					if(callback != null)
					{
						callback.onResult(shareResult);
					}
				}
			});
			if(!result)
			{
				showShareError(context, facebookBlog.errorCode);
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 2;
					callback.onResult(shareResult);
				}
			}
		}
		else if(shareContent instanceof EmptyShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof InstagramShareContent) //instagram
		{
			// Instagram has no link sharing here and reports 4 without creating a wrapper. The
			// Poco, text, music, app and Twitter branches below do the same.
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof PocoShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareTextContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareMusicContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareAppContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof TwitterShareContent) //twitter
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
	}

	/***
	 * share video to sns
	 *
	 * @param shareContent ShareContent
	 * @param callback ResultCallback2
	 */
	public void shareVideoContent(final ShareContent shareContent, final ResultCallback2 callback)
	{
		// Shares shareContent.videoPath. Unlike the other share methods, a content type that
		// matches no branch falls into a final else that reports 4.
		if(shareContent == null)
		{
			ShareResult result = new ShareResult();
			result.status = 2;
			callback.onResult(result);
			return;
		}

		if(shareContent instanceof SinaShareContent)
		{
			if (!BlogUtils.isAppInstalled(context, "com.sina.weibo"))
			{
				AlertDialog alert = new AlertDialog.Builder(context).create();
				alert.setTitle(context.getResources().getString(cn.garmevio.bloglibs.R.string.tip));
				alert.setMessage(context.getResources().getString(cn.garmevio.bloglibs.R.string.installSinaWeiboTips));
				alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(cn.garmevio.bloglibs.R.string.ok), (DialogInterface.OnClickListener)null);
				alert.show();
				return;
			}

			// A null video path returns with no callback, after the client check has passed.
			String path = shareContent.videoPath;
			if (path == null){
				return;
			}
			final String text = shareContent.content;

			if(sinaBlog == null)
			{
				sinaBlog = new SinaBlog(context);
			}

			// When the wrapper supports video, the file goes in the "video" extra. Otherwise the
			// user is told to pick the video inside the Sina client, and only the text is sent.
			if(sinaBlog.isVideoSupported())
			{
				sinaBlog.setShareListener(new SinaBlog.ShareListener()
				{
					@Override
					public void onShareResult(boolean ret, int subError)
					{
						if (ret)
						{
							switch (subError)
							{
								case 0:
									ShareResult result1 = new ShareResult();
									result1.status = 1;
									if (callback != null)
									{
										callback.onResult(result1);
									}
									break;
								case 1:
									ShareResult result2 = new ShareResult();
									result2.status = 3;
									if (callback != null)
									{
										callback.onResult(result2);
									}
									break;
								case 2:
								case -10086:
								{
									ShareResult result3 = new ShareResult();
									result3.status = 2;
									if (callback != null)
									{
										callback.onResult(result3);
									}
									break;
								}
							}
						}
						else
						{
							ShareResult result4 = new ShareResult();
							result4.status = 2;
							if (callback != null)
							{
								callback.onResult(result4);
							}
						}
					}
				});

				// The listener is set only in this branch, right before the request with code
				// 2016.
				Intent intent = new Intent(context, SinaRequestActivity.class);
				intent.putExtra("video", path);
				intent.putExtra("content", text);
				((Activity)context).startActivityForResult(intent, 2016);
			}
			else
			{
				// No callback is made when the alert is shown. The request starts only if the user
				// presses the positive button.
				AlertDialog alert = new AlertDialog.Builder(context).create();
				alert.setTitle(context.getResources().getString(cn.garmevio.bloglibs.R.string.tip));
				alert.setMessage("请打开新浪微博后在相册内选择你要分享的视频");
				alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(cn.garmevio.bloglibs.R.string.ok), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// This request carries "content" only, with no media extra.
						Intent intent = new Intent(context, SinaRequestActivity.class);
						intent.putExtra("content", text);
						((Activity)context).startActivityForResult(intent, 2016);
					}
				});
				alert.show();
			}
		}
		else if(shareContent instanceof QzoneLinkContent)
		{
			// QzoneLinkContent has no video path here and reports 4 at once.
			ShareResult shareResult = new ShareResult();
			shareResult.status = 4;
			if(callback != null)
			{
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof QzoneShareContent)
		{
			// Qzone video uses kind 2 with videoPath, which is passed even when null. A refusal is
			// reported through showQqError and a failure result.
			if(qzoneBlog == null)
			{
				qzoneBlog = new QzoneBlog2(context);
			}
			qzoneBlog.setStatusCallback(new QzoneBlog2.StatusCallback()
			{
				@Override
				public void onResult(int status)
				{
					ShareResult result = new ShareResult();
					if(status == 1001){
						result.status = 1;
					}else if(status == 1002){
						result.status = 3;
					}else if(status == 1003){
						result.status = 2;
					}
					if(callback != null){
						callback.onResult(result);
					}
				}
			});
			if(!qzoneBlog.publishToQzone(2, shareContent.videoPath))
			{
				showQqError(context, qzoneBlog.errorCode);
				ShareResult result = new ShareResult();
				result.status = 2;
				if(callback != null)
				{
					callback.onResult(result);
				}
			}
		}
		else if(shareContent instanceof WeiXinShareContent)
		{
			// The videoToChat flag, held in a local named isTimeline, chooses between a direct
			// ACTION_SEND to a fixed component and just opening the app.
			final WeiXinShareContent weiXinContent = (WeiXinShareContent)shareContent;
			boolean isTimeline = weiXinContent.videoToChat;
			if(isTimeline)
			{
				String path = shareContent.videoPath;
				// An empty path or a missing file produces no callback.
				if(path != null && path.length() > 0)
				{
					File file = new File(path);
					if(file.exists())
					{
						Intent intent = new Intent();
						// Targets an explicit package and activity, so startActivity raises
						// ActivityNotFoundException when that component is absent. The video goes
						// as EXTRA_STREAM with a file Uri.
						ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
						intent.setComponent(comp);
						intent.setAction(Intent.ACTION_SEND);
						intent.setType("video/*");
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
						// setFlags replaces any flags on the intent with FLAG_ACTIVITY_NEW_TASK
						// alone.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						((Activity)context).startActivity(intent);

						// Success is reported as soon as startActivity returns. That only means
						// the send screen was launched, not that the video was sent.
						ShareResult result1 = new ShareResult();
						result1.status = 1;
						if (callback != null)
						{
							callback.onResult(result1);
						}
					}
				}
			}
			else
			{
				if(weiXinBlog == null)
				{
					weiXinBlog = new WeiXinBlog(context);
				}
				// isInstalled is used here rather than registerIfInstalled. When the app is
				// installed it is only opened and no callback follows.
				boolean registered = weiXinBlog.isInstalled();
				if(registered){
					weiXinBlog.openWeChatApp();
				}else{
					// 20496 is passed directly to get the not-installed toast with isTimeline
					// true, and the result is status 4 rather than failure.
					showWeiXinError(context, 20496, true);
					ShareResult result = new ShareResult();
					result.status = 4;
					if(callback != null){
						callback.onResult(result);
					}
				}
			}
		}
		else if(shareContent instanceof FacebookShareContent)
		{
			if(facebookBlog == null)
			{
				facebookBlog = new FacebookShare(context);
			}
			String videoFile = shareContent.videoPath;
			if(videoFile == null) return;

			// Same callback mapping as the photo share. errorMsg is toasted first, and 0, 1 and 2
			// map to success, cancelled and failed.
			boolean result = facebookBlog.shareVideo(videoFile, new FacebookShare.ShareCallback()
			{
				@Override
				public void onResult(int resultCode, String errorMsg)
				{
					if(errorMsg != null && errorMsg.length() > 0)
					{
						Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
					}

					ShareResult shareResult = new ShareResult();
					switch(resultCode)
					{
						case 0:
							shareResult.status = 1;
							break;
						case 1:
							shareResult.status = 3;
							break;
						case 2:
							shareResult.status = 2;
							break;
					}
					if(callback != null)
					{
						callback.onResult(shareResult);
					}
				}
			});
			if(!result)
			{
				showShareError(context, facebookBlog.errorCode);
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 2;
					callback.onResult(shareResult);
				}
			}
		}
		else if(shareContent instanceof EmptyShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof InstagramShareContent) //instagram
		{
			if(instagramBlog == null)
			{
				instagramBlog = new InstagramBlog(context);
			}
			String videoFile = shareContent.videoPath;
			if(videoFile == null) return;

			// The boolean is the final result: true reports success at once, and false reports
			// failure and then shows the wrapper's error.
			boolean result = instagramBlog.shareVideo(videoFile);
			if(!result)
			{
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 2;
					callback.onResult(shareResult);
				}
				instagramBlog.showError(context, instagramBlog.errorCode);
			}
			else
			{
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 1;
					callback.onResult(shareResult);
				}
			}
		}
		else if(shareContent instanceof PocoShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareTextContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareMusicContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareAppContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof TwitterShareContent) //twitter
		{
			if(twitterBlog == null)
			{
				twitterBlog = new TwitterBlog(context);
			}

			String videoFile = shareContent.videoPath;
			if(videoFile == null) return;

			// Like shareImage, the second argument is null and the boolean is the final outcome.
			boolean result = twitterBlog.shareVideo(videoFile, null);
			if(!result)
			{
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 2;
					callback.onResult(shareResult);
				}
				twitterBlog.showError(context, twitterBlog.errorCode);
			}
			else
			{
				if(callback != null)
				{
					ShareResult shareResult = new ShareResult();
					shareResult.status = 1;
					callback.onResult(shareResult);
				}
			}
		}
		else
		{
			// Only reached in this method. The other share methods give no callback for unmatched
			// types.
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
	}

	/***
	 * share a file to weixin
	 *
	 * @param shareContent ShareContent
	 * @param callback ResultCallback2
	 */
	public void shareWeiXinImage(ShareContent shareContent, final ResultCallback2 callback)
	{
		// Only WeiXinShareContent does any work. Every other listed type reports 4, and an
		// unmatched type gets no callback.
		if(shareContent == null)
		{
			ShareResult result = new ShareResult();
			result.status = 2;
			callback.onResult(result);
			return;
		}

		if(shareContent instanceof SinaShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof QzoneLinkContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof QzoneShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof WeiXinShareContent)
		{
			// filePath names the file to send, and content is reused as the packet id passed to
			// shareFile. Both may be null and are passed as is.
			String fileName = ((WeiXinShareContent)shareContent).filePath;
			String packetId = shareContent.content;
			Bitmap thumbBitmap = shareContent.thumb;

			String imagePath = shareContent.imagePath;
			if(weiXinBlog == null)
			{
				weiXinBlog = new WeiXinBlog(context);
			}
			// imagePath is used only for the 150x150 thumbnail and is never compressed or sent.
			if (thumbBitmap == null && imagePath != null)
			{
				Bitmap srcBitmap = Utils.DecodeImage(context, imagePath, 0, -1.0F, THUMB_SIZE, THUMB_SIZE);
				thumbBitmap = MakeBmp.CreateBitmap(srcBitmap, THUMB_SIZE, THUMB_SIZE, -1, 0, Bitmap.Config.ARGB_8888);
			}
			else
			{
				if(thumbBitmap != null && !thumbBitmap.isMutable())
				{
					thumbBitmap = thumbBitmap.copy(Bitmap.Config.ARGB_8888, true);
				}
			}

			weiXinBlog.setListener(new WeiXinBlog.ShareListener()
			{
				@Override
				public void onShareResult(int errorCode) {
					if (errorCode == 0){
						ShareResult result = new ShareResult();
						result.status = 2;
						callback.onResult(result);
					}else if(errorCode == 1){
						ShareResult result = new ShareResult();
						result.status = 1;
						callback.onResult(result);
					}else if(errorCode == 2){
						ShareResult result = new ShareResult();
						result.status = 3;
						callback.onResult(result);
					}
				}
			});
			// The error toast always uses isTimeline true, so code 20498 gets the first version
			// message.
			if(!weiXinBlog.shareFile(fileName, packetId, thumbBitmap)){
				showWeiXinError(context, weiXinBlog.errorCode, true);
				ShareResult result = new ShareResult();
				result.status = 2;
				if(callback != null){
					callback.onResult(result);
				}
			}
		}
		else if(shareContent instanceof FacebookShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof EmptyShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof InstagramShareContent) //instagram
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof PocoShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareTextContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareMusicContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareAppContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof TwitterShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
	}

	/***
	 * share an emoji to weixin
	 *
	 * @param shareContent ShareContent
	 * @param callback ResultCallback2
	 */
	public void shareWeiXinImageOnly(ShareContent shareContent, final ResultCallback2 callback)
	{
		// Mirrors shareWeiXinImage, but sends emojiPath through shareEmoji. Non-WeChat types
		// report 4.
		if(shareContent == null)
		{
			ShareResult result = new ShareResult();
			result.status = 2;
			callback.onResult(result);
			return;
		}

		if(shareContent instanceof SinaShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof QzoneLinkContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof QzoneShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof WeiXinShareContent)
		{
			// emojiPath is the only source. No thumbnail is derived from it.
			String fileName = ((WeiXinShareContent)shareContent).emojiPath;
			Bitmap thumbBitmap = shareContent.thumb;

			if(weiXinBlog == null)
			{
				weiXinBlog = new WeiXinBlog(context);
			}
			// A supplied thumb is only made mutable. A null thumb goes to shareEmoji as null.
			if(thumbBitmap != null && !thumbBitmap.isMutable())
			{
				thumbBitmap = thumbBitmap.copy(Bitmap.Config.ARGB_8888, true);
			}

			weiXinBlog.setListener(new WeiXinBlog.ShareListener()
			{
				@Override
				public void onShareResult(int errorCode) {
					if (errorCode == 0){
						ShareResult result = new ShareResult();
						result.status = 2;
						callback.onResult(result);
					}else if(errorCode == 1){
						ShareResult result = new ShareResult();
						result.status = 1;
						callback.onResult(result);
					}else if(errorCode == 2){
						ShareResult result = new ShareResult();
						result.status = 3;
						callback.onResult(result);
					}
				}
			});
			// A false return toasts by errorCode with isTimeline true and reports failure at once.
			if(!weiXinBlog.shareEmoji(fileName, thumbBitmap)){
				showWeiXinError(context, weiXinBlog.errorCode, true);
				ShareResult result = new ShareResult();
				result.status = 2;
				if(callback != null){
					callback.onResult(result);
				}
			}
		}
		else if(shareContent instanceof FacebookShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof EmptyShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof InstagramShareContent) //instagram
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof PocoShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareTextContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareMusicContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof ShareAppContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
		else if(shareContent instanceof TwitterShareContent)
		{
			if(callback != null)
			{
				ShareResult shareResult = new ShareResult();
				shareResult.status = 4;
				callback.onResult(shareResult);
			}
		}
	}

	/**
	 * Forwards an activity result to QzoneBlog2 and FacebookShare; a wrapper not yet created is
	 * skipped. FacebookShare gets -1 as a fourth argument. Sina, WeChat, Twitter and Instagram
	 * receive nothing here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(qzoneBlog != null){
			qzoneBlog.onActivityResult(requestCode, resultCode, data);
		}
		if(facebookBlog != null)
		{
			facebookBlog.onActivityResult(requestCode, resultCode, data, -1);
		}
	}

	/**
	 * Toasts for FacebookShare error codes. A null context or an unlisted code shows nothing.
	 * 20496 uses a resource string, and the other codes use fixed text.
	 */
	public void showShareError(Context context, int errorCode)
	{
		if(context == null){
			return;
		}
		// Codes 20483, 20496 and 20499 to 20502 overlap with the WeChat and QQ tables. 16386
		// appears only here.
		switch (errorCode)
		{
			case 20496:
				Toast.makeText(context, context.getResources().getString(cn.garmevio.bloglibs.R.string.installFacebookTips), Toast.LENGTH_LONG).show();
				break;

			case 20499:
				Toast.makeText(context, "缩略图出现问题。", Toast.LENGTH_LONG).show();
				break;
			case 20500:
				Toast.makeText(context, "图片不存在，请检查图片路径。", Toast.LENGTH_LONG).show();
				break;
			case 20501:
				Toast.makeText(context, "URL地址出现问题。", Toast.LENGTH_LONG).show();
				break;
			case 20502:
				Toast.makeText(context, "视频不存在，请检查视频路径。", Toast.LENGTH_LONG).show();
				break;
			case 20483:
				Toast.makeText(context, "内容不能为空。", Toast.LENGTH_LONG).show();
				break;
			case 16386:
				Toast.makeText(context, "唤起Facebook客户端失败，请确认Facebook处于启动状态后再重试发送。", Toast.LENGTH_LONG).show();
				break;
		}
	}

	/***
	 * show weixin share error
	 *
	 * @param context Context
	 * @param errorCode int
	 */
	public void showWeiXinError(Context context, int errorCode, boolean isTimeline)
	{
		// A null context or an unlisted code shows nothing. Unlike showShareError, all messages
		// come from string resources.
		if(context == null){
			return;
		}
		switch(errorCode)
		{
			case 20500:
				Toast.makeText(context, context.getResources().getString(R.string.share_error_image_is_null), Toast.LENGTH_LONG).show();
				break;
			case 20501:
				Toast.makeText(context, context.getResources().getString(R.string.share_error_url), Toast.LENGTH_LONG).show();
				break;
			case 20483:
				Toast.makeText(context, context.getResources().getString(R.string.share_error_context_is_null), Toast.LENGTH_LONG).show();
				break;
			case 20499:
				Toast.makeText(context, context.getResources().getString(R.string.share_error_thumb), Toast.LENGTH_LONG).show();
				break;
			case 20503:
				Toast.makeText(context, context.getResources().getString(R.string.share_error_file_is_null), Toast.LENGTH_LONG).show();
				break;

			case 20496:
				Toast.makeText(context, context.getResources().getString(R.string.share_weixin_error_client_no_install), Toast.LENGTH_LONG).show();
				break;
			// The only code whose message depends on isTimeline: true picks
			// share_weixin_error_client_version_low1, and false picks ..._low2.
			case 20498:
				if(isTimeline)
				{
					Toast.makeText(context, context.getResources().getString(R.string.share_weixin_error_client_version_low1), Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(context, context.getResources().getString(R.string.share_weixin_error_client_version_low2), Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * Toasts for QzoneBlog2 error codes from resource strings. It adds 20502 for a missing video
	 * and has no 20503 or 20498 case.
	 */
	public void showQqError(Context context, int errorCode)
	{
		if(context == null){
			return;
		}
		switch(errorCode)
		{
			case 20500:
				Toast.makeText(context, context.getResources().getString(R.string.share_error_image_is_null), Toast.LENGTH_LONG).show();
				break;
			case 20501:
				Toast.makeText(context, context.getResources().getString(R.string.share_error_url), Toast.LENGTH_LONG).show();
				break;
			case 20483:
				Toast.makeText(context, context.getResources().getString(R.string.share_error_context_is_null), Toast.LENGTH_LONG).show();
				break;
			case 20499:
				Toast.makeText(context, context.getResources().getString(R.string.share_error_thumb), Toast.LENGTH_LONG).show();
				break;
			case 20502:
				Toast.makeText(context, context.getResources().getString(R.string.share_error_video_is_null), Toast.LENGTH_LONG).show();
				break;

			case 20496:
				Toast.makeText(context, context.getResources().getString(R.string.share_qq_error_clinet_no_install), Toast.LENGTH_LONG).show();
				break;
		}
	}

	/**
	 * The showing check runs on the calling thread, which may be the Poco worker. The dismissal
	 * and the nulling are posted to the main thread.
	 */
	private void dismissProgress()
	{
		// If the dialog is not showing, nothing is posted and the field keeps its reference until
		// the next Poco share replaces it.
		if(progressDialog!=null && progressDialog.isShowing())
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
			});
		}
	}

	/**
	 * Reads the size in bytes through a FileChannel. It returns 0 for a null or empty path, a
	 * missing file, a directory, or any exception, so 0 cannot be told apart from an empty file.
	 */
	public static long getFileSize(final String filePath) {
		if (TextUtils.isEmpty(filePath)) return 0;

		long length = 0;
		File file = new File(filePath);
		FileChannel channel = null;
		try {
			// Both checks are needed: exists() alone would also accept a directory, which
			// FileInputStream cannot open.
			if(file.exists()&&file.isFile()) {
				channel = new FileInputStream(file).getChannel();
				length = channel.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (channel != null) {
				try {
					channel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return length;
	}

	/**
	 * Re-encodes an image to roughly 4 megapixels when it is at least fileSize kilobytes, and
	 * returns the path to use. A null, empty or missing srcPath is returned unchanged.
	 */
	public static String compressImage(String srcPath, String newPath, int fileSize)
	{
		if(TextUtils.isEmpty(srcPath) || !new File(srcPath).exists()) return srcPath;
		long curFileSize = getFileSize(srcPath);
		// Integer division rounds down. With a limit of 10240, 10,485,759 bytes gives 10239 KB and
		// is returned unchanged, while 10,485,760 bytes gives 10240 KB and is compressed.
		if (curFileSize / 1024 < fileSize) return srcPath;
		int maxWidth;
		int maxHeight;
		// The bitmap is decoded in full to read its size. Its dimensions drive the bound below.
		Bitmap srcImg = Utils.DecodeFile(srcPath, null, true);
		if (srcImg != null) {
			int srcWidth = srcImg.getWidth();
			int srcHeight = srcImg.getHeight();
			// scale towards about 4,000,000 pixels
			double ratio = Math.sqrt((double) srcHeight * srcWidth / 4000000.0);
			// Example for a 4000x3000 source: 12,000,000 pixels gives a ratio of sqrt(3), about
			// 1.732, so the bound is 2309x1732, about 3,999,000 pixels. A source under 4
			// megapixels gives a ratio below 1 and a bound larger than the source.
			maxWidth = (int) (srcWidth / ratio);
			maxHeight = (int) (srcHeight / ratio);
		} else {
			// When decoding fails, srcImg stays null and a fixed 2000x2000 bound is used.
			// CreateBitmapV2 still receives the null bitmap.
			maxWidth = 2000;
			maxHeight = 2000;
		}
		Bitmap bmp = MakeBmpV2.CreateBitmapV2(srcImg, 0, 0, -1, maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
		String savePath;
		// A non-empty newPath is used as is. Otherwise "_temp" is inserted before the extension in
		// the same folder.
		if (newPath != null && newPath.length() > 0) {
			savePath = newPath;
		}else{
			// For "/a/b/pic.jpg" this gives "pic", then "pic_temp", then "/a/b/pic_temp.jpg". It
			// expects the file name after the last slash to contain a dot.
			String imgName = srcPath.substring(srcPath.lastIndexOf("/")+1, srcPath.lastIndexOf("."));
			String newName = imgName + "_temp";
			savePath = srcPath.substring(0, srcPath.lastIndexOf("/")+1) + newName + srcPath.substring(srcPath.lastIndexOf("."));
		}
		// Always written as JPEG at quality 96, even if the name keeps another extension. The
		// return value of WriteJpgAndCount is not checked before savePath is returned.
		int quality = 96;
		ImageUtils2Java.WriteJpgAndCount(bmp, quality, savePath);
		return savePath;
	}

	/**
	 * Drops every wrapper so the next share call builds fresh ones. SinaBlog, QzoneBlog2,
	 * TwitterBlog and FacebookShare get release(), WeiXinBlog gets unregisterListener(), and
	 * PocoBlog and InstagramBlog are only set to null. progressDialog and handler are left as they
	 * are.
	 */
	public void release()
	{
		// Setting the field to null does not stop a Poco worker already running: that thread holds
		// the wrapper it created and reads the field again.
		if(pocoBlog != null)
		{
			pocoBlog = null;
		}
		if(sinaBlog != null)
		{
			sinaBlog.release();
			sinaBlog = null;
		}
		if(qzoneBlog != null)
		{
			qzoneBlog.release();
			qzoneBlog = null;
		}
		// Unregistering the listener means later WeChat results will not reach a callback
		// installed before release.
		if(weiXinBlog != null)
		{
			weiXinBlog.unregisterListener();
			weiXinBlog = null;
		}
		if(twitterBlog != null)
		{
			twitterBlog.release();
			twitterBlog = null;
		}
		if(facebookBlog != null)
		{
			facebookBlog.release();
			facebookBlog = null;
		}
		if(instagramBlog != null)
		{
			instagramBlog = null;
		}
	}
}
