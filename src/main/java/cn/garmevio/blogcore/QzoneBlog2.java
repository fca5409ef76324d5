/*
 * Wraps the Tencent open SDK and the graph.qq.com HTTP API around one context: logging in for a
 * token, expiry and openid, reading the user's profile, uploading photos and managing albums, and
 * opening QQ or Qzone share screens. Login runs the SDK's UI flow, then a worker thread reads the
 * credentials and calls getUserInfo2, which resolves the openid through fetchOpenId, and posts the
 * outcome back to AuthCallback through a Handler. Each share and publish method builds a Bundle,
 * replaces the shared uiListener and reports RESULT_SUCCESS, RESULT_CANCEL or RESULT_ERROR through
 * StatusCallback. Failures are recorded in the inherited status field, which showErrorToast turns
 * into messages. The host activity must pass its results to onActivityResult so the SDK can reach
 * the current listener.
 */
package cn.garmevio.blogcore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import cn.garmevio.tianutils.NetCore2;
import cn.garmevio.tianutils.NetCore2.FormData;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * QQ分享
 */
public class QzoneBlog2 extends BaseBlog
{
	/**
	 * Values handed to StatusCallback.onResult by every share and publish listener in this class.
	 */
	public static final int RESULT_SUCCESS = 1001;
	public static final int RESULT_CANCEL = 1002;
	public static final int RESULT_ERROR = 1003;
	/**
	 * Used to create the SDK instance, and sent as oauth_consumer_key or client_id in every HTTP
	 * request.
	 */
	private String appId = ApiKeys.QZONE_APP_ID;
	private String appKey = ApiKeys.QZONE_APP_KEY;
	private String redirectUri = ApiKeys.QZONE_REDIRECT_URI;

	/**
	 * Comma-separated permissions requested when loginWithMessage starts the SDK login.
	 */
	public static final String SCOPES = "get_simple_userinfo,get_user_info,list_album,add_album,upload_pic,add_topic";

	/**
	 * Profile stored by the login worker; it stays null until a login completes and the profile
	 * request succeeds.
	 */
	protected BlogUser userInfo;
	
	/**
	 * Set during login to the user's nickname, or to "qzone" when the profile lookup fails; passed
	 * as the last argument of AuthCallback.onSuccess.
	 */
	protected String platform;
	/**
	 * Held as text, taken either from tencent.getExpiresIn or from the expires_in key of the login
	 * response.
	 */
	protected String expiresIn;
	/**
	 * Cached openid. fetchOpenId queries the server only while this is null, so setOpenId or a
	 * completed login makes later calls skip that request.
	 */
	protected String openId = null;
	
	/**
	 * When true, loginWithMessage shows a spinner that each listener path dismisses.
	 */
	public boolean showProgress = true;
	private ProgressDialog progressDialog;
	
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";

	/**
	 * Sets authType to 16, which getUserInfo2 copies into each BlogUser, and creates the SDK
	 * instance from appId and the application context.
	 */
	public QzoneBlog2(Context context) {
		super(context);
		authType = 16;
		tencent = Tencent.createInstance(appId, this.appContext);
	}

	private Tencent tencent;
	private AuthCallback authCallback;
	private StatusCallback statusCallback;
	/**
	 * One listener shared by login and all share calls. Each call replaces it, and
	 * onActivityResult hands only the current one to the SDK, so only the most recent request
	 * receives its result.
	 */
	private IUiListener uiListener;

