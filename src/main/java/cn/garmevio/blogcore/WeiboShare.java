/*
 * Shares images, videos and web pages to the Weibo client through the Weibo SDK, and handles
 * client SSO authorization, token exchange and account lookup through Weibo HTTP APIs. The
 * constructor installs the SDK and subscribes activityListener to EventBus2, and release() undoes
 * both. onActivityResult sends each result one of three ways: a login result goes to
 * parseAuthBundle and then a background user-info thread, requestCode 2016 goes to shareListener,
 * and anything else goes to ssoHandler. Failures are recorded in the inherited status field rather
 * than thrown. Share and authorize calls cast context to Activity, so the instance must be built
 * with an Activity.
 */
package cn.garmevio.blogcore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.garmevio.framework.EventBus2;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.NetworkUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// 微博分享实现
public class WeiboShare extends ShareBase
{
	// 授权回调接口
	public static interface AuthCallback
	{
		public void onSuccess(String token, String expiresIn, String uid, String userName,
				String screenName);

		public void onFailure();
	}

	// 分享回调接口
	public static interface ShareCallback
	{
		/**
		 * 分享结果回调
		 * @param reqOk 是否发送成功
		 * @param respCode 微博返回的结果码
		 */
		public void onResult(boolean reqOk, int respCode);
	}

	/**
	 * The constructor reads appKey when it builds AuthInfo, so calling setAppKey afterwards
	 * changes only the HTTP requests, not the installed SDK. redirectUrl goes both into AuthInfo
	 * and into the token exchange.
	 */
	private String appKey = AppConfig.sinaAppKey;
	private String appSecret = AppConfig.sinaAppSecret;
	private String redirectUrl = AppConfig.websiteUrl;

	// 授权回调监听器
	AuthCallback authListener;
	// 分享回调监听器
	ShareCallback shareListener;

	// 等待进度条
	ProgressDialog progressDialog;

	/**
	 * These are filled by fetchAccessToken, parseAuthBundle and resolveAccount. fetchUserInfo
	 * later reads uid through getUid.
	 */
	protected String uid;
	protected String userName;
	protected String screenName;
	protected String expiresIn;
	protected String authCode;

	/**
	 * The handler is created lazily by the first share call and reused by later ones. release()
	 * drops it.
	 */
	private WbShareHandler shareHandler = null;

	/** 是否显示等待进度条，默认是显示 */
	public boolean showProgress = true;

	public WeiboShare(Context context)
	{
		super(context);
		// The value 1 is copied into BlogUser.type by fetchUserInfo and is the _BLOG_TYPE_ value
		// that onActivityResult requires for a login result.
		shareType = 1;

		// 新浪微博V2工具包初始化
		AuthInfo authInfo = new AuthInfo(context, appKey, redirectUrl,
				"email" + "," + //
						"direct_messages_read" + "," + //
						"direct_messages_write" + "," + //
						"friendships_groups_read" + "," + //
						"friendships_groups_write" + "," + //
						"statuses_to_me_read" + "," + //
						"follow_app_official_microblog" + "," + //
						"invitation_write");
		// Installing here, in the constructor, means the SDK is set up before any share or
		// authorize call creates a WbShareHandler or SsoHandler.
		WbSdk.install(context, authInfo);

		// 监听Activity的返回值
		EventBus2.addListener(activityListener);
	}

