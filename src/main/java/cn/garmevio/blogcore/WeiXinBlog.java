/*
 * Wraps the WeChat OpenSDK to share text, images, web pages, files, emoji and videos, to answer
 * WeChat's requests for content, and to run the OAuth login that ends in a union id. Each share
 * method checks its input and the installed client in a fixed order, builds a WXMediaMessage,
 * registers the app id and sends the request. On failure it returns false and leaves a code in
 * errorCode, which showErrorToast can turn into a message. Share results come back through
 * EventCenter, and the listener maps them to ShareListener values. Login must go sendAuthRequest,
 * setAuthCode, fetchAccessToken, fetchUserInfo, because each step reads the fields the one before
 * it stored.
 */
package cn.garmevio.blogcore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import cn.garmevio.framework.EventCenter;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.NetCore2;

import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.json.JSONObject;
import org.json.JSONTokener;

public class WeiXinBlog
{

	/**
	 * Receives 1 when the share completes, 0 when it fails and 2 when it is cancelled or no code
	 * arrives, as mapped in mEventListener.
	 */
	public interface ShareListener
	{
		public void onShareResult(int result);
	}

	private String mAppId = AppConfig.wechatAppId;
	private String mAppSecret = AppConfig.wechatAppSecret;
	private String mAuthCode;
	private String mAccessToken;
	private String mOpenId;
	private String mRefreshToken;
	private String mExpiresIn;
	private String mUnionId;

	private Context mRes;
	private IWXAPI mWeiXinAPI;
	/**
	 * Holds the code of the last failure. Success paths never reset it, so read it only right
	 * after a call has returned false.
	 */
	public int errorCode;
	/**
	 * Static, so every instance sends the same state value in sendAuthRequest.
	 */
	static public String mAuthState = "pcamera";
	private ShareListener mShareListener;
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	
	/**
	 * Registered with EventCenter in the constructor and removed only by unregisterListener. Until
	 * then it keeps forwarding events to whichever ShareListener is set.
	 */
	EventCenter.OnEventListener mEventListener = new EventCenter.OnEventListener() {
        @Override
        public void onEvent(int type, Object[] argv) {
        	switch (type)
            {
	            // Only this event type is handled. argv[0] must be an Integer, or the cast throws.
	            case 10242:
	            	if (argv != null && argv.length > 0) {
		            	int code = (Integer) argv[0];
		            	// Codes other than 0, -3 and -2 fall through, and the listener is never
		            	// called for them.
		            	switch (code) {
		            	case 0:
		            		if (mShareListener != null) {
		                		mShareListener.onShareResult(1);
		                	}
		            		break;
		            	case -3:
		            		if (mShareListener != null) {
		                		mShareListener.onShareResult(0);
		                	}
		            		break;
		            	case -2:
		            		if (mShareListener != null) {
		                		mShareListener.onShareResult(2);
		                	}
		            		break;
		            	}
	            	} else {
	            		if (mShareListener != null) {
	                		mShareListener.onShareResult(2);
	                	}
	            	}
	            	break;
	        }
        }
    };
    
    public void setListener(ShareListener listener)
    {
        mShareListener = null;
		mShareListener = listener;
    }
    
	/**
	 * Only creates the API object and does not register it. The share methods register right
	 * before each send, and registerIfInstalled or recreateApi can do it sooner.
	 */
	public WeiXinBlog(Context context)
	{
		mRes = context;
		mWeiXinAPI = WXAPIFactory.createWXAPI(mRes, mAppId);

		EventCenter.addListener(mEventListener);
	}

	/**
	 * Replaces the API object and registers it at once, unlike the constructor.
	 */
	public void recreateApi()
	{
		mWeiXinAPI = WXAPIFactory.createWXAPI(mRes, mAppId);
		mWeiXinAPI.registerApp(mAppId);
	}

	/**
	 * Needs both the package manager and the SDK to see the client. If either says no, it sets
	 * 20496 and skips registration.
	 */
	public boolean registerIfInstalled()
	{
		if(!AppUtils.isPackageInstalled(mRes, WECHAT_PACKAGE)
		|| !mWeiXinAPI.isWXAppInstalled())
		{
			errorCode = 20496;
			return false;
		}
		mWeiXinAPI.registerApp(mAppId);
		return true;
	}

	public void unregister()
	{
		mWeiXinAPI.unregisterApp();
	}

	public boolean isInstalled()
	{
		return mWeiXinAPI.isWXAppInstalled();
	}

