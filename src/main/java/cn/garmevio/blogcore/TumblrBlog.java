/*
 * Binds a Tumblr account through three-legged OAuth 1.0a and then reads the user, posts text or
 * photos to the user's blog, and pages through followed blogs. requestAuthUrl fetches a request
 * token on a worker thread and delivers the authorize URL by Handler message; parseCallback and
 * checkAuthResult take the verifier from the callback; fetchAccessToken then trades request token
 * plus verifier for the access token. Each API method calls fetchAccessToken first, which makes a
 * request only while the token or secret is missing. getApi also sets blogHost, which publish
 * needs for its post URL. Errors store the response's meta status in status and return null.
 */
package cn.garmevio.blogcore;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.garmevio.tianutils.NetCore2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TumblrBlog extends BaseBlog {
	
	/**
	 * what value of the message sent by requestAuthUrl; its obj is the authorize URL or null.
	 */
	public static final int MESSAGE_AUTH_URL = 1;
	
	/**
	 * Set by getApi to "<name>.tumblr.com" and used to build the post URL in publish.
	 */
	protected String blogHost;
	protected String userName;

	private ProgressDialog progressDialog;
	private TumblrBindListener listener;
	
	private String consumerKey = ApiKeys.TUMBLR_CONSUMER_KEY;
	private String consumerSecret = ApiKeys.TUMBLR_CONSUMER_SECRET;
	private String callbackUrl = ApiKeys.TUMBLR_CALLBACK_URL;
	
	/**
	 * Temporary token from requestRequestToken, kept between the authorize step and the
	 * access-token exchange.
	 */
	protected OAuthToken requestToken = null;
	protected String tokenSecret = null;
	/**
	 * Set from the callback by checkAuthResult and sent when exchanging for the access token.
	 */
	protected String oauthVerifier = null;
	
	public interface TumblrBindListener{
		void onSuccess(String token, String tokenSecret, String blogHost, String userName);
		void onFailed();
	}

	public TumblrBlog(Context context){
		super(context);
		// The value 128 is what onActivityResult requires in the _BLOG_TYPE_ extra.
		authType = 128;
	}
	
	public String getBlogHost() {
		return blogHost;
	}

	public void setBlogHost(String blogHost) {
		this.blogHost = blogHost;
	}

	public void setListener(TumblrBlog.TumblrBindListener Listener){
		listener = null;
		listener = Listener;
	}

	@Override
	public String getPlatformName() {
		return null;
	}

	public void requestAuthUrl(final Handler handler){
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs the network call off the calling thread; requestToken is replaced only on a
				// non-empty response, so a token from an earlier call stays in place if this one
				// fails.
				requestRequestToken();
				String authUrl = requestToken != null
						? "https://www.tumblr.com/oauth/authorize?oauth_token=" + requestToken.token + "&relogin=true"
						: null;
				Message msg = new Message();
				msg.what = MESSAGE_AUTH_URL;
				msg.obj = authUrl;
				handler.sendMessage(msg);
			}
		});

		t.start();
	}
	
	public void requestRequestToken(){
		ArrayList<NameValuePair> extra_param = new ArrayList<NameValuePair>();
		extra_param.add(new NameValuePair("oauth_callback", callbackUrl));
		ArrayList<NameValuePair> params = buildSignedParams("POST", "https://www.tumblr.com/oauth/request_token", consumerKey, consumerSecret, null, extra_param);
		
		HashMap<String, String> data = new HashMap<String, String>();
		for(int i = 0; i < params.size(); i++){
			// Each parameter value is oauthEncoded before it goes into the form map.
			data.put(params.get(i).getKey(), oauthEncode(params.get(i).getValue()));
		}
		
		String result = ResponseUtils.getString(netCore.HttpPost("https://www.tumblr.com/oauth/request_token", data, null));
		
		if(result != null && !result.equals("")){
			// The response body is a query string carrying oauth_token and oauth_token_secret.
			Bundle data2 = parseQueryString(result);
			requestToken = new OAuthToken();
			requestToken.token = data2.getString("oauth_token");
			requestToken.tokenSecret = data2.getString("oauth_token_secret");
		}
	}
	
	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	public void fetchAccessToken(){

		// The exchange runs only while token or secret is empty, so every API method can call this
		// first without repeating it after binding.
		if(token == null || token.equals("") || tokenSecret == null || tokenSecret.equals("")){
			ArrayList<NameValuePair> extra_param = new ArrayList<NameValuePair>();
			extra_param.add(new NameValuePair("oauth_verifier", oauthVerifier));
			ArrayList<NameValuePair> params = buildSignedParams("POST", "https://www.tumblr.com/oauth/access_token", consumerKey, consumerSecret, requestToken, extra_param);
		
			HashMap<String, String> data = new HashMap<String, String>();
			for(int i = 0; i < params.size(); i++){
				data.put(params.get(i).getKey(), oauthEncode(params.get(i).getValue()));
			}
		
			String result = ResponseUtils.getString(netCore.HttpPost("https://www.tumblr.com/oauth/access_token", data, null));
		
			if(result != null && !result.equals("")){
				Bundle data2 = parseQueryString(result);
				setToken(data2.getString("oauth_token"));
				setTokenSecret(data2.getString("oauth_token_secret"));
				// Long.MAX_VALUE is stored as the expiry time.
				setExpireTime(Long.MAX_VALUE);
			}
		}
	}

	public Bundle parseCallback(String url) {
		if (url == null || !url.startsWith(callbackUrl))
            return null;

        // The split uses a regex, so '?' must be escaped;
        // "<callback>?oauth_token=a&oauth_verifier=b" yields those two keys, and a URL without a
        // query gives null.
        String[] tmp = url.split("\\?");
        if (tmp.length >= 2) {
        	return parseQueryString(tmp[1]);
        } else {
            return null;
        }
	}

	@Override
	public boolean checkAuthResult(Bundle b) {
		// requestRequestToken must have produced requestToken before this runs; success depends
		// only on that request token, not on the verifier read here.
		oauthVerifier = b.getString("oauth_verifier");
		
		if (requestToken.token == null || requestToken.token.equals("")) {
			requestToken.token = null;
        	return false;
        }
		
		return true;
	}

	@Override
	public BlogUser getApi() {
		fetchAccessToken();
		
		ArrayList<NameValuePair> params = buildSignedParams("GET", "https://api.tumblr.com/v2/user/info", consumerKey, consumerSecret, new OAuthToken(token, tokenSecret), null);
		
		String requestUrl = "https://api.tumblr.com/v2/user/info";
		
		requestUrl += "?";
		// Signed OAuth parameters go in the query string, joined by '&' with each value
		// oauthEncoded.
		for (int i = 0; i < params.size(); i++) {
			if (i > 0) {
				requestUrl += "&";
			}
			requestUrl += params.get(i).getKey() + "=" + oauthEncode(params.get(i).getValue());
		}

		String results = ResponseUtils.getString(netCore.HttpGet(requestUrl));
		if (results != null && !results.equals("")) {
			try {
				JSONTokener json_parser = new JSONTokener(results);
				JSONObject json = (JSONObject) json_parser.nextValue();
				if(getStatusCode(json) == 200){
					JSONObject data = json.getJSONObject("response").getJSONObject("user");
					
					BlogUser user = new BlogUser();
					// The blog name serves as nickName and also builds blogHost and the avatar
					// lookup, which costs a second request.
					user.nickName = data.getString("name");//无法获取用户名
					setBlogHost(data.getString("name") + ".tumblr.com");
					user.avatar = getAvatarUrl(data.getString("name") + ".tumblr.com");
					user.authType = authType;
					return user;
				}
				else{
					// The raw meta status, such as 401, is stored unmapped; an empty response or
					// parse error returns null without changing status.
					status = getStatusCode(json);
				}
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	public String getAvatarUrl(String blogHost) {
		if(blogHost != null && !blogHost.equals("")){
			String requestUrl = "http://api.tumblr.com/v2/blog/" + blogHost + "/avatar?callback=avatar_url";
			String result = ResponseUtils.getString(netCore.HttpGet(requestUrl));
			// The response is wrapped in the avatar_url(...) callback
			if(result != null && result.startsWith("avatar_url")){
				// Keeps the text between the first '(' and the next ')', so "avatar_url({...})"
				// yields the JSON inside.
				result = result.split("\\(")[1].split("\\)")[0];
				try {
					JSONTokener json_parser = new JSONTokener(result);
					JSONObject json = (JSONObject) json_parser.nextValue();
					// This endpoint treats meta status 301 as success, with the image URL in
					// response.avatar_url.
					if(getStatusCode(json) == 301){
						return json.getJSONObject("response").getString("avatar_url");
					}
					else{
						status = getStatusCode(json);
					}
				}
				catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	public String publish(String content, String path, Float longitude, Float altitude) {
		fetchAccessToken();
		
		// When blogHost is unknown, getApi is called only for its side effect of setting it.
		if(blogHost == null){
			getApi();
		}
		
		if(content == null){
			content = "";
		}

		String requestUrl = "https://api.tumblr.com/v2/blog/" + blogHost + "/post";
		ArrayList<NameValuePair> extra_param = null;
		
		// An existing file makes a photo post with the text as caption; otherwise a text post with
		// the text as body.
		if(path != null && new File(path).exists()){
			extra_param = new ArrayList<NameValuePair>();
			extra_param.add(new NameValuePair("type", "photo"));
			extra_param.add(new NameValuePair("caption", content));
		}
		else{
			extra_param = new ArrayList<NameValuePair>();
			extra_param.add(new NameValuePair("type", "text"));
			extra_param.add(new NameValuePair("body", content));
		}
		
		ArrayList<NameValuePair> params = buildSignedParams("POST", requestUrl, consumerKey, consumerSecret, new OAuthToken(token, tokenSecret), extra_param);
		
		HashMap<String, String> data = new HashMap<String, String>();
		for(int i = 0; i < params.size(); i++){
			data.put(params.get(i).key, oauthEncode(params.get(i).value));
		}
		
		ArrayList<NetCore2.FormData> form_data = null;
		
		if(path != null && new File(path).exists()){
			form_data = new ArrayList<NetCore2.FormData>();

			NetCore2.FormData x = new NetCore2.FormData();
			// The file is sent as the multipart part named "data", alongside the signed form
			// fields.
			x.m_name = "data";
			x.m_filename = NetCore2.GetSubFileName(path);
			x.m_data = path;
			form_data.add(x);
		}
		
		String result = ResponseUtils.getString(netCore.HttpPost(requestUrl, data, form_data));
		if(result != null && !result.equals("")){
			try {
				JSONTokener json_parser = new JSONTokener(result);
				JSONObject json = (JSONObject) json_parser.nextValue();
				// A post counts as created only on meta status 201; the raw response is returned
				// on success.
				if(getStatusCode(json) == 201){
					return result;
				}
				else{
					status = getStatusCode(json);
				}
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}

	@Override
	public FriendPage requestToken(int start, int nums) {
		fetchAccessToken();
		
		ArrayList<NameValuePair> extra_param = new ArrayList<NameValuePair>();
		extra_param.add(new NameValuePair("limit", String.valueOf(nums)));
		extra_param.add(new NameValuePair("offset", String.valueOf(start)));
		ArrayList<NameValuePair> params = buildSignedParams("GET", "https://api.tumblr.com/v2/user/following", consumerKey, consumerSecret, new OAuthToken(token, tokenSecret), extra_param);
		
		String requestUrl = "https://api.tumblr.com/v2/user/following";
		
		requestUrl += "?";
		for (int i = 0; i < params.size(); i++) {
			if (i > 0) {
				requestUrl += "&";
			}
			requestUrl += params.get(i).getKey() + "=" + oauthEncode(params.get(i).getValue());
		}
		
		String results = ResponseUtils.getString(netCore.HttpGet(requestUrl));
		if (results != null && !results.equals("")) {
			try {
				JSONTokener json_parser = new JSONTokener(results);
				JSONObject json = (JSONObject) json_parser.nextValue();
				if(getStatusCode(json) == 200){
					
					FriendPage friendPage = new FriendPage();
					
					// next is set to the requested page size, not to an offset; start echoes the
					// request.
					friendPage.next = nums;
					friendPage.start = start;
					friendPage.friends = new ArrayList<BlogUser>();
					
					JSONArray array = json.getJSONObject("response").getJSONArray("blogs");
					int size = array.length();
					for(int i = 0; i < size; i++){
						JSONObject data = array.getJSONObject(i);
						
						BlogUser user = new BlogUser();
						user.nickName = array.getJSONObject(i).getString("name");
						user.authType = authType;
						// Each followed blog needs its own avatar request, so a page of n blogs
						// issues n extra HTTP calls.
						user.avatar = getAvatarUrl(array.getJSONObject(i).getString("name") + ".tumblr.com");
						friendPage.friends.add(user);
					}
					
					return friendPage;
				}
				else{
					status = getStatusCode(json);
				}
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	public int getStatusCode(JSONObject response){
		try {
			JSONObject meta = response.getJSONObject("meta");
			return meta.getInt("status");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		// 0 is returned when meta or its status is missing, so no success check can pass for such
		// a response.
		return 0;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, int reqCode) {	
		if (requestCode == reqCode){	
			// Accepts only this request code, result 12289 and platform tag 128, matching
			// authType.
			if (resultCode == 12289 && data.getIntExtra("_BLOG_TYPE_", 0) == 128){
				
				if(checkAuthResult(data.getExtras())){
					if(progressDialog != null){
						progressDialog.dismiss();
						progressDialog = null;
					}

					progressDialog = new ProgressDialog(appContext);
					progressDialog.setCancelable(false);
					progressDialog.setMessage("绑定中...");
					progressDialog.show();
					
					final Handler handler = new Handler();
				    Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							BlogUser user = getApi();
							if(user != null){
								// The blog name from getApi is stored as userName, and getApi has
								// also set blogHost by this point.
								userName = user.nickName;
							}
							
							handler.post(new Runnable() {
								@Override
                	        	public void run() {
                	        		if(progressDialog != null){
                	        			progressDialog.dismiss();
                	        			progressDialog = null;
                	        		}
                	        		
                	        		// Binding succeeds only when token, secret, blogHost and
                	        		// userName are all non-empty and a listener is set.
                	        		if(token != null && token.length() > 0 && tokenSecret != null && tokenSecret.length() > 0
                	        				&& blogHost != null && blogHost.length() > 0 && userName != null && userName.length() > 0
                	        				&& listener != null){
                	        			listener.onSuccess(token, tokenSecret, blogHost, userName);
                	        		}
                	        		else{
                	        			status = 16386;
                	        			if(listener != null){
                		    				listener.onFailed();
                		    			}
                	        		}
                	        	}	
                			});
						}
					});
				    t.start();
				}
				else{
					status = 16386;
					if(listener != null){
						listener.onFailed();
					}
				}
			}
		}
	}

	public void release7() {
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}

		// With the listener cleared, a binding thread that is still running finishes without
		// calling back.
		listener = null;
		
		System.gc();
	}

	// Maps an HTTP status of the response meta to a status code
	public int mapErrorCode(int code) {
		
		// 200, 201 and 301 are the statuses that getApi, publish and getAvatarUrl treat as
		// success, and all map to 12289; any unlisted status maps to 16386.
		switch(code){
			case 200:
			case 201:
			case 301:
				return 12289;
				
			case 400:
			case 401:
				return 20488;
				
			case 429:
				return 20487;
				
			default:
				return 16386;
		}
	}
}