	// 微博分享：压缩
	private byte[] compressImage(String localPath)
	{
		// Every failure path sets status to 20500 or 20482 and returns null. Callers just return
		// false and keep that status.
		if(localPath == null || localPath.length() <= 0)
		{
			status = 20500;
			return null;
		}

		byte[] bytes = null;
		Bitmap bitmap = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the bounds and MIME type without allocating pixels. A
		// missing MIME type means the file could not be decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(localPath, options);
		if(options.outMimeType == null || options.outMimeType.length() <= 0)
		{
			status = 20500;
			return null;
		}

		// GIF bytes are returned as read from the file, with no size check.
		if(options.outMimeType.equals("image/gif"))
		{
			// 如果图片是gif的, 就直接读取
			bytes = BitmapUtils.readFileBytes(localPath);
		}
		else
		{
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeFile(localPath, options);
			if(bitmap == null || bitmap.isRecycled())
			{
				status = 20500;
				return null;
			}

			Bitmap.Config config = bitmap.getConfig();
			// inPreferredConfig is only a preference, so the bitmap is copied when the decoder
			// chose another config.
			if(config != Bitmap.Config.ARGB_8888)
			{
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			}

			if(bitmap == null || bitmap.isRecycled())
			{
				status = 20500;
				return null;
			}

			boolean refSuc = true;

			bytes = ImageUtils.JpgEncode(bitmap, 90);
			// Each pass scales both sides to 80% (truncated to int) and re-encodes at quality 90
			// until the result is under 501760 bytes. For example, 2000x1500 becomes 1600x1200,
			// then 1280x960, so the area drops to 64% per pass. A null encode ends the loop with
			// status 20482.
			if(bytes == null || bytes.length >= 501760)
			{
				// 逐步缩小图片直到满足大小限制
				if(bytes != null)
				{
					while(true)
					{
						bitmap = BitmapScaler.scale(bitmap,
								(int)(bitmap.getWidth() * 0.8f),
								(int)(bitmap.getHeight() * 0.8f), -1,
								0, Bitmap.Config.ARGB_8888);
						bytes = ImageUtils.JpgEncode(bitmap, 90);
						if(bytes != null)
						{
							if(bytes.length < 501760)
							{
								break;
							}
						}
						else
						{
							refSuc = false;
							break;
						}
					}
				}
				else
				{
					refSuc = false;
				}
			}

			if(refSuc == false)
			{
				status = 20482;
				return null;
			}
		}

		return bytes;
	}

	public void setAppKey(String appKey)
	{
		this.appKey = appKey;
	}