	/**
	 * Checks run in order: empty text (20483), client missing (20496), timeline not supported
	 * (20498). For example, null text returns 20483 before the client is checked.
	 */
	public boolean shareText(String text, boolean isFriend)
	{
		if(text != null && text.length() > 0)
		{
			if(!mWeiXinAPI.isWXAppInstalled())
			{
				errorCode = 20496;
				return false;
			}
			
			// Only timeline shares (isFriend false) need client API level 0x21020001 or above.
			// Chat shares skip this check.
			if (!isFriend && mWeiXinAPI.getWXAppSupportAPI() < 0x21020001)
			{
				errorCode = 20498;
				return false;
			}

			WXTextObject textObj = new WXTextObject();
			textObj.text = text;

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = text;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// isFriend true sends to a chat session and false posts to the timeline.
			req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			req.transaction = AppUtils.makeUniqueName("text");
			req.message = msg;
			
			// Registering again before each send means sharing works even if registerIfInstalled
			// or recreateApi was never called.
			mWeiXinAPI.registerApp(mAppId);
			
			mWeiXinAPI.sendReq(req);

			System.gc();

			return true;
		}
		else
		{
			errorCode = 20483;
			return false;
		}
	}

	/**
	 * A null, empty or missing path all give 20500. The thumbnail comes from the file itself, not
	 * from thumbBmp.
	 */
	public boolean shareImage(String filePath, Bitmap thumbBmp, boolean isFriend)
	{
		if(filePath != null && filePath.length() > 0)
		{
			File file = new File(filePath);
			if(!file.exists())
			{
				this.errorCode = 20500;
				return false;
			}
			
			if(!mWeiXinAPI.isWXAppInstalled())
			{
				errorCode = 20496;
				return false;
			}
			
			if (!isFriend && mWeiXinAPI.getWXAppSupportAPI() < 0x21020001)
			{
				errorCode = 20498;
				return false;
			}
			
			// Bounds for the thumbnail: the file is decoded within 250x250 and then rebuilt to
			// these bounds before JPEG encoding at quality 90.
			int maxW = 250;
			int maxH = 250;

			WXImageObject img = new WXImageObject();
			img.setImagePath(filePath);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = img;

			Bitmap bmp = MakeBmpV2.DecodeImage(mRes, filePath, 0, -1, maxW, maxH, Bitmap.Config.ARGB_8888);
			bmp = MakeBmp.CreateBitmap(bmp, maxW, maxH, -1, 0, Bitmap.Config.ARGB_8888);
			msg.thumbData = ImageUtils.JpgEncode(bmp, 90);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			req.transaction = AppUtils.makeUniqueName("img");
			req.message = msg;
			
			mWeiXinAPI.registerApp(mAppId);
			
			mWeiXinAPI.sendReq(req);

			System.gc();

			return true;
		}
		this.errorCode = 20500;
		return false;
	}

	/**
	 * Checks run in order: thumbnail null, recycled or wider or taller than 250 (20499), client
	 * missing (20496), empty url (20501), timeline not supported (20498).
	 */
	public boolean shareWebpage(String url, String title, String description, Bitmap thumbBmp, boolean isFriend)
	{	
		//验证thumbBmp有效
		if(thumbBmp == null || thumbBmp.isRecycled() || thumbBmp.getWidth() > 250 || thumbBmp.getHeight() > 250)
		{
			errorCode = 20499;
			return false;
		}

		if(!mWeiXinAPI.isWXAppInstalled())
		{
			errorCode = 20496;
			return false;
		}

		//验证url有效
		if(url == null || url.length() <= 0)
		{
			errorCode = 20501;
			return false;
		}

		//验证WX版本支持分享朋友圈
		if (!isFriend && mWeiXinAPI.getWXAppSupportAPI() < 0x21020001)
		{
			errorCode = 20498;
			return false;
		}
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.mediaObject = webpage;

		//验证title有效
		if(title == null || title.length() <= 0)
		{
			// An empty or null title falls back to the url, and a null description becomes an
			// empty string.
			msg.title = url;
		}
		else
		{
			msg.title = title;
		}

		//验证description有效
		if(description == null)
		{
			msg.description = "";
		}
		else
		{
			msg.description = description;
		}
		
		// The thumbnail bytes are first encoded at quality 100 and kept if they are no more than
		// 32*1024 bytes. A first encode of exactly 32768 bytes is accepted, while the retries
		// below must come in strictly under that.
		int quality = 100;
		byte[] bytes = ImageUtils.JpgEncode(thumbBmp, quality);
		if(bytes == null || bytes.length > 32 * 1024)
		{
			boolean succeed = false;
			if(bytes == null)
			{
				errorCode = 20499;
				return false;
			}
			else
			{
				// Retries at quality 90, 85, 80 and so on until the encoding is under 32768 bytes
				// or the encoder returns null. For example, 40000 bytes at 100, then 34000 at 90,
				// then 31000 at 85 stops at 85. A null result ends the loop with 20499.
				for(int i = quality - 10; ; i -= 5)
				{
					bytes = ImageUtils.JpgEncode(thumbBmp, i);
					if(bytes == null)
					{
						break;
					}
					else if(bytes.length < 32 * 1024)
					{
						succeed = true;
						break;
					}
				}
				if(!succeed)
				{
					errorCode = 20499;
					return false;
				}
			}
		}
		msg.thumbData = bytes;

		//req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = AppUtils.makeUniqueName("webpage");
		req.message = msg;
		req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;// 语音会话SendMessageToWX.Req.WXSceneSession;朋友圈SendMessageToWX.Req.WXSceneTimeline
		
		mWeiXinAPI.registerApp(mAppId);
		
		mWeiXinAPI.sendReq(req);

		return true;
	}

