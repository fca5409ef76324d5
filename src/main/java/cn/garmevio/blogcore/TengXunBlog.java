/*
 * Binds an account on the Tencent Weibo open API through the OAuth2 implicit flow, then reads the
 * user profile, publishes text or picture posts and pages through followed users. The authorize
 * URL from getPlatformName is opened elsewhere, parseCallback turns the redirect fragment into a
 * Bundle, and onActivityResult feeds it to checkAuthResult before fetching the profile on a worker
 * thread. token, openId and the name fields are shared object state filled during binding and read
 * by every later request. Failures are reported by setting the inherited status field and
 * returning null.
 */
package cn.garmevio.blogcore;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.garmevio.tianutils.NetCore2;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TengXunBlog extends BaseBlog {
	
	/**
	 * Filled from the authorize redirect by checkAuthResult; sent as the openid parameter on every
	 * API call.
	 */
	protected String openId;
	protected String openKey;
	protected String userName;
	protected String nickName;
	/**
	 * Raw expires_in string kept only so it can be handed to the listener unchanged.
	 */
	protected String expiresIn;
	
	private TengXunBlog.TengXunBindListener listener;
	private ProgressDialog progressDialog;
	
	private String appId = ApiKeys.TENGXUN_APP_ID;
	private String appSecret = ApiKeys.TENGXUN_APP_SECRET;
	private String redirectUri = ApiKeys.TENGXUN_REDIRECT_URI;
	
	public interface TengXunBindListener{
		void onSuccess(String token, String expiresIn, String openId, String userName, String nickName);
		void onFailed();
	}
	
	public TengXunBlog(Context context){
		super(context);
		// The value 2 is also what onActivityResult requires in the _BLOG_TYPE_ extra before it
		// accepts a result.
		authType = 2;
	}
	
	public void setListener(TengXunBlog.TengXunBindListener Listener){
		listener = null;
		listener = Listener;
	}
	
	public void setOpenId(String OpenId){
		openId = OpenId;
	}
	
	public String getOpenId(){
		return openId;
	}
	
	public void setOpenKey(String OpenKey){
		openKey = OpenKey;
	}
	
	public String getOpenKey(){
		return openKey;
	}
	
	@Override
	public String getPlatformName() {
		// Builds the implicit-grant authorize URL; response_type=token makes the token come back
		// in the redirect fragment, which parseCallback reads.
		return "https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=" + appId
				+ "&redirect_uri="
				+ redirectUri
				+ "&response_type=token";
	}

	@Override
	public boolean checkAuthResult(Bundle b) {
		// The token must be stored before it is checked, because the check below reads the token
		// field set through setToken.
		if (b == null) return false;
		
		setToken(b.getString("access_token"));
		setExpiresInSeconds(b.getString("expires_in"));
		setOpenId(b.getString("openid"));
		setOpenKey(b.getString("openkey"));
		
        if (token == null || token.equals("")) {
        	// An empty token is normalised to null so later length checks in onActivityResult fail
        	// consistently.
        	token = null;
            return false;
        }
        
        expiresIn = b.getString("expires_in");
        
        return true;
	}

	public Bundle parseCallback(String url) {
		// Only redirects to the configured URI are parsed; any other URL gives null, so callers
		// can pass every loaded URL through here.
		if (url == null || !url.startsWith(redirectUri))
            return null;

        // The parameters sit after '#', e.g. "<redirect>#access_token=abc&expires_in=600" yields a
        // Bundle with both keys; a URL without '#' gives null.
        String[] tmp = url.split("#");
        if (tmp.length >= 2) {
        	return parseQueryString(tmp[1]);
        } else {
            return null;
        }
	}

	@Override
	public BlogUser getApi() {
		String url = "https://open.t.qq.com/api/user/info?format=json"
				+ "&oauth_consumer_key=" + appId
				+ "&access_token=" + getToken()
				+ "&openid=" + getOpenId()
				+ "&clientip=" + "127.0.0.1"
				+ "&oauth_version=" + "2.a"
				+ "&scope=" + "all";

		String results = ResponseUtils.getString(netCore.HttpGet(url));
		if (results != null && !results.equals("")) {
			try {
				JSONTokener json_parser = new JSONTokener(results);
				JSONObject json_object = (JSONObject) json_parser.nextValue();
				// A "data" object marks success; otherwise the ret/errcode pair is translated into
				// status.
				if(json_object.has("data")){
					JSONObject data = json_object.getJSONObject("data");
					BlogUser user = new BlogUser();
					user.uid = data.getString("openid");
					user.userName = data.getString("name");
					user.nickName = data.getString("nick");
					user.avatar = data.getString("head");
					if(user.avatar != null && !user.avatar.equals("")){
						// "/100" is appended only when the head URL is non-empty, so an empty
						// avatar stays empty.
						user.avatar = user.avatar + "/100";
					}
					user.authType = authType;
					return user;
				}
				else{
					status = mapErrorCode(json_object.getInt("ret"), json_object.getInt("errcode"));
					return null;
				}
			} 
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// Reached on an empty response or any parse exception, including a missing ret or errcode.
		status = 16386;
        
        return null;
	}

	@Override
	public String publish(String content, String path, Float longitude, Float altitude) {
		
		if(content == null) {
			// A null body is replaced with "test" so the content parameter is always present.
			content = "test";
		}
		
		String publishUrl = null;
		if(path == null || !new File(path).exists()){
			publishUrl = "https://open.t.qq.com/api/t/add";
			// Nulling path makes every later path check treat a missing file the same as no file,
			// selecting the text endpoint.
			path = null;
		}
		else{
			publishUrl = "https://open.t.qq.com/api/t/add_pic";
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oauth_consumer_key", appId);
		params.put("access_token", getToken());
		params.put("openid", getOpenId());
		params.put("clientip", getClientIp());
		params.put("oauth_version", "2.a");
		params.put("scope", "all");
		params.put("format", "json");
		
		if(path != null){
			// Carriage returns and newlines are stripped only for picture posts; text posts keep
			// them.
			params.put("content", content.replace("\r", "").replace("\n", ""));
		}
		else{
			params.put("content", content);
		}
		
		if(longitude != null && altitude != null){
			params.put("longitude", longitude.toString());
			// The altitude argument fills the latitude field, and both are sent only when both are
			// non-null.
			params.put("latitude", altitude.toString());
		}
		
		ArrayList<NetCore2.FormData> form_data = null;
		if(path != null){
			form_data = new ArrayList<NetCore2.FormData>();

			NetCore2.FormData x = new NetCore2.FormData();
			x.m_name = "pic";
			x.m_filename = NetCore2.GetSubFileName(path);
			x.m_data = path;
			form_data.add(x);
		}	
		
		String results = ResponseUtils.getString(netCore.HttpPost(publishUrl, params, form_data));
		if (results != null && !results.equals("")) {
			try {
				JSONTokener json_parser = new JSONTokener(results);
				JSONObject json_object = (JSONObject) json_parser.nextValue();
				if(json_object.has("msg")){
					if(json_object.getString("msg").equals("ok")){
						return results;
					}
					else{
						status = mapErrorCode(json_object.getInt("ret"), json_object.getInt("errcode"));
						// mapErrorCode returns 12289 for ret 0/errcode 0 and for ret 4/errcode 12,
						// so both of those pairs also return the raw response as success.
						if(status == 12289){
							return results;
						}
						return null;
					}
				}
			} 
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// Reached when the body is empty, has no "msg" key, or cannot be parsed.
		status = 16386;
		
		return null;
	}
	
	// Loopback, LAN and broadcast-looking addresses are replaced by a public one
	protected String getClientIp() {
		String ip = getLocalIp();
		if (ip == null || ip.equals("") || ip.startsWith("127") 
				|| ip.startsWith("192") || ip.startsWith("255")) {
			ip = "8.8.8.8";
		}
		
		return ip;
	}

    public static String getLocalIp() {
    	try {
            // Returns the first non-loopback address of the first interface that has one, in
            // enumeration order; it may be an IPv6 literal. Any exception while enumerating is
            // logged and gives null.
            for (Enumeration<NetworkInterface> en = 
            		NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = 
                		intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Throwable ex) {
        	ex.printStackTrace();
        }
        
        return null;
    }

	@Override
	public FriendPage requestToken(int start, int nums) {
		// Despite its name this returns one page of followed users, using reqnum as page size and
		// startindex as offset.
		String url = "https://open.t.qq.com/api/friends/idollist?format=json"
				+ "&oauth_consumer_key=" + appId
				+ "&access_token=" + getToken()
				+ "&openid=" + getOpenId()
				+ "&clientip=" + "127.0.0.1"
				+ "&oauth_version=" + "2.a"
				+ "&scope=" + "all"
				+ "&reqnum=" + nums
				+ "&startindex=" + start;

		String results = ResponseUtils.getString(netCore.HttpGet(url));
		if (results != null && !results.equals("")) {
			try {
				JSONTokener json_parser = new JSONTokener(results);
				JSONObject json_object = (JSONObject) json_parser.nextValue();
				if(json_object.has("data")){
					JSONObject data = json_object.getJSONObject("data");
					
					FriendPage friendPage = new FriendPage();
					
					// Trace: start 0 with 30 entries gives next 31 when hasnext is 0, and 30 when
					// it is 1, after the size is added below.
					if (data.getInt("hasnext")==0) { // 0有下一页，1没有。。
						friendPage.next = start+1;
					}
					else{
						friendPage.next = start;
					}
					
					friendPage.start = start;
					friendPage.friends = new ArrayList<BlogUser>();
					
					JSONArray array = data.getJSONArray("info");
					int size = array.length();
					for(int i = 0; i < size; i++){
						JSONObject friendJson = array.getJSONObject(i);
						BlogUser user = new BlogUser();
						user.authType = authType;
						user.avatar = friendJson.getString("head");
						if(user.avatar != null && !user.avatar.equals("")){
							user.avatar = user.avatar + "/100";
						}
						user.uid = friendJson.getString("openid");
						user.userName = friendJson.getString("name");
						user.nickName = friendJson.getString("nick");

						friendPage.friends.add(user);
					}
					
					friendPage.next += friendPage.friends.size();
					
					return friendPage;
					
				}
				else{
					// A response without "data" maps ret/errcode into status and yields null
					// rather than an empty page.
					status = mapErrorCode(json_object.getInt("ret"), json_object.getInt("errcode"));
					return null;
				}
			} 
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		status = 16386;
        
        return null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, int reqCode) {
		// Only results for this request code, with result 12289 and a platform tag matching
		// authType 2, are handled; anything else is ignored silently.
		if (requestCode == reqCode){
			if (resultCode == 12289 && data.getIntExtra("_BLOG_TYPE_", 0) == 2){
				if(checkAuthResult(data.getExtras())){
					// Any earlier dialog is dismissed first so only one binding dialog is shown.
					if(progressDialog != null){
						progressDialog.dismiss();
						progressDialog = null;
					}

					progressDialog = new ProgressDialog(appContext);
					progressDialog.setCancelable(false);
					progressDialog.setMessage("绑定中...");
					progressDialog.show();
					
					// The no-argument Handler binds to the calling thread's Looper, so this must
					// run on a Looper thread such as the UI thread; the profile request runs on
					// the worker thread and the listener is called back here.
					final Handler handler = new Handler();
				    Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							BlogUser user = getApi();
							if(user != null){
								// If getApi fails these fields keep whatever values they held
								// before.
								userName = user.userName;
								nickName = user.nickName;
							}
							
							handler.post(new Runnable() {
								@Override
                	        	public void run() {
                	        		if(progressDialog != null){
                	        			progressDialog.dismiss();
                	        			progressDialog = null;
                	        		}
                	        		
                	        		// Success needs all five values non-empty and a listener;
                	        		// otherwise status is set to 16386 and onFailed is called if a
                	        		// listener exists.
                	        		if(token != null && token.length() > 0 && expiresIn != null && expiresIn.length() > 0 && openId != null && openId.length() > 0
                	        				&& userName != null && userName.length() > 0 && nickName != null && nickName.length() > 0
                	        				&& listener != null){
                	        			listener.onSuccess(token, expiresIn, openId, userName, nickName);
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

	public void release6() {
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}

		// Clearing the listener means a binding thread still running will finish without calling
		// back.
		listener = null;
		
		System.gc();
	}

	// Maps the ret/errcode pair of a response to a status code
	protected int mapErrorCode(int code, int subCode) {
		
		// Each ret/errcode pair returns its own status code; any pair not listed, including an
		// unknown errcode under a known ret, falls through to 16386.
		if(code == 1 && subCode == 2){
			return 20484;
		}
		
		if(code == 1 && subCode == 9){
			return 20482;
		}
		
		if(code == 1 && subCode == 10){
			return 20481;
		}
		
		if(code == 4 && subCode == 4){
			return 20485;
		}
		
		if(code == 4 && subCode == 9){
			return 20486;
		}
		
		if(code == 4 && subCode == 10){
			return 20487;
		}
		
		if(code == 4 && (subCode == 13 || subCode == 67)){
			return 20489;
		}
		
		if(code == 4 && subCode == 12){
			return 12289;
		}
		
		if(code == 3 && (subCode == 34 || subCode == 36 || subCode == 37 || subCode == 38 || subCode == 40)){
			return 20488;
		}

        if(code == 0 && subCode == 0){
			//发表成功
			return 12289;
		}
		
		return 16386;
	}
}