	public void setAuthCode(String code)
	{
		authCode = code;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	/**
	 * 用授权code换取access token
	 * @param code  code
	 * @return 当前流程是否成功
	 */
	public boolean fetchAccessToken(String code)
	{
		// A null or empty code returns false and leaves status untouched.
		if(code != null && code.length() > 0)
		{
			String uri = "https://api.weibo.com/oauth2/access_token";
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("client_id", ShareBase.urlEncode(appKey));
			values.put("client_secret", ShareBase.urlEncode(appSecret));
			values.put("grant_type", ShareBase.urlEncode("authorization_code"));
			values.put("code", ShareBase.urlEncode(code));
			values.put("redirect_uri", ShareBase.urlEncode(redirectUrl));
			// Every parameter is URL-encoded before buildUrl, and the request is sent as a GET.
			uri = GraphUrlBuilder.buildUrl(uri, values);

			String content = AppUtils.bytesToString(GraphUrlBuilder.doGet(uri));
			if(content != null && content.length() > 0)
			{
				try
				{
					Object object = new JSONTokener(content).nextValue();
					JSONObject json = (JSONObject)object;
					// getString throws if access_token, expires_in or uid is missing, and a
					// non-object response fails the cast. Both are caught below and end with
					// status 16386.
					if(json.has("error_code"))
					{
						// 验证码失败
						int errorCode = json.getInt("error_code");
						status = mapErrorCode(errorCode);
						return false;
					}
					else
					{
						status = 12289; // 验证码成功
						setToken(json.getString("access_token"));
						setExpiresIn(json.getString("expires_in"));
						setUid(json.getString("uid"));
						if(token != null && !token.equals(""))
						{
							expiresIn = json.getString("expires_in");
						}
						return true;
					}
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}
			}
			status = 16386; // 请求失败
		}
		return false;
	}

	public String fetchUid(String token)
	{
		String uri = "https://api.weibo.com/2/account/get_uid.json";
		// The raw response body is returned, possibly null. resolveAccount parses it.
		uri += "?access_token=" + ShareBase.urlEncode(token);
		String response = AppUtils.bytesToString(GraphUrlBuilder.doGet(uri));
		return response;
	}

	/**
	 * 分享图片到新浪微博
	 */
	public boolean shareImage(String imgPath)
	{
		if(!isWeiboInstalled())
		{
			status = 20496;
			return false;
		}

		// The installed check runs first, so a missing client reports 20496 even when the path is
		// also bad.
		if(imgPath == null || imgPath.length() <= 0 || new File(imgPath).exists() == false)
		{
			status = 20500;
			return false;
		}

		WeiboMultiMessage message = new WeiboMultiMessage(); // 初始化微博的分享消息
		ImageObject imgObj = new ImageObject();
		imgObj.imagePath = imgPath;
		// Non-GIF images also carry compressed JPEG bytes, while GIFs are sent by path only.
		if(!AppUtils.isGifFile(imgPath))
		{
			byte[] bytes = compressImage(imgPath);
			if(bytes == null)
			{
				return false;
			}
			imgObj.imageData = bytes;
		}
		message.imageObject = imgObj;

		if(shareHandler == null)
			shareHandler = new WbShareHandler((Activity)context);
		shareHandler.registerApp();
		// Returning true means only that the message was handed to the SDK. The outcome arrives
		// later through the requestCode 2016 branch of onActivityResult.
		shareHandler.shareMessage(message, true);
		return true;
	}

	public String getUid()
	{
		return uid;
	}

	/**
	 * The id is sent as the access token to look up the uid, but fetchUserInfo then uses the
	 * stored token from getToken(). If the response has no uid, the earlier uid is kept.
	 */
	public void resolveAccount(String id, String code) throws JSONException
	{
		// 根据token获取用户的uid
		String json = fetchUid(id);
		if(json != null && !TextUtils.isEmpty(json))
		{
			try
			{
				JSONObject obj = new JSONObject(json);
				if(!obj.isNull("uid"))
				{
					uid = obj.getString("uid");
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		// 获取用户详细信息
		if(uid != null && uid.trim().length() > 0)
		{
			// User details are fetched only for a non-blank uid. If fetchUserInfo fails, userName
			// and screenName keep their old values and status holds its error code.
			BlogUser user = fetchUserInfo();
			if(user != null)
			{
				userName = user.name;
				screenName = user.screenName;
			}
		}
	}

	public boolean isWeiboInstalled()
	{
		// 检查新浪微博客户端的版本号
		if(context != null)
		{
			int versionCode;
			try
			{
				// NameNotFoundException means the client is absent. Clients with versionCode below
				// 498 are also treated as not installed.
				versionCode = context.getPackageManager().getPackageInfo(
						"com.sina.weibo", 0).versionCode;
			}
			catch(PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
				return false;
			}
			return versionCode >= 498;
		}

		return false;
	}

	public boolean supportsMultiImage()
	{
		if(isWeiboInstalled())
		{
			// The SDK is queried only when the client passes the version check above.
			boolean ret = WbSdk.supportMultiImage(context);
			return ret;
		}

		return false;
	}

	// 关注指定用户
	public String followUser(String userId, String token)
	{
		// Missing arguments return null without a request. Otherwise the raw response body is
		// returned, and only the token is URL-encoded.
		if(userId == null || userId.length() <= 0 || token == null || token.length() <= 0)
			return null;
		String uri = "https://api.weibo.com/2/friendships/create.json";
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("access_token", ShareBase.urlEncode(token));
		values.put("uid", userId);
		uri = GraphUrlBuilder.buildUrl(uri, values);
		return AppUtils.bytesToString(GraphUrlBuilder.doGet(uri));
	}

	public void setShareListener(ShareCallback listener)
	{
		this.shareListener = null;
		shareListener = listener;
	}

	// SSO授权处理器
	SsoHandler ssoHandler;

	public void authorize(AuthCallback listener)
	{
		this.authListener = listener;

		// The listener is stored before the checks, so both early failures call it synchronously.
		if(!NetworkUtils.isNetworkAvailable(context) || appKey == null || appKey.length() <= 0)
		{
			status = 16386;
			if(authListener != null)
				authListener.onFailure();
			return;
		}

		if(!isWeiboInstalled())
		{
			status = 20496;
			if(authListener != null)
				authListener.onFailure();
			return;
		}

		// Each call replaces the previous SsoHandler. onActivityResult forwards the results it
		// does not handle itself to this instance.
		ssoHandler = new SsoHandler((Activity)context);
		ssoHandler.authorizeClientSso(new WeiboAuthListener(WeiboShare.this));
	}

	public boolean shareVideo(String text, String videoPath)
	{
		if(!isWeiboInstalled())
		{
			status = 20496;
			return false;
		}

		// A missing or empty video path sets status 20502, separate from the 20500 used for
		// images.
		if(videoPath == null || videoPath.length() <= 0 || new File(videoPath).exists() == false)
		{
			status = 20502;
			return false;
		}

		WeiboMultiMessage message = new WeiboMultiMessage();
		TextObject txtObj = new TextObject();
		// Empty text is replaced by a single space, so the message always carries a text object.
		if(text != null && text.length() > 0)
		{
			txtObj.text = text;
		}
		else
		{
			// 文字为空时使用空格
			txtObj.text = " ";
		}
		message.textObject = txtObj;

		VideoSourceObject videoObj = new VideoSourceObject();
		videoObj.videoPath = Uri.fromFile(new File(videoPath));
		message.videoSourceObject = videoObj;

		if(shareHandler == null)
			shareHandler = new WbShareHandler((Activity)context);
		shareHandler.registerApp();
		shareHandler.shareMessage(message, true);
		return true;
	}

	/**
	 * 获取用户信息
	 */
	public BlogUser fetchUserInfo()
	{
		// The token and uid come from stored state, so they must be set first. A missing field in
		// the response throws inside the try and ends with status 16386.
		String uri = "https://api.weibo.com/2/users/show.json";
		uri += "?source=" + ShareBase.urlEncode(appKey);
		uri += "&access_token=" + ShareBase.urlEncode(getToken());
		uri += "&uid=" + ShareBase.urlEncode(getUid());

		// 网络请求
		String content = AppUtils.bytesToString(GraphUrlBuilder.doGet(uri));
		if(content != null && !content.equals(""))
		{
			try
			{
				Object object = new JSONTokener(content).nextValue();
				JSONObject json = (JSONObject)object;
				if(json.has("error_code"))
				{
					// 获取用户信息失败
					int errorCode = json.getInt("error_code");
					status = mapErrorCode(errorCode);
					return null;
				}
				else
				{
					// 取得用户信息成功
					BlogUser user = new BlogUser();
					user.id = json.getString("id");
					user.screenName = json.getString("screen_name");
					user.name = json.getString("name");
					user.profileImageUrl = json.getString("profile_image_url");
					user.type = shareType;
					return user;
				}
			}
			catch(Throwable ex)
			{
				ex.printStackTrace();
			}
		}
		status = 16386;
		return null;
	}

	public void resolveAccountQuietly(String id, String code)
	{
		// A null id or code returns silently, and JSON errors are only logged.
		if(id == null || code == null)
			return;
		try
		{
			resolveAccount(id, code);
		}
		catch(JSONException e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * A non-empty code takes priority and returns true without reading a token. For example, a
	 * bundle with an empty code and access_token set goes on to the token path and returns true.
	 * An empty token is reset to null and returns false.
	 */
	public boolean parseAuthBundle(Bundle bundle)
	{
		if(bundle != null)
		{
			// 保存授权码
			setAuthCode(bundle.getString("code"));
			if(authCode != null && authCode.length() > 0)
				return true;

			// 解析结果存起来
			setToken(bundle.getString("access_token"));
			setExpiresIn(bundle.getString("expires_in"));
			setUid(bundle.getString("uid"));

			if(token != null && !token.equals(""))
			{
				expiresIn = bundle.getString("expires_in");
				return true;
			}
			token = null;
		}
		return false;
	}

	/**
	 * This also removes activityListener from EventBus2, so activity results are no longer passed
	 * to this object afterwards.
	 */
	public void release()
	{
		ssoHandler = null;
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		authListener = null;
		shareListener = null;
		shareHandler = null;
		EventBus2.removeListener(activityListener);
		System.gc();
	}

	/**
	 * Field initializers run before the constructor body, so this listener is already non-null
	 * when the constructor adds it to EventBus2.
	 */
	EventBus2.Listener activityListener = new WeiboEventListener(this);

	public void onActivityResult(int requestCode, int resultCode, Intent intent,
								 int weibo_login_code)
	{
		// intent is read only after the requestCode and resultCode match, so it must be non-null
		// in that case. The _BLOG_TYPE_ extra must equal shareType.
		if(requestCode == weibo_login_code && resultCode == 12289
				&& intent.getIntExtra("_BLOG_TYPE_", 0) == 1)
		{
			// 微博授权成功回来的数据
			Bundle bundle = intent.getExtras();
			if(parseAuthBundle(bundle))
			{
				// An earlier dialog is dismissed first, so at most one is shown, and it cannot be
				// cancelled by the user.
				if(showProgress)
				{
					// 显示进度条
					if(progressDialog != null)
					{
						progressDialog.dismiss();
						progressDialog = null;
					}
					progressDialog = new ProgressDialog(context);
					progressDialog.setCancelable(false);
					progressDialog.setMessage("绑定中...");
					progressDialog.show();
				}

				// 获取用户信息
				final Handler handler = new Handler();
				// new Handler() binds to the Looper of the calling thread, which must have one.
				// The user-info work runs on the separate thread.
				Thread thread = new Thread(new WeiboUserInfoRunnable(this, handler));
				thread.start();
			}
			else
			{
				// An unusable bundle sets status 16386 and reports the failure to authListener.
				status = 16386;
				if(authListener != null)
					authListener.onFailure();
			}
		}
		else if(requestCode == 2016)
		{
			if(shareListener != null)
			{
				if(intent != null)
				{
					// Missing extras read as success true with response -10086. A null intent is
					// reported as (true, 1).
					boolean succeed = intent.getBooleanExtra("send_success", true);
					int response = intent.getIntExtra("response", -10086);
					shareListener.onResult(succeed, response);
				}
				else
				{
					shareListener.onResult(true, 1);
				}
			}
		}
		else
		{
			// 其余结果交给SSO授权处理
			if(ssoHandler != null)
			{
				ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
			}
		}
	}

	/**
	 * 新浪微博分享网页
	 * @param text 分享的文字消息
	 * @param coverImgPath 预览图
	 * @param title 网页标题
	 * @param content 网页详细内容文字
	 * @param thumb 网页缩略图, 压缩后须小于32K
	 * @param link 网页的连接地址
	 */
	public boolean shareWebpage(String text, String coverImgPath, String title, String content,
			Bitmap thumb, String link)
	{
		// The cover image is optional and is skipped when its file is missing, but a failed
		// compression aborts the whole share.
		if(!isWeiboInstalled())
		{
			status = 20496;
			return false;
		}

		WeiboMultiMessage message = new WeiboMultiMessage();
		TextObject txtObj = new TextObject();
		if(text != null && text.length() > 0)
		{
			txtObj.text = text;
		}
		else
		{
			// 文字为空时使用空格
			txtObj.text = " ";
		}
		message.textObject = txtObj;

		// 分享微博图片
		if(coverImgPath != null && coverImgPath.length() > 0 && new File(coverImgPath).exists())
		{
			ImageObject imgObj = new ImageObject();
			imgObj.imagePath = coverImgPath;
			if(!AppUtils.isGifFile(coverImgPath))
			{
				byte[] bytes = compressImage(coverImgPath);
				if(bytes == null)
				{
					return false;
				}
				imgObj.imageData = bytes;
			}
			message.imageObject = imgObj;
		}

		// 分享网页
		if(link != null && link.length() > 0)
		{
			// A thumbnail is required only when a link is given. Without a link, no web object is
			// added.
			if(thumb == null || thumb.isRecycled() == true)
			{
				status = 20500;
				return false;
			}
			else
			{
				Bitmap.Config config = thumb.getConfig();
				if(config != Bitmap.Config.ARGB_8888)
				{
					thumb = thumb.copy(Bitmap.Config.ARGB_8888, true);
				}
			}

			// The thumbnail is encoded once at quality 90, with no downscaling. The caller must
			// pass one small enough to fall below 32768 bytes, or status becomes 20499.
			byte[] bytes = ImageUtils.JpgEncode(thumb, 90); // 缩略图须小于32K
			if(bytes == null)
			{
				status = 20482;
				return false;
			}
			if(bytes.length >= 32768)
			{
				status = 20499;
				return false;
			}

			WebpageObject webObj = new WebpageObject();
			// Each share gets a fresh GUID as its identify value, and empty title or content fall
			// back to fixed default strings.
			webObj.identify = Utility.generateGUID();
			if(title != null && title.length() > 0)
				webObj.title = title;
			else
				webObj.title = "网页分享";
			if(content != null && content.length() > 0)
				webObj.description = content;
			else
				webObj.description = "网页内容";
			webObj.thumbData = bytes;
			webObj.actionUrl = link;
			message.mediaObject = webObj;
		}

		if(shareHandler == null)
		{
			shareHandler = new WbShareHandler((Activity)context);
		}

		shareHandler.registerApp();
		shareHandler.shareMessage(message, true);

		return true;
	}

	// 把微博的错误码转换为内部状态码
	protected int mapErrorCode(int errorCode)
	{
		// Several Weibo codes share one internal code: 21314–21317 and 21332 all give 20488, and
		// 20015 and 20021 both give 20485. 20032 gives 12289, the code fetchAccessToken sets on
		// success, and unknown codes give 16386.
		switch(errorCode)
		{
			case 20005:
				return 20481;

			case 21332:
				return 20488;

			case 20006:
				return 20482;

			case 21314:
			case 21315:
			case 21316:
			case 21317:
				return 20488;

			case 20032:
				return 12289;

			case 20008:
				return 20483;

			case 20012:
			case 20013:
				return 20484;

			case 20015:
				return 20485;

			case 20016:
				return 20487;

			case 20019:
				return 20489;

			case 20020:
				return 20486;

			case 20021:
				return 20485;

			default:
				return 16386;
		}
	}
}