	/**
	 * Always goes to a chat session, since only that scene is set. The thumbnail is limited and
	 * compressed as in shareWebpage. A null or empty path gives 20503, not 20500, and the file is
	 * not checked for existence here.
	 */
	public boolean shareFile(String filePath, String title, Bitmap thumbBmp)
	{	
			//验证thumbBmp有效
		if(thumbBmp == null || thumbBmp.isRecycled() || thumbBmp.getWidth() > 250 || thumbBmp.getHeight() > 250)
		{
			errorCode = 20499;
			return false;
		}

		if(!mWeiXinAPI.isWXAppInstalled())
			{
				errorCode = 20496;
				return false;
			}
		//验证文件路径有效
		if(filePath == null || filePath.length() <= 0)
		{
			errorCode = 20503;
			return false;
		}

		WXFileObject file = new WXFileObject();
		file.setFilePath(filePath);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = file;
		msg.title = title;

		int quality = 100;
		byte[] bytes = ImageUtils.JpgEncode(thumbBmp, quality);
		if(bytes == null || bytes.length > 32 * 1024)
		{
			boolean succeed = false;
			if(bytes == null)
			{
				errorCode = 20499;
				return false;
			}
			else
			{
				for(int i = quality - 10; ; i -= 5)
				{
					bytes = ImageUtils.JpgEncode(thumbBmp, i);
					if(bytes == null)
					{
						break;
					}
					else if(bytes.length < 32 * 1024)
					{
						succeed = true;
						break;
					}
				}
				if(!succeed)
				{
					errorCode = 20499;
					return false;
				}
			}
		}
		msg.thumbData = bytes;

		//req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = AppUtils.makeUniqueName("file");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;// 语音会话SendMessageToWX.Req.WXSceneSession;朋友圈SendMessageToWX.Req.WXSceneTimeline
		
		mWeiXinAPI.registerApp(mAppId);
		
		mWeiXinAPI.sendReq(req);

		return true;
	}

