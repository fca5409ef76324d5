/*
 * Talks to the Renren REST endpoint for one OAuth-authorized account. It builds the authorize URL
 * and reads the token from the redirect fragment. It then signs and posts calls to look up the
 * user, fetch the profile, upload a photo, share an item and page through friends. Every request
 * is built twice: once as a map of raw values fed to sign, and once as the map actually posted,
 * with the resulting sig added. Failures return null and leave a code in the inherited status
 * field, either mapped from the response's error_code by mapErrorCode or the fallback 16386.
 * handleActivityResult checks the auth result, fetches the profile on a worker thread and reports
 * to the AuthCallback on the calling thread.
 */
package cn.garmevio.blogcore;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.garmevio.tianutils.NetCore2;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RenrenBlog extends BaseBlog{
	
	/**
	 * userId caches the account id: once it is non-empty, fetchUserId returns it without a network
	 * call. handleActivityResult overwrites both fields from the fetched profile.
	 */
	protected String userId,userName;
	
	private String appKey = ApiKeys.renrenAppKey;
	private String appSecret = ApiKeys.renrenSecret;
	/**
	 * Raw expires_in string from the auth result, set only when checkAuthResult succeeds;
	 * handleActivityResult requires it to be non-empty before reporting success.
	 */
	protected String expiresIn;
	private String redirectUri = ApiKeys.renrenRedirectUri;
	private AuthCallback callback;
	/**
	 * Shared between the calling thread's code and the posted completion runnable, and also
	 * dismissed by release5; each path checks for null and clears the field after dismissing.
	 */
	private ProgressDialog progressDialog;
	
	public RenrenBlog(Context context)
	{
		super(context);
		authType=8;
	}
	
	public void setCallback(AuthCallback callback){
		this.callback=null;
		this.callback=callback;
	}
	
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	
	/**
	 * Receives the outcome of handleActivityResult; onSuccess gets the token, the raw expires_in
	 * string, the user id and the user name.
	 */
	public interface AuthCallback{
		public void onSuccess(String token, String expiresIn, String uid, String userName);
		public void onFailure();
	}

	public String fetchUserId()
	{
		// The cached id short-circuits the lookup, so after the first success the repeated calls
		// in getApi and shareContent cost no request.
		if(userId!=null && !userId.equals(""))
		{
			return userId;
		}
		// A missing token fails before any signing or network work.
		String accessToken=getToken();
		if(accessToken==null || accessToken.equals(""))
		{
			status = 16386;
			return null;
		}
		Map<String,String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
        params.put("format", "JSON");
        params.put("method", "users.getLoggedInUser");
        params.put("v", "1.0");
        // The signature covers the unencoded values, while the posted copy below carries a
        // URL-encoded token and sig.
        String sig = sign(params,appSecret);
        
        if(sig == null || sig.equals(""))
        {
        	status = 16386;
			return null;
        }
        HashMap<String, String> props = new HashMap<String, String>();
		props.put("method", "users.getLoggedInUser");
		props.put("v", "1.0");
		props.put("access_token", urlEncode(accessToken));
		props.put("format", "JSON");
		props.put("sig", urlEncode(sig));
		String net = BlogUtils.getResponseText(netCore.HttpPost("https://api.renren.com/restserver.do", props, null));
		if(net==null || net.equals(""))
	  	{
	  		status = 16386;
			return null;
	  	}
		try{
			JSONObject obj = (JSONObject)new JSONTokener(net).nextValue();
			// A response with uid is a success, and one with error_code is mapped; anything else,
			// including a parse error, ends with status 16386 and null.
			if(obj.has("uid"))
			{
				setUserId(urlDecode(obj.getString("uid")));
		  		return userId;
			}else
			{
	  			if(obj.has("error_code"))
	  			{
	  				int errorCode = obj.getInt("error_code");
	  				status = mapErrorCode(errorCode);
	  				return null;
	  			}
				status = 16386;
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		status = 16386;
		return null;
	}
	
	@Override
	public String getPlatformName()
	{
		// Builds the implicit-grant authorize URL: response_type=token makes the service return
		// the token in the redirect URL's fragment, which parseAuthCallback extracts. Only the app
		// key is URL-encoded; the redirect URI goes in as stored.
		return "https://graph.renren.com/oauth/authorize?client_id=" + urlEncode(appKey)
	            + "&redirect_uri=" + redirectUri
	            + "&response_type=token&display=touch"
	            + "&scope=publish_share,photo_upload";
	}
	
	@Override
	public boolean checkAuthResult(Bundle resultData)
	{
		if (resultData != null) {
			// The token is handed to setToken and then read back through the token field. An empty
			// or missing value clears token to null and the call reports false, leaving expiresIn
			// untouched.
			setToken(resultData.getString("access_token"));
			setExpiresInSeconds(resultData.getString("expires_in"));
			
			if (token == null || token.equals("")){
				token = null;
				return false;
			} else {
				expiresIn = resultData.getString("expires_in");
				return true;
			}
		} else {
			return false;
		}
	}
	
	public Bundle parseAuthCallback(String originalUrl)
	{
		// Only URLs that start with the redirect URI are treated as the auth callback; any other
		// URL returns null.
		if(originalUrl != null && originalUrl.startsWith(redirectUri))
		{
			// The token arrives in the fragment, so only the text between the first '#' and any
			// next one is parsed. For example, redirectUri#access_token=abc&expires_in=3600 yields
			// access_token=abc&expires_in=3600, and checkAuthResult reads those two keys from the
			// resulting Bundle.
			String[] tmp = originalUrl.split("#");
	  	    if(tmp.length>=2)
	  	    {
	  	    	return parseQueryString(tmp[1]);
	  	    }
  	    }
  	    return null;
	}

	// MD5 over the sorted "key=value" pairs followed by the secret, as hex
	public String sign(Map<String, String> params, String secret) {
        // Pairs are sorted as whole key=value strings, so map iteration order does not matter.
        // With params format=JSON and v=1.0, the signed text is format=JSONv=1.0 followed by the
        // secret.
        List<String> paramList = new ArrayList<String>(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            paramList.add(entry.getKey() + "=" + entry.getValue());
        }
        Collections.sort(paramList);

        StringBuffer buffer = new StringBuffer();
        for (String s : paramList) {
            buffer.append(s);
        }
        buffer.append(secret);

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            StringBuffer buf = new StringBuffer();
            try {
                // Each digest byte becomes two lowercase hex digits, high nibble first: 0x0A gives
                // 0a and 0xFF gives ff. The 16-byte MD5 therefore yields 32 characters.
                byte[] array = md.digest(buffer.toString().getBytes("UTF-8"));

                for (byte b : array) {
                    buf.append(Integer.toHexString((b & 0xF0) >>> 4));
                    buf.append(Integer.toHexString((b & 0x0F)));
                }
            } catch (Throwable e) {
                // If UTF-8 encoding throws, the same digest is taken over the platform default
                // charset bytes.
                byte[] array = md.digest(buffer.toString().getBytes());
                for (byte b : array) {
                    buf.append(Integer.toHexString((b & 0xF0) >>> 4));
                    buf.append(Integer.toHexString((b & 0x0F)));
                }
            }
            return buf.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
	
	@Override
	public DataBearer getApi()
	{
		// Each fetchUserId call here may post users.getLoggedInUser when no id is cached; the
		// second call reuses the id once the first has cached it.
		Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", getToken());
        params.put("format", "JSON");
        params.put("method", "users.getProfileInfo");
        params.put("uid", fetchUserId());
        params.put("v", "1.0");
        String sig = sign(params,appSecret);
        
        if(sig == null || sig.equals(""))
        {
        	status = 16386;
			return null;
        }
        HashMap<String, String> props = new HashMap<String, String>();
		props.put("method", "users.getProfileInfo");
		props.put("v", "1.0");
		props.put("access_token", urlEncode(getToken()));
		props.put("format", "JSON");
		props.put("uid", urlEncode(fetchUserId()));
		props.put("sig", urlEncode(sig));
		String net = BlogUtils.getResponseText(netCore.HttpPost("https://api.renren.com/restserver.do", props, null));
		if(net==null || net.equals(""))
	  	{
	  		status = 16386;
			return null;
	  	}
		DataBearer bearer=new DataBearer();
		try{
			JSONObject obj = (JSONObject)new JSONTokener(net).nextValue();
			// An error_code response is mapped. Otherwise all four profile fields are required:
			// getString throws when one is missing, and the catch ends with 16386.
			if(obj.has("error_code"))
			{
	  			int errorCode = obj.getInt("error_code");
	  			status = mapErrorCode(errorCode);
	  			return null;
			}else
			{
				bearer.id=obj.getString("uid");
				bearer.name=obj.getString("name");
				bearer.nickname = obj.getString("network_name");
				bearer.headUrl = obj.getString("headurl");
				// Tags the result with this class's authType.
				bearer.blogType=authType;
				return bearer;
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		status = 16386;
		return null;
	}
	
	@Override
	public String publish(String name, String imagePath, Float latitude, Float longitude)
	{
		// A photo path is required before anything is signed.
		if(imagePath == null || imagePath.equals(""))
		{
			status = 16386;
			return null;
		}
		// A null caption becomes "test", and CR and LF are removed, so a multi-line caption is
		// posted as one line.
		if(name == null)
			name = "test";
		name = name.replace("\r","");
		name = name.replace("\n","");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "photos.upload");
        params.put("v", "1.0");
        params.put("access_token", getToken());
        params.put("format", "JSON");
        params.put("caption", name);
        String sig = sign(params,appSecret);
        
        if(sig == null || sig.equals(""))
        {
        	status = 16386;
			return null;
        }
        HashMap<String, String> props = new HashMap<String, String>();
		props.put("method", "photos.upload");
		props.put("v", "1.0");
		props.put("access_token", getToken());
		props.put("format", "JSON");
		props.put("caption", name);
		props.put("sig", urlEncode(sig));
		// The file travels as a single form part named upload; m_data holds the path, and
		// m_filename is derived from it by NetCore2.GetSubFileName.
		ArrayList<NetCore2.FormData> list = new ArrayList<NetCore2.FormData>();
		NetCore2.FormData data = new NetCore2.FormData();
		data.m_name = "upload";
		data.m_filename = NetCore2.GetSubFileName(imagePath);
		data.m_data = imagePath;
		list.add(data);
		String net = BlogUtils.getResponseText(netCore.HttpPost("https://api.renren.com/restserver.do", props, list));
		if(net==null || net.equals(""))
	  	{
	  		status = 16386;
			return null;
	  	}

		try{
			JSONObject jsonResult=(JSONObject)new JSONTokener(net).nextValue();
			if(jsonResult.has("error_code"))
			{
				int errorCode = jsonResult.getInt("error_code");
				status = mapErrorCode(errorCode);
				return null;
			}
			else
			{
				// Success returns the raw response text for the caller to parse.
				return net;
			}
			
		}catch(Throwable e){
			e.printStackTrace();
		}
		status = 16386;
		return null;
	}
	
	public String shareContent(String comment, int type, String ugcId)
	{
		// ugcId is required; type is sent as its decimal string, and a null comment becomes
		// "test".
		if(ugcId == null || ugcId.equals(""))
		{
			status = 16386;
			return null;
		}
		if(comment == null)
			comment = "test";
		Map params = new HashMap();
		params.put("method", "share.share");
        params.put("v", "1.0");
        params.put("type", "" + type);
        params.put("access_token", getToken());
        params.put("format", "JSON");
        params.put("ugc_id", ugcId);
        params.put("user_id", fetchUserId());
        params.put("comment", comment);
        // The signature uses the raw comment while the posted copy URL-encodes it, the same split
        // as for the token.
        String sig = sign(params,appSecret);
        
        if(sig == null || sig.equals(""))
        {
        	status = 16386;
			return null;
        }
        HashMap props = new HashMap();
        props.put("method", "share.share");
        props.put("v", "1.0");
        props.put("type", "" + type);
		props.put("access_token", urlEncode(getToken()));
		props.put("format", "JSON");
		props.put("ugc_id", ugcId);
		props.put("user_id", fetchUserId());
		props.put("comment", urlEncode(comment));
		props.put("sig", urlEncode(sig));
		String net = BlogUtils.getResponseText(netCore.HttpPost("https://api.renren.com/restserver.do", props, null));
		if(net==null || net.equals(""))
	  	{
	  		status = 16386;
			return null;
	  	}
		try{
			JSONObject jsonResult=(JSONObject)new JSONTokener(net).nextValue();
			if(jsonResult.has("error_code"))
			{
				int errorCode = jsonResult.getInt("error_code");
				status = mapErrorCode(errorCode);
				return null;
			}
			else
			{
				return net;
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		status = 16386;
		return null;
	}
	
	@Override
	public FriendPage requestToken(int pageIndex,int pageSize)
	{
		// pageIndex is the number of friends already loaded; derive the page number, page size and offset
		int index = 1;
		// Maps the count already loaded onto the service's page/count pair. When that count is a
		// multiple of pageSize, the next regular page is requested: 40 loaded with pageSize 20
		// gives page 3, count 20, offset 40. Otherwise, up to 500 loaded, page 2 with a count
		// equal to the loaded number returns the next block: 30 loaded gives page 2, count 30,
		// items 30 to 59. Above 500, it switches to 500-sized pages: 730 loaded gives page 2,
		// count 500, offset 500. A pageSize of 0 throws ArithmeticException here.
		int pageIndex2 = pageIndex;
        int pageSize2 = pageSize;
        if(pageIndex2 % pageSize2 == 0)
        {
            index = pageIndex2 / pageSize2 + 1;
        } else
        if(pageIndex2 <= 500)
        {
            index = 2;
            pageSize2 = pageIndex2;
        } else
        {
            index = pageIndex2 / 500 + 1;
            pageIndex2 = (index - 1) * 500;
            pageSize2 = 500;
        }
        Map params = new HashMap();
        params.put("method", "friends.getFriends");
        params.put("v", "1.0");
        params.put("access_token", getToken());
        params.put("format", "JSON");
        params.put("page", index + "");
        params.put("count", pageSize2 + "");
        String sig = sign(params,appSecret);
        
        if(sig == null || sig.equals(""))
        {
        	status = 16386;
			return null;
        }
        HashMap props = new HashMap();
        props.put("method", "friends.getFriends");
        props.put("v", "1.0");
		props.put("access_token", urlEncode(getToken()));
		props.put("format", "JSON");
		props.put("page", index + "");
		props.put("count", pageSize2 + "");
		props.put("sig", urlEncode(sig));
		String net = BlogUtils.getResponseText(netCore.HttpPost("https://api.renren.com/restserver.do", props, null));
		if(net==null || net.equals(""))
	  	{
	  		status = 16386;
			return null;
	  	}
		FriendPage friendpage=null;
		try
		{
			// A list comes back as a JSON array and an error as an object. An object without
			// error_code, or any other value, ends as 16386.
			Object obj = new JSONTokener(net).nextValue();
			if(obj instanceof JSONObject)
			{
				if(((JSONObject)obj).has("error_code"))
				{
					int errorCode = ((JSONObject)obj).getInt("error_code");
					status = mapErrorCode(errorCode);
					return null;
				}
			}else
			{
				if(obj instanceof JSONArray)
				{
					friendpage=new FriendPage();
					friendpage.offset=pageIndex2;
					// total is left unknown as -1; offset is the recomputed start of this page,
					// which can differ from pageIndex.
					friendpage.total=-1;
					friendpage.friends=new ArrayList<DataBearer>();
					JSONArray array=(JSONArray)obj;
					for(int i=0;i<array.length();i++)
					{
						JSONObject jsonobj = array.getJSONObject(i);
						DataBearer friend=new DataBearer();
						friend.blogType=authType;
						friend.headUrl=jsonobj.getString("headurl");
						friend.id=jsonobj.getString("id");
						friend.name=jsonobj.getString("name");
						// The response gives one name, used for both name and nickname.
						friend.nickname=friend.name;
						friendpage.friends.add(friend);
					}
					return friendpage;
				}
				status = 16386;
				return null;
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		status = 16386;
		return null;
	}
	
	public void handleActivityResult(int requestCode, int resultCode, Intent data, int requestCode2)
	{
		// Acts only on the matching request code, result code 12289 and a _BLOG_TYPE_ extra of 8,
		// the same value as this class's authType. Any other result is ignored without a callback.
		if(requestCode==requestCode2)
		{
			if(resultCode == 12289)
			{
				if(data.getIntExtra("_BLOG_TYPE_", 0)==8)
				{
					final boolean result=checkAuthResult(data.getExtras());
					if(result)
					{
						if(progressDialog!=null)
						{
							progressDialog.dismiss();
							progressDialog=null;
						}
						// The dialog is built on appContext and is non-cancelable, so the user
						// waits for the profile fetch.
						progressDialog=new ProgressDialog(appContext);
						progressDialog.setCancelable(false);
						progressDialog.setMessage("绑定中...");
						progressDialog.show();
						// The Handler binds to the calling thread's Looper, so the completion
						// below runs there, while getApi's network work runs on the new thread.
						final Handler handler=new Handler();
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								DataBearer bearer=getApi();
								if(bearer!=null)
								{
									userId=bearer.id;
									userName=bearer.name;
								}
								handler.post(new Runnable() {
									
									@Override
									public void run() {
										if(progressDialog!=null)
										{
											progressDialog.dismiss();
											progressDialog=null;
										}
										// Success needs a token, expires_in, a user id, a user
										// name and a callback. If release5 has cleared the
										// callback meanwhile, the bind ends with status 16386 and
										// no call.
										if(token==null || token.length()<=0 || expiresIn==null || expiresIn.length()<=0 
												|| userId==null || userId.length()<=0 || userName==null || userName.length()<=0
												|| callback==null)
										{
											status=16386;
											if(callback!=null)
												callback.onFailure();
										}
										else
										{
											callback.onSuccess(token, expiresIn, userId, userName);
										}
									}
								});
							}
						}).start();
					}
					else
					{
						// A failed auth check reports failure at once, without the dialog or the
						// thread.
						status=16386;
						if(callback!=null)
							callback.onFailure();
					}
				}
			}
		}
	}
	
	public void release5()
	{
		// Ends a pending bind quietly: the dialog is dismissed, and with the callback dropped, the
		// completion runnable calls nothing.
		if(progressDialog!=null)
		{
			progressDialog.dismiss();
			progressDialog=null;
		}
		callback = null;
		System.gc();
	}

	// Maps Renren API error codes to the blog error codes
	protected int mapErrorCode(int errorCode){
    	// Several Renren codes collapse onto each blog code. Any code not listed falls back to
    	// 16386, the same value used for local failures, so callers cannot tell the two apart.
    	int retCode;
    	switch (errorCode)
    	{
	    	case 107:
	    		retCode = 20483;
	    		break;
	    	case 2002:
	    	case 2000:
	    	case 2001:
	    		retCode = 20488;
	    		break;
	    	case 10510:
	    	case 10402:
	    	case 20000:
	    		retCode = 20485;
	    		break;
	    	case 10602:
	    	case 10607:
	    	case 10401:
	    		retCode = 20484;
	    		break;
	    	case 4:
	    	case 10901:
	    	case 10400:
	    	case 10702:
	    	case 20308:
	    		retCode = 20487;
	    		break;
	    	default:
	    		retCode = 16386;
	    		break;
    	}
    	return retCode;
    }
	
}