	public void setStatusCallback(StatusCallback callback) {
		this.statusCallback = callback;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
	
	public void login(AuthCallback callback)
	{
		loginWithMessage("绑定QQ空间中...", callback);
	}

	public boolean isQqInstalled() {
		if (appContext != null) {
			return BlogUtils.isPackageInstalled(appContext, "com.tencent.mobileqq");
		}else{
			return false;
		}
	}

	/**
	 * getLaunchIntentForPackage returns null when the package is absent, and the null check then
	 * skips startActivity.
	 */
	public void launchQq() {
		PackageManager packageManager = appContext.getPackageManager();
		Intent mIntent = new Intent();
		try {
			mIntent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mIntent != null) {
			appContext.startActivity(mIntent);
		}
	}

	/**
	 * Failures before the SDK screen opens (QQ not installed, or no SDK instance) call onFailure
	 * synchronously; otherwise the result arrives later through uiListener.
	 */
	public void loginWithMessage(String message, AuthCallback callback) {
		authCallback = callback;
		// Status 20496 is the code showErrorToast reports as QQ not being installed.
		if (!BlogUtils.isPackageInstalled(appContext, QQ_PACKAGE)) {
			status = 20496;
			if (authCallback != null) {
				authCallback.onFailure();
			}
			return;
		}
		if (tencent != null) {
			if (showProgress) {
				// Dismisses a spinner left by an earlier call so that a repeated login doesn't
				// stack dialogs.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				progressDialog = ProgressDialog.show(appContext, "", message);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			}
			uiListener = null;
			uiListener = new IUiListener() {

				@Override
				public void onCancel() {
					if (showProgress && progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					// Cancellation uses its own status, 20497, unlike the 16386 used for errors.
					status = 20497;
					if (authCallback != null) {
						authCallback.onFailure();
					}
				}

				@Override
				public void onComplete(final Object response) {
					// The Handler binds to the thread running onComplete, so the blocking profile
					// request runs on the worker thread and the final callback is posted back to
					// that thread.
					Handler handler = new Handler();
					Thread thread = new Thread() {
						@Override
						public void run()
						{
							try {
								// Uses the credentials the SDK already stored when token and
								// openid are non-empty and the expiry is positive. Otherwise it
								// reads the raw response keys, where a missing key throws
								// JSONException and ends in postAuthFailure.
								if (tencent.getAccessToken() != null && tencent.getAccessToken().length() > 0 && tencent.getOpenId() != null
									&& tencent.getOpenId().length() > 0 && tencent.getExpiresIn() > 0) {
									token = tencent.getAccessToken();
									expiresIn = "" + tencent.getExpiresIn();
									openId = tencent.getOpenId();
								} else {
									JSONObject json = (JSONObject) response;
									token = json.getString("access_token");
									expiresIn = json.getString("expires_in");
									openId = json.getString("openid");
								}
								// openId was just assigned, so fetchOpenId inside getUserInfo2
								// returns it without another request.
								userInfo = getUserInfo2();
								if (userInfo != null) {
									platform = userInfo.userName;
								} else {
									platform = "qzone";
								}
								Runnable run = new Runnable()
								{
									@Override
									public void run()
									{
										// Success requires all four values to be non-empty and a
										// registered callback. The credentials are then written
										// back into the SDK instance before onSuccess runs.
										if (token != null && token.length() > 0 && expiresIn != null && expiresIn.length() > 0 && openId != null
											&& openId.length() > 0 && platform != null && platform.length() > 0 && authCallback != null) {
											tencent.setOpenId(openId);
											tencent.setAccessToken(token, "" + expiresIn);
											authCallback.onSuccess(token, expiresIn, openId, platform);
										} else {
											status = 16386;
											if (authCallback != null) {
												authCallback.onFailure();
											}
										}
									}
								};
								handler.post(run);
							} catch (JSONException e) {
								e.printStackTrace();
								postAuthFailure(handler);
							} catch(Exception e) {
								e.printStackTrace();
								postAuthFailure(handler);
							}finally {
								// Runs whether parsing succeeded or threw, so the spinner can
								// close before the posted callback executes.
								if (showProgress && progressDialog != null) {
									progressDialog.dismiss();
									progressDialog = null;
								}
							}
						}
					};
					thread.start();

				}

				@Override
				public void onError(UiError e) {
					if (showProgress && progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					status = 16386;
					if (authCallback != null) {
						authCallback.onFailure();
					}
				}

			};
			// appContext must be an Activity here because the SDK login screen is launched from
			// it.
			tencent.login((Activity) appContext, SCOPES, uiListener);
		} else {
			status = 16386;
			if (authCallback != null) {
				authCallback.onFailure();
			}
		}
	}
	
	/**
	 * Records the generic failure status on the worker thread but delivers onFailure through the
	 * handler, so the worker's failure callbacks run on the same thread as its success callback.
	 */
	private void postAuthFailure(Handler handler) {
		status = 16386;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (authCallback != null) {
					authCallback.onFailure();
				}
			}
		});
	}

	/**
	 * Returns the cached openId, or asks the oauth2.0/me endpoint and caches the answer. Returns
	 * null and sets status on an empty or malformed reply, on a reply carrying ret (mapped by
	 * convertErrorCode), or on any parse error.
	 */
	protected String fetchOpenId(String token)
	{
		if (openId == null) {
			String uri = "https://graph.qq.com/oauth2.0/me?access_token=" + urlEncode(token);
			String str = BlogUtils.toText(netCore.HttpGet(uri));
			if (str != null && str.length() > 0) {
				// 返回内容为 callback( {...} ); 取括号内的json
				int start = str.indexOf('(');
				int end = str.lastIndexOf(')');
				// Rejects replies of 13 characters or fewer, and replies without both parentheses.
				// For callback( {"openid":"X"} ); start is 8, and the text between the
				// parentheses, surrounding spaces included, goes to JSONTokener.
				if (str.length() <= 13 || start < 0 || end <= 0) {
					status = 16386;
					return null;
				}
				String jsonStr = str.substring(start + 1, end);
				try {
					JSONObject json = (JSONObject) new JSONTokener(jsonStr).nextValue();
					// A reply carrying ret is treated as an error and never as an openid.
					if (json.has("ret")) {
						int errorCode = json.getInt("ret");
						status = convertErrorCode(errorCode);
						return null;
					}
					openId = json.getString("openid");
					return openId;
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			status = 16386;
			return null;
		}else{
			return openId;
		}
	}

	@Override
	public String getPlatformName() {
		StringBuilder sb = new StringBuilder();
		sb.append("https://openmobile.qq.com/oauth2.0/m_authorize?");
		sb.append("response_type=token");
		sb.append("&display=mobile");
		sb.append("&scope=upload_pic");
		sb.append("&client_id=" + urlEncode(appId));
		sb.append("&redirect_uri=" + redirectUri);
		return sb.toString();
	}

	/**
	 * Parses the fragment after the first '#' with parseQueryString. For redirectUri +
	 * "#access_token=T&expires_in=60", args[1] is "access_token=T&expires_in=60". Returns null for
	 * a null URL, another prefix or a missing fragment.
	 */
	public Bundle parseRedirectBundle(String url) {
		if (null != url && url.startsWith(redirectUri)) {
			String fragment = null;
			String[] args = url.split("#");
			if (args.length >= 2) {
				fragment = args[1];
				return parseQueryString(fragment);
			}
		}

		return null;
	}

	public BlogUser getUserInfo() {
		return userInfo;
	}

	@Override
	public BlogUser getUserInfo2() {
		StringBuilder sb = new StringBuilder();
		sb.append("https://graph.qq.com/user/get_user_info");
		sb.append("?access_token=" + urlEncode(getToken()));
		sb.append("&oauth_consumer_key=" + urlEncode(appId));
		sb.append("&openid=" + urlEncode(fetchOpenId(getToken())));

		String result = BlogUtils.toText(netCore.HttpGet(sb.toString()));
		if (result != null && !result.equals("")) {
			try {
				JSONObject reply = (JSONObject) new JSONTokener(result).nextValue();
				int ret = reply.getInt("ret");
				// ret 0 builds a user with an empty uid and the nickname and two avatar URLs. Any
				// missing key throws and falls through to status 16386.
				if (ret == 0) {
					BlogUser u = new BlogUser();
					u.uid = "";
					u.userName = reply.getString("nickname");
					u.avatarUrl = reply.getString("figureurl_2");
					u.avatarQqUrl = reply.getString("figureurl_qq_2");
					u.authType = authType;
					return u;
				} else {
					status = convertErrorCode(reply.getInt("ret"));
					return null;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		status = 16386;
		return null;
	}

	/**
	 * 上传图片
	 * @param photoDesc
	 * @param m_data
	 * @param x
	 * @param y
	 * @return 返回null的话发布不成功，返回非空字符串的话，字符串内容json格式，根据需要解析出需要的内容
	 */
	@Override
	public String publish(String photoDesc, String m_data, Float x, Float y)
	{
		// A null description is replaced by "test" before sending.
		if (photoDesc == null) {
			photoDesc = "test";
		}
		// 设置参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oauth_consumer_key", urlEncode(appId));
		params.put("access_token", urlEncode(getToken()));
		// fetchOpenId may return null here when the openid cannot be resolved.
		params.put("openid", urlEncode(fetchOpenId(getToken())));
		params.put("photodesc", photoDesc);
		// Coordinates are sent only when both are present.
		if (x != null && y != null) {
			params.put("x", x.toString());
			params.put("y", y.toString());
		}

		// 文件数据
		ArrayList<FormData> list = null;
		// m_data becomes the "picture" part, named by GetSubFileName. Without it the POST carries
		// only the text parameters.
		if (m_data != null) {
			list = new ArrayList<FormData>();
			FormData fd = new FormData();
			fd.m_name = "picture";
			fd.m_filename = NetCore2.GetSubFileName(m_data);
			fd.m_data = m_data;
			list.add(fd);
		}

		// 网络请求
		String url = "https://graph.qq.com/photo/upload_pic";
		String result = BlogUtils.toText(netCore.HttpPost(url, params, list));
		if (result != null && !result.equals("")) {
			try {
				JSONObject reply = (JSONObject) new JSONTokener(result).nextValue();
				int ret = reply.getInt("ret");
				if (ret == 0) {
					return result;
				} else {
					status = convertErrorCode(reply.getInt("ret"));
					if (status == 12289) {// 12289 视为发表成功
						return result;
					} else {
						return null;
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// Reached when the reply is empty or could not be parsed.
		status = 16386;
		return null;
	}

	@Override
	public FriendPage requestToken(int page, int type)
	{
		return null;
	}

	@Override
	public boolean checkAuthResult(Bundle value)
	{
		// Copies access_token and expires_in from a redirect bundle such as parseRedirectBundle
		// returns. A null bundle only checks the token already held.
		if (value != null) {
			setToken(value.getString("access_token"));
			setExpiresInSeconds(value.getString("expires_in"));
		}

		// An empty token is normalised to null, so later checks see a single "no token" value.
		if ((token == null) || (token.equals(""))) {
			token = null;
			return false;
		}
		return true;
	}
	
	/* 分享到QQ空间-照片分享 ------------------------- */
	public interface ShareCallback
	{
		public void onSuccess();
		public void onFailure();
	}

	public void sharePhoto(String descText, String photoPath, String description, String link, final ShareCallback callback)
	{
		// Publishes photoPath as an image post through publishToQzone, type 1, which reports the
		// outcome to StatusCallback.
		publishToQzone(1, photoPath);
	}

	/* 分享到QQ空间-文章分享 ------------------------- */
	public void shareArticle(String descText, String photoUrl, String description, String title, String textUrl, final ShareCallback callback)
	{
		// Delegates to shareToQzoneWithTitle, which prefixes the title and falls back to photoUrl
		// when textUrl is empty.
		shareToQzoneWithTitle(descText, photoUrl, title, textUrl);
	}
	/* 分享到QQ空间-文章分享 ------------------------- */
	public void shareWebPage(String descText, String photoUrl, String description, String title, String textUrl, final ShareCallback callback)
	{
		// Same delegation as shareArticle.
		shareToQzoneWithTitle(descText, photoUrl, title, textUrl);
	}

	
	
	/**
	 * 上传照片到相册
	 * @param imagePath 图片的本地路径
	 * @param albumId 目标相册ID
	 * @return
	 */
	public String uploadPhotoToAlbum(String imagePath, String albumId)
	{
		// 设置参数
		HashMap<String, String> params = new HashMap<String, String>();
		// Same upload request as publish, but with a fixed "upload" description and no
		// coordinates.
		params.put("oauth_consumer_key", urlEncode(appId));
		params.put("access_token", urlEncode(getToken()));
		params.put("openid", urlEncode(fetchOpenId(getToken())));
		params.put("photodesc", "upload");
		// An empty or null albumId leaves albumid out of the request.
		if (albumId != null && albumId.length() > 0) {
			params.put("albumid", albumId);
		}

		// 文件数据
		ArrayList<FormData> list = null;
		if (imagePath != null) {
			list = new ArrayList<FormData>();
			FormData fd = new FormData();
			fd.m_name = "picture";
			fd.m_filename = NetCore2.GetSubFileName(imagePath);
			fd.m_data = imagePath;
			list.add(fd);
		}

		// 网络请求
		String url = "https://graph.qq.com/photo/upload_pic";
		String result = BlogUtils.toText(netCore.HttpPost(url, params, list));
		if (result != null && !result.equals("")) {
			try {
				JSONObject reply = (JSONObject) new JSONTokener(result).nextValue();
				int ret = reply.getInt("ret");
				if (ret == 0) {
					return result;
				} else {
					status = convertErrorCode(reply.getInt("ret"));
					if (status == 12289) {// 12289 视为上传成功
						return result;
					} else {
						return null;
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		status = 16386;
		return null;
	}

	public String getOrCreateAlbum(String albumName, String token, String appId, String openId) throws JSONException
	{
		String fetchAlbumList = fetchAlbumList(token, appId, openId);
		String albumId = null;
		if (fetchAlbumList != null) {
			ArrayList<Album> albums = parseAlbumList(fetchAlbumList);
			for (int i = 0; i < albums.size(); ++i) {
				Album album = albums.get(i);
				if (album.albumName.equalsIgnoreCase(albumName)) {
					albumId = album.albumId;
					break;
				}
			}
			if (albumId == null) {
				// Creation happens only when the list request succeeded but no name matched.
				String albumInfo = createAlbum(albumName, token, appId, openId);
				if (albumInfo == null) {
					return null;
				}
				JSONObject objAlbum = new JSONObject(albumInfo);
				try {
					albumId = objAlbum.getString("albumid");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return albumId;
	}

	public String fetchAlbumList(String atoken, String appId, String openId)
	{
		String url = null;
		url = "https://graph.qq.com/photo/list_album?access_token=" + urlEncode(atoken) + "&oauth_consumer_key=" + urlEncode(appId) + "&openid="
			+ urlEncode(openId) + "&format=json";
		return BlogUtils.toText(netCore.HttpGet(url));
	}

	/**
	 * Every field is kept as the text read from the list reply, including the picture count.
	 */
	public class Album
	{
		public String albumId;
		public String albumName;
		public String picCount;
		public String privacy;
	}

	public ArrayList<Album> parseAlbumList(String result) throws JSONException
	{
		JSONObject response = new JSONObject(result);
		JSONArray jsonArray = response.getJSONArray("album");

		ArrayList<Album> albums = new ArrayList<Album>();
		for (int i = 0; i < jsonArray.length(); ++i) {
			JSONObject item = jsonArray.getJSONObject(i);
			Album album = new Album();
			album.albumId = item.getString("albumid");
			album.albumName = item.getString("name");
			album.picCount = item.getString("picnum");
			album.privacy = item.getString("priv");
			albums.add(album);
		}
		return albums;
	}

	/**
	 * 创建相册
	 * @param albumName  相册名
	 * @param token
	 * @param appId
	 * @param openId
	 * @return
	 */
	public String createAlbum(String albumName, String token, String appId, String openId)
	{
		// Sends a form POST with no file parts. The description is the album name prefixed with
		// "来自", and the raw reply text is returned for the caller to parse.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oauth_consumer_key", urlEncode(appId));
		params.put("access_token", urlEncode(token));
		params.put("openid", urlEncode(openId));
		params.put("format", "json");
		params.put("albumname", albumName);
		params.put("albumdesc", "来自" + albumName);
		params.put("priv", "1");

		String url = "https://graph.qq.com/photo/add_album";
		return BlogUtils.toText(netCore.HttpPost(url, params, null));
	}

	public boolean shareToQzoneWithTitle(String text, String imgUrl, String title, String targetUrl) {
		// Returns false with status 20496 only when QQ is missing. Otherwise it returns true as
		// soon as the share screen is requested, and the outcome later reaches StatusCallback.
		if (!BlogUtils.isPackageInstalled(appContext, QQ_PACKAGE)) {
			status = 20496;
			return false;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		// An empty title becomes a single space; "news" becomes "来自news的分享".
		if (title == null || title.length() <= 0) {
			title = " ";
		} else {
			title = "来自" + title + "的分享";
		}
		bundle.putString("title", title); // 标题
		bundle.putString("summary", text);//摘要
		// When targetUrl is empty, the image URL is used as the link target.
		if (targetUrl != null && targetUrl.length() > 0) {
			bundle.putString("targetUrl", targetUrl);
		} else {
			bundle.putString("targetUrl", imgUrl);
		}
		ArrayList<String> list = new ArrayList<String>();
		list.add(imgUrl);
		bundle.putStringArrayList("imageUrl", list);
		uiListener = null;
		uiListener = new IUiListener(){

			@Override
			public void onError(UiError e) {
				if (appContext != null) {
					String errorMsg = "errorMsg:"+e.errorMessage
							+ "errorDetail:"+e.errorDetail;
					Toast.makeText(appContext, errorMsg, Toast.LENGTH_LONG).show();
				}
				if (statusCallback != null) {
					statusCallback.onResult(RESULT_ERROR);
				}
			}

			@Override
			public void onComplete(final Object response) {
				// ret starts at -1, so a reply without ret counts as an error, as does a null
				// appContext.
				JSONObject json = (JSONObject) response;
				int ret = -1;
				try {
					ret = json.getInt("ret");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (ret != 0 || appContext == null) {
					if (statusCallback != null) {
						statusCallback.onResult(RESULT_ERROR);
					}
					return;
				}
				if (statusCallback != null) {
					statusCallback.onResult(RESULT_SUCCESS);
				}
				
			}

			@Override
			public void onCancel() {
				if (statusCallback != null) {
					statusCallback.onResult(RESULT_CANCEL);
				}
			}
			
		};
		tencent.shareToQzone((Activity) appContext, bundle, uiListener);
		return true;
	}
	
	public boolean shareToQzoneLink(String text, String imgUrl, String title, String targetUrl) {
		// Differs from shareToQzoneWithTitle: targetUrl is required (status 20501 when empty), the
		// title is sent as given, and there is no fallback to the image URL.
		if (!BlogUtils.isPackageInstalled(appContext, QQ_PACKAGE)) {
			status = 20496;
			return false;
		} else {
			if (targetUrl == null || targetUrl.length() <= 0) {
				status = 20501;
				return false;
			}
			if (title == null || title.length() <= 0) {
				title = " ";
			}
			Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);
			bundle.putString("title", title); // 标题
			bundle.putString("summary", text);//摘要
			bundle.putString("targetUrl", targetUrl);
			ArrayList<String> list = new ArrayList<String>();
			list.add(imgUrl);
			bundle.putStringArrayList("imageUrl", list);
			uiListener = null;
			uiListener = new IUiListener() {

				@Override
				public void onError(UiError e) {
					if (appContext != null) {
						String errorMsg = "errorMsg:" + e.errorMessage + "errorDetail:" + e.errorDetail;
						Toast.makeText(appContext, errorMsg, Toast.LENGTH_LONG).show();
					}
					if (statusCallback != null) {
						statusCallback.onResult(RESULT_ERROR);
					}
				}

				@Override
				public void onComplete(final Object response) {
					JSONObject json = (JSONObject) response;
					int ret = -1;
					try {
						ret = json.getInt("ret");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (ret != 0 || appContext == null) {
						if (statusCallback != null) {
							statusCallback.onResult(RESULT_ERROR);
						}
						return;
					}
					if (statusCallback != null) {
						statusCallback.onResult(RESULT_SUCCESS);
					}
				}

				@Override
				public void onCancel() {
					if (statusCallback != null) {
						statusCallback.onResult(RESULT_CANCEL);
					}
				}

			};
			tencent.shareToQzone((Activity) appContext, bundle, uiListener);
			return true;
		}
	}
	
	/**
	 * @param type 0: 文字, 1: 图片, 2: 视频
	 */
	public boolean publishToQzone(int type, String content) {
		// The QQ check comes before the content check, so a missing app reports 20496 even for
		// empty content.
		if (!BlogUtils.isPackageInstalled(appContext, QQ_PACKAGE)) {
			status = 20496;
			return false;
		}
		if (content == null || content.length() <= 0) {
			status = 20483;
			return false;
		}
		Bundle params = new Bundle();
		// Type 0 sends content as summary text; types 1 and 2 first check that the file exists
		// (20500 or 20502) and then attach it as an image or a video. Any other type sends a
		// Bundle with no req_type.
		switch (type) {
		case 0:
		{
			params.putInt("req_type", 3);
			params.putString("summary", content);//必填	
		}
		break;
		case 1:
		{
			File pic = new File(content);
			if (!pic.exists()) {
				status = 20500;
				return false;
			}
			params.putInt("req_type", 3);
			ArrayList<String> images = new ArrayList<String>();
			images.add(content);
			params.putStringArrayList("imageUrl", images);
		}
		break;
		case 2:
		{
			File video = new File(content);
			if (!video.exists()) {
				status = 20502;
				return false;
			}
			params.putInt("req_type", 4);
			params.putString("videoPath", content);
		}
		break;
		default:
			break;
		}
		uiListener = null;
		uiListener = new IUiListener() {

			@Override
			public void onError(UiError e) {
				if (appContext != null) {
					String errorMsg = "errorMsg:" + e.errorMessage + "errorDetail:" + e.errorDetail;
					Toast.makeText(appContext, errorMsg, Toast.LENGTH_LONG).show();
				}
				if (statusCallback != null) {
					statusCallback.onResult(RESULT_ERROR);
				}
			}

			@Override
			public void onComplete(final Object response) {
				JSONObject json = (JSONObject) response;
				int ret = -1;
				try {
					ret = json.getInt("ret");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (ret != 0 || appContext == null) {
					if (statusCallback != null) {
						statusCallback.onResult(RESULT_ERROR);
					}
					return;
				}
				if (statusCallback != null) {
					statusCallback.onResult(RESULT_SUCCESS);
				}
			}

			@Override
			public void onCancel() {
				if (statusCallback != null) {
					statusCallback.onResult(RESULT_CANCEL);
				}
			}

		};
		// Returns true once the request is handed to the SDK; the result comes through the
		// listener.
		tencent.publishToQzone((Activity) appContext, params, uiListener);
		return true;
	}

	public boolean shareImageToQq(String imagePath) {
		// Shares a local image file to QQ using req_type 5 and imageLocalUrl.
		if (!BlogUtils.isPackageInstalled(appContext, QQ_PACKAGE)) {
			status = 20496;
			return false;
		}
		if (imagePath != null && imagePath.length() >= 0) {
			File pic = new File(imagePath);
			// A null path and a missing file both set status 20500.
			if (!pic.exists()) {
				status = 20500;
				return false;
			}
		} else {
			status = 20500;
			return false;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 5);
		bundle.putString("imageLocalUrl", imagePath);
		uiListener = null;
		uiListener = new IUiListener() {

			@Override
			public void onError(UiError e) {
				if (appContext != null) {
					String errorMsg = "errorMsg:" + e.errorMessage + "errorDetail:" + e.errorDetail;
					Toast.makeText(appContext, errorMsg, Toast.LENGTH_LONG).show();
				}
				if (statusCallback != null) {
					statusCallback.onResult(RESULT_ERROR);
				}
			}

			@Override
			public void onComplete(final Object response) {
				JSONObject json = (JSONObject) response;
				int ret = -1;
				try {
					ret = json.getInt("ret");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (ret != 0 || appContext == null) {
					if (statusCallback != null) {
						statusCallback.onResult(RESULT_ERROR);
					}
					return;
				}
				if (statusCallback != null) {
					statusCallback.onResult(RESULT_SUCCESS);
				}
			}

			@Override
			public void onCancel() {
				if (statusCallback != null) {
					statusCallback.onResult(RESULT_CANCEL);
				}
			}
			
		};
		tencent.shareToQQ((Activity) appContext, bundle, uiListener);
		return true;
	}

	public boolean shareToQq(String fileName, String titleName, String descText, String textUrl) {
		// Shares a link card to QQ. A fileName starting with "http" is sent as imageUrl, any other
		// non-empty value as imageLocalUrl, and an empty one sends no image.
		if (!BlogUtils.isPackageInstalled(appContext, QQ_PACKAGE)) {
			status = 20496;
			return false;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", titleName);
		bundle.putString("summary", descText);
		bundle.putString("targetUrl", textUrl);
		if (fileName != null && fileName.length() > 0) {
			if (fileName.startsWith("http")) {
				bundle.putString("imageUrl", fileName);
			} else {
				bundle.putString("imageLocalUrl", fileName);
			}
		}
		uiListener = null;
		uiListener = new IUiListener() {

			@Override
			public void onError(UiError e) {
				if (appContext != null) {
					String errorMsg = "errorMsg:" + e.errorMessage + "errorDetail:" + e.errorDetail;
					Toast.makeText(appContext, errorMsg, Toast.LENGTH_LONG).show();
				}
				if (statusCallback != null) {
					statusCallback.onResult(RESULT_ERROR);
				}
			}

			@Override
			public void onComplete(final Object response) {
				JSONObject json = (JSONObject) response;
				int ret = -1;
				try {
					ret = json.getInt("ret");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (ret != 0 || appContext == null) {
					if (statusCallback != null) {
						statusCallback.onResult(RESULT_ERROR);
					}
					return;
				}
				if (statusCallback != null) {
					statusCallback.onResult(RESULT_SUCCESS);
				}
			}

			@Override
			public void onCancel() {
				if (statusCallback != null) {
					statusCallback.onResult(RESULT_CANCEL);
				}
			}
			
		};
		tencent.shareToQQ((Activity) appContext, bundle, uiListener);
		return true;

	}

	/**
	 * Must be called from the host activity's onActivityResult. Only request codes 11101, 10103
	 * and 10104 go to the SDK, with whichever uiListener was set last; other codes are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 11101 :
			case 10103 :
			case 10104 :{
				Tencent.onActivityResultData(requestCode, resultCode, data,
						uiListener);
			}
			break;
			default:
			break;
		}
	}
	
	/**
	 * Shows a message for six of the status codes set in this class. Codes such as 16386, 20488
	 * and 20497 show nothing.
	 */
	public void showErrorToast(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		switch (errorCode) {
		case 20496:
		{
			Toast.makeText(context, "还没有安装手机QQ，需要安装后才能分享。", Toast.LENGTH_LONG).show();
		}
			break;
		case 20483:
		{
			Toast.makeText(context, "内容不能为空。", Toast.LENGTH_LONG).show();
		}
			break;
		case 20501:
		{
			Toast.makeText(context, "URL地址出现问题。", Toast.LENGTH_LONG).show();
		}
			break;
		case 20500:
		{
			Toast.makeText(context, "图片不存在，请检查图片路径。", Toast.LENGTH_LONG).show();
		}
			break;
		case 20499:
		{
			Toast.makeText(context, "缩略图出现问题。", Toast.LENGTH_LONG).show();
		}
			break;
		case 20502:
		{
			Toast.makeText(context, "视频不存在，请检查视频路径。", Toast.LENGTH_LONG).show();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the spinner and drops the SDK instance and both callbacks. A later loginWithMessage
	 * then takes its no-SDK branch and reports failure.
	 */
	public void release4() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		tencent = null;
		authCallback = null;
		statusCallback = null;
		System.gc();
	}
	
	/**
	 * The six listed server codes map to 20488 and every other code maps to 16386. For example,
	 * 100014 gives 20488 and 0 gives 16386.
	 */
	protected int convertErrorCode(int errorCode) {
		if (errorCode == -23 || errorCode == 100013 || errorCode == 100014
				|| errorCode == 100015 || errorCode == 100016
				|| errorCode == 100007) {
			return 20488;
		} else {
			return 16386;
		}
	}

	/**
	 * Receives one of RESULT_SUCCESS, RESULT_CANCEL or RESULT_ERROR.
	 */
	public interface StatusCallback
	{
		public void onResult(int result);
	}

	/**
	 * onSuccess runs on the Handler's thread with all four values non-empty. onFailure may also
	 * run synchronously when loginWithMessage fails before the SDK screen opens.
	 */
	public interface AuthCallback
	{
		public void onFailure();
		public void onSuccess(String token, String expiresIn, String openId, String platform);
	}
}