	/**
	 * Unlike the other shares, the thumbnail has no 250-pixel limit here. The emoji file itself is
	 * checked instead.
	 */
	public boolean shareEmoji(String emojiPath, Bitmap thumbBmp)
	{
		if(thumbBmp == null || thumbBmp.isRecycled())
		{
			errorCode = 20499;
			return false;
		}

		if(!mWeiXinAPI.isWXAppInstalled())
		{
			errorCode = 20496;
			return false;
		}

		if(emojiPath == null || emojiPath.length() <= 0)
		{
			errorCode = 20503;
			return false;
		}

		// Decoding only the bounds reads the type and size without loading pixels. A null mime
		// type means the file is missing or could not be decoded, which gives 20500.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(emojiPath, opt);
		String type = opt.outMimeType;
		int w = opt.outWidth;
		int h = opt.outHeight;
		if(type == null || type.length() <= 0)
		{
			errorCode = 20500;
			return false;
		}
		// Either side over 240 is rejected with 20482. For example, 240x200 passes but 241x10
		// fails.
		if(w > 240 || h > 240)
		{
			errorCode = 20482;
			return false;
		}

		WXEmojiObject emoji = new WXEmojiObject();
		emoji.emojiPath = emojiPath;

		WXMediaMessage msg = new WXMediaMessage(emoji);

		int quality = 100;
		byte[] bytes = ImageUtils.JpgEncode(thumbBmp, quality);
		if(bytes == null || bytes.length > 32 * 1024)
		{
			boolean succeed = false;
			if(bytes == null)
			{
				errorCode = 20499;
				return false;
			}
			else
			{
				for(int i = quality - 10; ; i -= 5)
				{
					bytes = ImageUtils.JpgEncode(thumbBmp, i);
					if(bytes == null)
					{
						break;
					}
					else if(bytes.length < 32 * 1024)
					{
						succeed = true;
						break;
					}
				}
				if(!succeed)
				{
					errorCode = 20499;
					return false;
				}
			}
		}
		msg.thumbData = bytes;

		//req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = AppUtils.makeUniqueName("emoji");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;// 语音会话SendMessageToWX.Req.WXSceneSession;朋友圈SendMessageToWX.Req.WXSceneTimeline
		
		mWeiXinAPI.registerApp(mAppId);
		
		mWeiXinAPI.sendReq(req);

		return true;
	}

