/*
 * Wraps the Tencent SDK for QQ login and for sharing links, images and video to QQ and Qzone. Each
 * login or share method first checks that the QQ app is installed and that the context is an
 * Activity, then builds a Bundle of request parameters and stores a fresh listener in uiListener
 * before calling the SDK. If a check fails, it sets status and returns false or calls
 * AuthCallback.onFailed. The host Activity must forward results through onActivityResult so they
 * reach the stored listener, and the listeners and worker threads report back by writing this
 * object's package-visible fields.
 */
package cn.garmevio.blogcore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

public class TencentShareHelper extends ShareBase
{
	private String appId = AppConfig.qqAppId;
	private String appKey = AppConfig.qqAppSecret;
	private String redirectUrl = AppConfig.qqRedirectUrl;
	/**
	 * Created in the constructor and cleared by release; login takes its failure path when it is
	 * null.
	 */
	Tencent tencent;
	/**
	 * Holds only the listener of the latest request, so starting a new request redirects results
	 * that onActivityResult forwards.
	 */
	private IUiListener uiListener;
	/**
	 * Shared with LoginListener and LoginResultThread, which dismiss it and set it to null.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set by login and read by LoginListener on cancel or error.
	 */
	AuthCallback callback;
	/**
	 * Receives the 1001, 1002 and 1003 codes from the share listeners.
	 */
	ShareCallback listener;
	protected String expiresIn;
	protected BlogUser userInfo;
	protected String platform;
	/**
	 * Cache used by fetchOpenId; a non-null value skips the network lookup.
	 */
	protected String openId = null;
	/**
	 * When false, login shows no dialog and the listeners skip dismissing one.
	 */
	public boolean showProgress = true;

	public interface AuthCallback
	{
		public void onSuccess(String token, String expiresIn, String openId, String des);

		public void onFailed();
	}

	public interface ShareCallback
	{
		public void onResult(int result);
	}

	public interface ShareExtra
	{
	}

	public TencentShareHelper(Context context)
	{
		super(context);
		shareType = 16;
		// The SDK instance is created with the appId held at this point, so a later setAppId
		// changes only the oauth_consumer_key that fetchUserInfo sends.
		tencent = Tencent.createInstance(appId, this.context);
	}