	/**
	 * Bypasses the SDK and hands the file to the client's share screen through an explicit
	 * ACTION_SEND intent. A null, empty or missing path gives 20502.
	 */
	public boolean shareVideo(String filePath)
	{
		if(filePath != null && filePath.length() > 0 && new File(filePath).exists())
		{
			if(!mWeiXinAPI.isWXAppInstalled())
			{
				errorCode = 20496;
				return false;
			}
			
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("video/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
			try {
				mRes.startActivity(intent);
				return true;
			} catch (RuntimeException e) {
				e.printStackTrace();
				errorCode = 16386;
				return false;
			}
		}
		else
		{
			errorCode = 20502;
			return false;
		}
	}

	//响应微信的取消息请求
	public boolean sendImageResponse(Bitmap bitmap, Bundle extras)
	{
		// Answers a content request that WeChat sent. extras must be the Bundle of that request,
		// because the reply reuses its transaction.
		if(bitmap == null || bitmap.isRecycled() || extras == null)
		{
			this.errorCode = 20500;
			return false;
		}

		// The full bitmap goes in as the image, and only the copy from scaleThumbnail is turned
		// into thumbnail bytes.
		WXImageObject imageObject = new WXImageObject(bitmap);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;

		bitmap = scaleThumbnail(bitmap);
		byte[] bytes = AppUtils.bmpToByteArray(bitmap, true);
		msg.thumbData = bytes;

		GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
		resp.transaction = getTransaction(extras);
		resp.message = msg;
		
		mWeiXinAPI.sendResp(resp);

		System.gc();

		return true;
	}

	/**
	 * Rebuilds the incoming request from the Bundle only to read its transaction id, so the
	 * response can be matched to it.
	 */
	private String getTransaction(Bundle extras)
	{
		final GetMessageFromWX.Req getMessage = new GetMessageFromWX.Req(extras);
		return getMessage.transaction;
	}

	/**
	 * Does nothing when the package manager has no launch intent for the client.
	 */
	public void startWeChat()
	{
		PackageManager pm =  mRes.getPackageManager();
		Intent intent = new Intent();
		try {
			intent = pm.getLaunchIntentForPackage(WECHAT_PACKAGE);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(intent != null)
		{
			mRes.startActivity(intent);
		}
	}
	
	public void openWeChatApp(){
		if( mWeiXinAPI != null ){
			mWeiXinAPI.openWXApp();
		}
	}

	/**
	 * Returns null for a null or recycled input. Otherwise it returns a new bitmap whose longer
	 * side is at most 150.
	 */
	public Bitmap scaleThumbnail(Bitmap bitmap)
	{
		if(bitmap == null || bitmap.isRecycled())
		{
			return null;
		}

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int longer = width >= height ? width : height;
		if(longer > 150)
		{
			// Scales both sides by the same factor so the aspect ratio is kept. For example,
			// 600x300 gives zoom 0.25 and a 150x75 result.
			float zoom = 150.0f / longer;
			Matrix matrix = new Matrix();
			matrix.setScale(zoom, zoom);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		}
		else
		{
			// Small images are still copied as mutable ARGB_8888, so the caller gets a separate
			// bitmap either way.
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}

		return bitmap;
	}

	/**
	 * Shows nothing for a null context or for codes without a case, such as 20482, 20502 and
	 * 16386. The success flag is not read.
	 */
	public static void showErrorToast(Context context, int err, boolean success)
	{
		if(context == null)
		{
			return;
		}
		switch (err)
		{
			case 20501:
				Toast.makeText(context, "URL地址出现问题。", Toast.LENGTH_LONG).show();
				break;
			case 20499:
				Toast.makeText(context, "缩略图出现问题。", Toast.LENGTH_LONG).show();
				break;
			case 20500:
				Toast.makeText(context, "图片不存在，请检查图片路径。", Toast.LENGTH_LONG).show();
				break;
			case 20483:
				Toast.makeText(context, "文本出现问题。", Toast.LENGTH_LONG).show();
				break;
			case 20496:
				Toast.makeText(context, "还没有安装微信，需要安装后才能分享。", Toast.LENGTH_LONG).show();
				break;
			case 20498:
				Toast.makeText(context, "微信版本低请更新到最新版本。", Toast.LENGTH_LONG).show();
				break;
			case 20503:
				Toast.makeText(context, "文件路径不能为空", Toast.LENGTH_LONG).show();
				break;
		}
	}

	/**
	 * Step one of login. The code that comes back must be passed to setAuthCode before
	 * fetchAccessToken runs.
	 */
	public void sendAuthRequest()
	{
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = mAuthState;
		mWeiXinAPI.sendReq(req);
	}

	public void setAuthCode(String code)
	{
		mAuthCode = code;
	}

	/**
	 * Performs a blocking HTTP GET, so it must not run on the main thread. It exchanges mAuthCode
	 * for the token fields, and on any failure it returns false and leaves them as they were.
	 */
	public boolean fetchAccessToken() // network
	{
	    boolean rst = false;
	    String domain = "https://api.weixin.qq.com/sns/oauth2/access_token";
	    String url = domain + "?appid=" + ShareBase.urlEncode(mAppId) + "&secret=" + ShareBase.urlEncode(mAppSecret) +
	            "&code=" + ShareBase.urlEncode(mAuthCode) + "&grant_type=authorization_code";
	    NetCore2 net = new NetCore2();
	    String json = AppUtils.getResponseText(net.HttpGet(url));
	    if (json == null || json.equals("")) return rst;
	    try {
	        JSONObject params = (JSONObject)new JSONTokener(json).nextValue();
	        // A reply with errcode counts as failure even though it parsed. A missing expected key
	        // throws, and the catch turns that into false.
	        if (params.has("errcode")) return rst;
	        mAccessToken = params.getString("access_token");
	        mOpenId = params.getString("openid");
	        mRefreshToken = params.getString("refresh_token");
	        mExpiresIn = params.getString("expires_in");
	        rst = true;
	    } catch(Throwable t) {
	        t.printStackTrace();
	    }
	    return rst;
	}

	/**
	 * Needs mAccessToken and mOpenId from a successful fetchAccessToken. Like that method, it
	 * blocks on the network and returns false on an empty reply, an errcode or a missing unionid.
	 */
	public boolean fetchUserInfo() // network
	{
	    boolean rst = false;
	    String domain = "https://api.weixin.qq.com/sns/userinfo";
	    String url = domain + "?access_token=" + ShareBase.urlEncode(mAccessToken) + "&openid=" + ShareBase.urlEncode(mOpenId);
	    NetCore2 net = new NetCore2();
	    String json = AppUtils.getResponseText(net.HttpGet(url));
	    if (json == null || json.equals("")) return rst;
	    try {
	        JSONObject params = (JSONObject)new JSONTokener(json).nextValue();
	        if (params.has("errcode")) return rst;
	        mUnionId = params.getString("unionid");
	        rst = true;
	    } catch(Throwable t) {
	        t.printStackTrace();
	    }
	    return rst;
	}

	public String getAccessToken()
	{
	    return mAccessToken;
	}

	public String getOpenId()
	{
	    return mOpenId;
	}

	public String getRefreshToken()
	{
	    return mRefreshToken;
	}

	public String getUnionId()
	{
	    return mUnionId;
	}

	public String getExpiresIn()
	{
	    return mExpiresIn;
	}

	/**
	 * Pairs with the addListener in the constructor. After this call, share results no longer
	 * reach the ShareListener.
	 */
	public void unregisterListener() {		
		EventCenter.removeListener(mEventListener);
    }
}