	/**
	 * getLaunchIntentForPackage yields null when QQ is not installed, and then nothing is started.
	 */
	public void openQQ()
	{
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent();
		try
		{
			intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if(intent != null)
		{
			context.startActivity(intent);
		}
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public void setOpenId(String openId)
	{
		this.openId = openId;
	}

	/**
	 * Blocking network call, made from LoginResultThread. Builds the get_user_info URL from the
	 * current token, appId and open id, then parses the JSON reply. On failure it returns null
	 * after setting status: a non-zero "ret" is passed through mapErrorCode, while an empty reply
	 * or a parse error sets 16386.
	 */
	public BlogUser fetchUserInfo()
	{
		StringBuilder urlBuilder = new StringBuilder("https://graph.qq.com/user/get_user_info?");
		urlBuilder.append("access_token").append("=").append(urlEncode(getToken()));
		urlBuilder.append("&").append("oauth_consumer_key").append("=").append(urlEncode(appId));
		// Costs a second request unless openId is already cached.
		String openId = fetchOpenId(getToken());
		urlBuilder.append("&").append("openid").append("=").append(urlEncode(openId));
		String response = AppUtils.bytesToString(GraphUrlBuilder.doGet(urlBuilder.toString()));
		if(response != null && !response.equals(""))
		{
			try
			{
				JSONTokener jsonParser = new JSONTokener(response);
				JSONObject obj = (JSONObject)jsonParser.nextValue();
				if(obj.getInt("ret") != 0)
				{
					status = mapErrorCode(obj.getInt("ret"));
					return null;
				}
				BlogUser user = new BlogUser();
				// id stays empty; only the nickname and the two avatar URLs come from the reply,
				// and a missing key lands in the catch below, giving null.
				user.id = "";
				user.nickname = obj.getString("nickname");
				user.iconUrl = obj.getString("figureurl_2");
				user.qqIconUrl = obj.getString("figureurl_qq_2");
				user.type = shareType;
				return user;
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
		status = 16386;
		return null;
	}

	public boolean isQqInstalled()
	{
		if(context != null)
		{
			return AppUtils.isPackageInstalled(context, "com.tencent.mobileqq");
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns the cached openId when set, otherwise queries oauth2.0/me and caches the result. The
	 * reply is parsed from the text between the first '(' and the last ')', e.g. callback(
	 * {"openid":"X"} ) gives X. A reply carrying "ret" maps that code into status, and any other
	 * failure returns null with status 16386.
	 */
	protected String fetchOpenId(String token)
	{
		String openId = this.openId;
		if(openId == null)
		{
			StringBuilder urlBuilder = new StringBuilder("https://graph.qq.com/oauth2.0/me?");
			urlBuilder.append("access_token").append("=").append(urlEncode(token));
			String response = AppUtils.bytesToString(GraphUrlBuilder.doGet(urlBuilder.toString()));
			openId = null;
			if(response != null && response.length() > 0)
			{
				// Replies of 13 characters or fewer are not parsed and end as a null open id.
				if(response.length() > 13)
				{
					// the response is wrapped in a callback( ... ) call
					int start = response.indexOf('(');
					int end = response.lastIndexOf(')');
					if(start >= 0 && end > 0)
					{
						response = response.substring(start + 1, end);
						try
						{
							JSONTokener jsonParser = new JSONTokener(response);
							JSONObject obj = (JSONObject)jsonParser.nextValue();
							if(obj.has("ret"))
							{
								status = mapErrorCode(obj.getInt("ret"));
								return null;
							}
							// Assigning the field too caches the id for later calls, including
							// fetchUserInfo.
							this.openId = openId = obj.getString("openid");
						}
						catch(Throwable e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			if(openId == null)
			{
				status = 16386;
			}
		}
		return openId;
	}

	public void setShareCallback(ShareCallback listener)
	{
		this.listener = listener;
	}

	/**
	 * Shares a link card. An imageUrl starting with "http" is sent as a remote image and anything
	 * else as a local path, while null or empty sends no image. Returns true once the SDK is
	 * called; the outcome arrives later through QQShareListener.
	 */
	public boolean shareToQQ(String imageUrl, String title, String desc, String url)
	{
		if(AppUtils.isPackageInstalled(context, "com.tencent.mobileqq"))
		{
			if(context instanceof Activity)
			{
				Bundle params = new Bundle();
				params.putInt("req_type", 1);
				params.putString("title", title);
				params.putString("summary", desc);
				params.putString("targetUrl", url);
				if(imageUrl != null && imageUrl.length() > 0)
				{
					if(imageUrl.startsWith("http"))
					{
						params.putString("imageUrl", imageUrl);
					}
					else
					{
						params.putString("imageLocalUrl", imageUrl);
					}
				}
				uiListener = null;
				uiListener = new QQShareListener(this);
				tencent.shareToQQ((Activity)context, params, uiListener);
				return true;
			}
			else
			{
				status = 16386;
				return false;
			}
		}
		else
		{
			status = 20496;
			return false;
		}
	}

	public void bindQzone(AuthCallback callback)
	{
		login("绑定QQ空间中...", callback);
	}

	/**
	 * Stores callback first so every failure path below, and LoginListener, can reach it. With
	 * showProgress on it replaces any open dialog with a spinner showing msg, then starts SDK
	 * login with the listed scopes; the result flows through LoginListener and LoginResultThread.
	 */
	public void login(String msg, AuthCallback callback)
	{
		this.callback = callback;
		if(AppUtils.isPackageInstalled(context, "com.tencent.mobileqq"))
		{
			if(context instanceof Activity)
			{
				if(tencent != null)
				{
					if(showProgress)
					{
						if(progressDialog != null)
						{
							progressDialog.dismiss();
							progressDialog = null;
						}
						progressDialog = ProgressDialog.show(context, "", msg);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					}
					uiListener = null;
					uiListener = new LoginListener(this);
					tencent.login((Activity)context, "get_simple_userinfo,get_user_info,list_album,add_album,upload_pic,add_topic", uiListener);
				}
				else
				{
					status = 16386;
					if(this.callback != null)
					{
						this.callback.onFailed();
					}
				}
			}
			else
			{
				status = 16386;
				if(this.callback != null)
				{
					this.callback.onFailed();
				}
			}
		}
		else
		{
			status = 20496;
			if(this.callback != null)
			{
				this.callback.onFailed();
			}
		}
	}

	/**
	 * pathUrl must name an existing file, otherwise status becomes 20500; the result arrives
	 * through QQImageShareListener.
	 */
	public boolean shareLocalImageToQQ(String pathUrl)
	{
		if(AppUtils.isPackageInstalled(context, "com.tencent.mobileqq"))
		{
			if(pathUrl != null && pathUrl.length() >= 0 && new File(pathUrl).exists())
			{
				if(context instanceof Activity)
				{
					Bundle params = new Bundle();
					params.putInt("req_type", 5);
					params.putString("imageLocalUrl", pathUrl);
					uiListener = null;
					uiListener = new QQImageShareListener(this);
					tencent.shareToQQ((Activity)context, params, uiListener);
					return true;
				}
				else
				{
					status = 16386;
					return false;
				}
			}
			else
			{
				status = 20500;
				return false;
			}
		}
		else
		{
			status = 20496;
			return false;
		}
	}

	/**
	 * url is required, otherwise status becomes 20501. An empty title becomes a single space, and
	 * pathUrl is sent as the only entry of the imageUrl list.
	 */
	public boolean shareToQzoneWithImage(String content, String pathUrl, String title, String url)
	{
		if(AppUtils.isPackageInstalled(context, "com.tencent.mobileqq"))
		{
			if(url != null && url.length() > 0)
			{
				if(context instanceof Activity)
				{
					if(title == null || title.length() <= 0)
					{
						title = " ";
					}
					Bundle params = new Bundle();
					params.putInt("req_type", 1);
					params.putString("title", title);
					params.putString("summary", content);
					params.putString("targetUrl", url);
					ArrayList<String> images = new ArrayList<String>();
					images.add(pathUrl);
					params.putStringArrayList("imageUrl", images);
					uiListener = null;
					uiListener = new QzoneImageShareListener(this);
					tencent.shareToQzone((Activity)context, params, uiListener);
					return true;
				}
				else
				{
					status = 16386;
					return false;
				}
			}
			else
			{
				status = 20501;
				return false;
			}
		}
		else
		{
			status = 20496;
			return false;
		}
	}

	/**
	 * Drops the dialog, SDK instance and callbacks; afterwards login takes its failure path
	 * because tencent is null.
	 */
	public void release()
	{
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		tencent = null;
		callback = null;
		listener = null;
		System.gc();
	}

	/**
	 * mid and extra are not used, and the boolean from shareToQzone is discarded.
	 */
	public void shareWithCallback(String content, String pathUrl, String title, String url, String mid, ShareExtra extra)
	{
		shareToQzone(content, pathUrl, title, url);
	}

	/**
	 * A non-empty title is wrapped, e.g. "Blog" becomes "来自Blog的分享", while an empty one becomes a
	 * space. When url is empty, pathUrl serves as both target URL and sole image.
	 */
	public boolean shareToQzone(String content, String pathUrl, String title, String url)
	{
		if(AppUtils.isPackageInstalled(context, "com.tencent.mobileqq"))
		{
			if(context instanceof Activity)
			{
				if(title == null || title.length() <= 0)
				{
					title = " ";
				}
				else
				{
					title = "来自" + title + "的分享";
				}
				Bundle params = new Bundle();
				params.putInt("req_type", 1);
				params.putString("title", title);
				params.putString("summary", content);
				if(url != null && url.length() > 0)
				{
					params.putString("targetUrl", url);
				}
				else
				{
					params.putString("targetUrl", pathUrl);
				}
				ArrayList<String> images = new ArrayList<String>();
				images.add(pathUrl);
				params.putStringArrayList("imageUrl", images);
				uiListener = null;
				uiListener = new QzoneShareListener(this);
				tencent.shareToQzone((Activity)context, params, uiListener);
				return true;
			}
			else
			{
				status = 16386;
				return false;
			}
		}
		else
		{
			status = 20496;
			return false;
		}
	}

	/**
	 * type 0 sends pathUrl as summary text, 1 as an image file and 2 as a video file; the last two
	 * need the file to exist, otherwise status becomes 20500 or 20502. Any other type sends a
	 * Bundle without req_type, and an empty pathUrl fails with 20483 for every type.
	 */
	public boolean publishToQzone(int type, String pathUrl)
	{
		if(AppUtils.isPackageInstalled(context, "com.tencent.mobileqq"))
		{
			if(pathUrl == null || pathUrl.length() <= 0)
			{
				status = 20483;
				return false;
			}
			else
			{
				if(context instanceof Activity)
				{
					Bundle params = new Bundle();
					switch(type)
					{
						case 0:
							params.putInt("req_type", 3);
							params.putString("summary", pathUrl);
							break;
						case 1:
							if(new File(pathUrl).exists())
							{
								params.putInt("req_type", 3);
								ArrayList<String> images = new ArrayList<String>();
								images.add(pathUrl);
								params.putStringArrayList("imageUrl", images);
							}
							else
							{
								status = 20500;
								return false;
							}
							break;
						case 2:
							if(new File(pathUrl).exists())
							{
								params.putInt("req_type", 4);
								params.putString("videoPath", pathUrl);
							}
							else
							{
								status = 20502;
								return false;
							}
							break;
					}
					uiListener = null;
					uiListener = new QzonePublishListener(this);
					tencent.publishToQzone((Activity)context, params, uiListener);
					return true;
				}
				else
				{
					status = 16386;
					return false;
				}
			}
		}
		else
		{
			status = 20496;
			return false;
		}
	}

	/**
	 * Must be called from the host Activity's onActivityResult; only the three listed request
	 * codes are forwarded, to the latest request's listener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
			case 10103:
			case 10104:
			case 11101:
				Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
				break;
		}
	}

	/**
	 * Folds the listed Tencent ret codes into 20488 and all others into 16386, e.g. 100014 gives
	 * 20488 and 1 gives 16386.
	 */
	protected int mapErrorCode(int src)
	{
		switch(src)
		{
			case 100013:
			case -23:
			case 100007:
			case 100014:
			case 100015:
			case 100016:
				return 20488;
			default:
				return 16386;
		}
	}
}
