/*
 * Connects an Android app to Sina Weibo: it signs the user in, calls the Weibo REST API through
 * the inherited netCore, and passes share content to the installed Weibo client through the Weibo
 * SDK. Sign-in runs either as client SSO (authorize, whose reply handleActivityResult forwards to
 * ssoHandler) or as a web login whose result extras checkAuthResult reads, with a code traded for
 * a token by exchangeCode; parseCallbackUrl turns a redirect URL into such a Bundle. Both routes
 * fill token, expiresIn and uid, then getApi supplies userName and screenName, and OAuthListener
 * receives all five. Network work runs on a background thread, with results posted back through a
 * Handler and an optional progress dialog shown meanwhile. Many failure paths record a numeric
 * code in the inherited status field, mapErrorCode translating Weibo error codes into it and
 * showToast turning some of them into messages, while share outcomes reach ShareListener from the
 * activity result or from an EventCenter event.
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
import android.widget.Toast;

import cn.garmevio.framework.EventCenter;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.NetCore2;
import cn.garmevio.tianutils.NetState;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * appContext, token, status, authType and netCore, and helpers such as urlEncode, setToken,
 * setExpiresInSeconds and parseQueryString, come from the BaseBlog hierarchy; the methods here
 * share them as common state, so one call's status can be overwritten by the next.
 */
public class SinaBlog extends BaseBlog{

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    /**
     * Package that isClientInstalled looks up and that openClient launches.
     */
    public static final String PACKAGE_NAME = "com.sina.weibo";

    private String appKey = AppConfig.sinaAppKey;
    private String appSecret = AppConfig.sinaAppSecret;
    /**
     * Used as the redirect both in AuthInfo and in the login URLs; parseCallbackUrl only parses
     * URLs that start with this exact value.
     */
    private String redirectUri= AppConfig.websiteUrl;
    /**
     * Comma-separated permission list, passed to AuthInfo at construction.
     */
    private static final String SCOPES = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    /**
     * Non-null only while an SSO login started by authorize is pending; handleActivityResult
     * forwards unmatched results to it, and each SSO callback clears it.
     */
    private SsoHandler ssoHandler;
    /**
     * Request code that handleActivityResult uses to recognise a share result coming back from the
     * client.
     */
    public static final int SHARE_REQUEST_CODE = 2016;
    /**
     * Response reported to ShareListener when the share result intent has no response extra.
     */
    public static final int DEFAULT_RESPONSE = -10086;

    /**
     * compressImage keeps shrinking until the JPEG is strictly below this value, which is 490 KiB
     * (490 × 1024 = 501760).
     */
    private static final int MAX_IMAGE_BYTES = 501760;    //分享图片大小上限
    /**
     * Webpage thumbnails that encode to this many bytes or more (32 KiB) are rejected, not shrunk.
     */
    private static final int MAX_THUMB_BYTES = 32768;     //网页缩略图大小上限

    /**
     * Receives the end of either login flow; onAuthSuccess is called only once token, expiry, uid,
     * name and screen name are all non-empty, and onAuthFailed is called otherwise.
     */
    public interface OAuthListener {
        public void onAuthSuccess(String token, String expiresIn, String uid, String userName, String screenName);
        public void onAuthFailed();
    }
    private OAuthListener oauthListener;

    /**
     * Fed from two routes: the SHARE_REQUEST_CODE activity result and the EventCenter share event.
     */
    public interface ShareListener{
        public void onShareResult(boolean sendSuccess, int response);
    }
    private ShareListener shareListener;

    /**
     * Shown while the token is turned into user info; at most one instance is kept, because an
     * older one is dismissed before a new one is created.
     */
    private ProgressDialog progressDialog;
    /**
     * Filled by checkAuthResult, exchangeCode or loadUserInfo, and sent as the uid parameter by
     * getApi and requestToken.
     */
    protected String uid;

    protected String userName;
    protected String screenName;

    /**
     * Kept as text: the SSO path stores the token's getExpiresTime value, while the web paths
     * store the raw expires_in string.
     */
    protected String expiresIn;
    /**
     * Authorization code from a web callback; when it is set, handleActivityResult exchanges it
     * for a token instead of relying on a token in the bundle.
     */
    protected String code;
    private String errorMessage;

    /**
     * Created from appContext on the first share and reused by later shares until destroy clears
     * it.
     */
    private WbShareHandler shareHandler = null;
    /**
     * When false, both login flows run without a progress dialog.
     */
    public boolean showProgress = true;
    public SinaBlog(Context context){
        super(context);
        // authType 1 is stamped on every BlogUser built here, and handleActivityResult matches it
        // against the _BLOG_TYPE_ extra.
        authType = 1;

        AuthInfo info = new AuthInfo(context, appKey, redirectUri, SCOPES);
        // The SDK is installed with the key, redirect and scopes in the constructor, so this
        // happens before any login or share on this instance.
        WbSdk.install(context, info);

        // eventListener is already non-null here, because instance field initialisers run right
        // after super() and before the rest of the constructor body; destroy removes it again.
        EventCenter.addListener(eventListener);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getUid() {
        return uid;
    }
    public void setCode(String code){this.code = code;}

    public void setOAuthListener(OAuthListener oauthListener) {
        this.oauthListener = null;
        this.oauthListener = oauthListener;
    }

    public void setShareListener(ShareListener shareListener){
        this.shareListener = null;
        this.shareListener = shareListener;
    }

    // 判断是否安装客户端包
    public boolean isClientInstalled() {
        // Requires a context and a Weibo client whose versionCode is at least 498; a missing
        // package is caught and reported as not installed. For example, versionCode 497 gives
        // false and 498 gives true.
        if(appContext != null) {
            PackageManager packageManager = appContext.getPackageManager();
            int weiboV = 0;
            try {
                weiboV = packageManager.getPackageInfo(PACKAGE_NAME, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return (weiboV >= 498);
        }else{
            return false;
        }
    }

    public void openClient(){
        PackageManager packageManager = appContext.getPackageManager();
        Intent intent = new Intent();
        try {
            // getLaunchIntentForPackage returns null when the client is absent or has no launcher
            // entry, and in that case nothing is started.
            intent = packageManager.getLaunchIntentForPackage(PACKAGE_NAME);
        }catch(Exception e){
            e.printStackTrace();
        }
        if (intent != null) {
            appContext.startActivity(intent);
        }
    }

    /**
     * Starts the client's SSO login. It fails at once with status 16386 when offline or without an
     * app key, and with 20496 (the code showToast reports as the client not being installed) when
     * the client is missing or too old. appContext must be an Activity, because SsoHandler is
     * built from it by cast. The client's reply arrives through handleActivityResult, which passes
     * it to ssoHandler.
     */
    public void authorize(OAuthListener oauthListener){
        this.oauthListener = oauthListener;
        if( NetState.IsConnectNet(appContext) && appKey != null && appKey.length() > 0 ) {

            if(!isClientInstalled()){
                status = 20496;
                if (oauthListener != null ) {
                    oauthListener.onAuthFailed();
                }
                return;
            }

            ssoHandler = new SsoHandler((Activity)appContext);
            ssoHandler.authorizeClientSso(new WbAuthListener() {
                @Override
                public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                    ssoHandler = null;
                    if(oauth2AccessToken != null){
                        if(SinaBlog.this.oauthListener != null) {
                            if (showProgress) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // Not cancelable, so the user waits until the posted Runnable
                                // below dismisses it.
                                progressDialog = new ProgressDialog(appContext);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("绑定中...");
                                progressDialog.show();
                            }
                            //保存token和过期时间
                            SinaBlog.this.token = oauth2AccessToken.getToken();
                            SinaBlog.this.expiresIn = oauth2AccessToken.getExpiresTime() + "";
                            // Created on the callback thread, so the posted Runnable runs there
                            // and can touch the dialog and the listener; Handler() requires that
                            // thread to have a Looper.
                            final Handler handler = new Handler();
                            new Thread(){
                                @Override
                                public void run() {
                                    // Blocking network calls, run off the callback thread; token
                                    // and expiresIn are this object's fields, set just above.
                                    handleToken(token, expiresIn);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(showProgress && progressDialog != null){
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                            // All five values must be non-empty. For instance, if
                                            // getApi failed and userName is still null,
                                            // onAuthFailed fires and status becomes 16386.
                                            if (token != null && token.length() > 0 && expiresIn != null && expiresIn.length() > 0
                                                && uid != null && uid.length() > 0 && userName != null && userName.length() > 0 && screenName != null &&screenName.length() > 0
                                                && SinaBlog.this.oauthListener != null) {
                                                SinaBlog.this.oauthListener.onAuthSuccess(token, expiresIn, uid, userName, screenName);
                                            } else {
                                                status = 16386;
                                                if (SinaBlog.this.oauthListener != null) {
                                                    SinaBlog.this.oauthListener.onAuthFailed();
                                                }
                                            }
                                        }
                                    });
                                }
                            }.start();
                        }
                    }
                }

                @Override
                public void cancel() {
                    // A user cancel is reported with 20497, separate from the 16386 used for SDK
                    // errors.
                    status = 20497;
                    ssoHandler = null;
                    if ( SinaBlog.this.oauthListener != null){
                        SinaBlog.this.oauthListener.onAuthFailed();
                    }
                }

                @Override
                public void onFailure(WbConnectErrorMessage errorMessage) {
                    // Any SDK connection error becomes the generic 16386.
                    status = 16386;
                    ssoHandler = null;
                    if ( SinaBlog.this.oauthListener != null){
                        SinaBlog.this.oauthListener.onAuthFailed();
                    }
                }
            });
        } else {
            // Offline or without an app key, the failure is reported synchronously, before any SSO
            // screen appears.
            status = 16386;
            if (oauthListener != null ) {
                oauthListener.onAuthFailed();
            }
        }
    }

    //加载userInfo
    public void handleToken(String token, String expiresIn){
        // JSON errors from loadUserInfo are swallowed, so callers learn the outcome only from
        // whether uid and the names got filled.
        if (token != null && expiresIn != null) {
            try {
                loadUserInfo(token,expiresIn);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadUserInfo(String token, String expiresIn) throws JSONException{
        // Two requests run in a chain: fetchUid turns the token into a uid, then getApi, which
        // reads getToken() and getUid(), loads the names. A reply without uid keeps the previous
        // uid, and a blank uid skips the profile request.
        String res = fetchUid(token);
        if(res!= null && !TextUtils.isEmpty(res)){
            try {
                JSONObject result = new JSONObject(res);
                if (!result.isNull("uid")) {
                    this.uid = result.getString("uid");
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        if(this.uid!=null && this.uid.trim().length()>0) {
            BlogUser bloguser = getApi();
            if (bloguser != null) {
                this.userName = bloguser.name;
                this.screenName = bloguser.screenName;
            }
        }
    }

    public String fetchUid(String accessToken) {
        // The token is URL-encoded into the query, and the response text is returned unparsed for
        // loadUserInfo to read.
        String url = "https://api.weibo.com/2/account/get_uid.json?access_token="+urlEncode(accessToken);
        String jsonString = AppUtils.getResponseText(netCore.HttpGet(url));
        return jsonString;
    }
    //关注用户(uid)
    public String followUserById(String fuid, String access_token) {
        // Both arguments must be non-empty, otherwise the result is null and status is left alone.
        // The reply is returned as raw text without checking for error_code.
        if( fuid != null && fuid.length() > 0 && access_token != null && access_token.length() > 0 ) {
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("access_token", urlEncode(access_token));
            values.put("uid", fuid);
            String url = "https://api.weibo.com/2/friendships/create.json";
            String jsonString = AppUtils.getResponseText(netCore.HttpPost(url, values, null));
            return jsonString;
        }
        return null;
    }
    @Override
    public String getPlatformName() {
        // Web login URL for the token flow (response_type=token); redirectUri is appended as it
        // is, while the app key is URL-encoded.
        return "https://api.weibo.com/oauth2/authorize?client_id=" + urlEncode(appKey) + "&redirect_uri=" + redirectUri
                + "&response_type=token&display=mobile&forcelogin=true";
    }
    public String getAuthUrlForCode(){
        // Same login URL asking for an authorization code instead; checkAuthResult stores the code
        // and exchangeCode trades it for a token using the app secret.
        return "https://api.weibo.com/oauth2/authorize?client_id=" + urlEncode(appKey) + "&redirect_uri=" + redirectUri
                + "&response_type=code&display=mobile&forcelogin=true";
    }

    @Override
    public boolean checkAuthResult(Bundle bundle) {
        // A non-empty code wins and returns true with no token yet. Otherwise the bundle must
        // carry a non-empty access_token, and an empty one is reset to null so later checks treat
        // it as absent. The code is overwritten on every call, so a bundle without one clears an
        // earlier code.
        if(bundle != null){
            //有code时通过code确认
            setCode(bundle.getString("code"));
            if ( code != null && code.length() > 0 ) {
                return true;
            }
            else {
                setToken(bundle.getString("access_token"));
                setExpiresInSeconds(bundle.getString("expires_in"));
                setUid(bundle.getString("uid"));
                if (token != null && !token.equals("")) {
                    // expiresIn keeps the raw expires_in string alongside whatever the inherited
                    // setExpiresInSeconds stores.
                    this.expiresIn = bundle.getString("expires_in");
                    return true;
                } else {
                    token = null;
                }
            }
        }
        return false;
    }

    public Bundle parseCallbackUrl(String url){
        // Only URLs that start with redirectUri are parsed. The part after the first '#' is
        // preferred, then the part after the first '?'. For example, a redirect URL ending in
        // #access_token=a&expires_in=b hands "access_token=a&expires_in=b" to parseQueryString.
        // Anything else gives null.
        if ( url != null && url.startsWith(redirectUri) ) {
            String[] results = url.split("#");
            if (results.length >= 2) {
                return parseQueryString(results[1]);
            }else
            {
                results = url.split("\\?");
                if (results.length >= 2) {
                    return parseQueryString(results[1]);
                }
            }
        }
        return null;
    }

    @Override
    public BlogUser getApi() {
        // Loads the profile of getUid() with the current token. An error_code reply maps its code
        // into status and returns null. An empty reply, non-object JSON, or a missing id,
        // screen_name, name or profile_image_url field falls through to status 16386.
        String url = "https://api.weibo.com/2/users/show.json?source="+urlEncode(appKey)+"&access_token="+urlEncode(getToken())+"&uid="+urlEncode(getUid());
        String jsonString = AppUtils.getResponseText(netCore.HttpGet(url));
        if(jsonString!= null && !jsonString.equals("") ){
            try {
                JSONObject json = (JSONObject) new JSONTokener(jsonString).nextValue();
                if (json.has("error_code")) {
                    int code = json.getInt("error_code");
                    status = mapErrorCode(code);
                    return null;
                } else {
                    BlogUser bloguser = new BlogUser();
                    bloguser.id = json.getString("id");
                    bloguser.screenName = json.getString("screen_name");
                    bloguser.name = json.getString("name");
                    bloguser.profileImageUrl = json.getString("profile_image_url");
                    bloguser.type = authType;
                    return bloguser;
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        status = 16386;
        return null;
    }

    @Override
    public String publish(String text, String imagePath, Float longi, Float lati) {
        String url;
        HashMap<String, String> values = new HashMap<String, String>();
        if (text == null) {
            text = "test";
        }
        values.put("source", urlEncode(appKey));
        // Every value except long and lat is URL-encoded here before netCore posts the map.
        values.put("access_token", urlEncode(getToken()));
        values.put("status", urlEncode(text));
        if (longi != null && lati != null) {
            values.put("long", longi.toString());
            values.put("lat", lati.toString());
        }
        ArrayList<NetCore2.FormData> params = null;
        // A null or non-existent image path downgrades the post to a text-only update on the plain
        // endpoint; an existing file switches to the upload endpoint with the bytes as multipart
        // field pic.
        if( imagePath == null || !new File(imagePath).exists()){
            url = "https://api.weibo.com/2/statuses/update.json";
            imagePath = null;
        }else{
            url = "https://upload.api.weibo.com/2/statuses/upload.json";
            params = new ArrayList<NetCore2.FormData>();
            NetCore2.FormData data = new NetCore2.FormData();
            data.m_name = "pic";
            data.m_filename = NetCore2.GetSubFileName(imagePath);
            data.m_data = BitmapUtils.readFile(imagePath);
            params.add(data);
        }
        String jsonString = AppUtils.getResponseText(netCore.HttpPost(url, values, params));
        if(jsonString!= null && !jsonString.equals("")) {
            try {
                JSONObject json = (JSONObject) new JSONTokener(jsonString).nextValue();
                if (json.has("error_code")) {
                    int code = json.getInt("error_code");
                    status = mapErrorCode(code);
                    // mapErrorCode turns API error 20032 into 12289, the same value set on success
                    // below, so that reply is returned as if it had succeeded.
                    if (status == 12289) {
                        return jsonString;
                    }
                    // The reply's error field becomes what getErrorMessage returns; it is null
                    // when that field is missing.
                    errorMessage = parseError(jsonString);
                    return null;
                } else {
                    status = 12289;
                    return jsonString;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        status = 16386;
        return null;
    }

    /**
     * Returns null when content is not JSON or has no error string.
     */
    public String parseError(String content){
        String errorMsg = null;
        try {
            JSONObject json = new JSONObject(content);
            errorMsg = json.getString("error");
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errorMsg;
    }
    public String getErrorMessage(){
        return errorMessage;
    }

    @Override
    public FriendPage requestToken(int cursor, int pageSize) {
        String url = "https://api.weibo.com/2/friendships/friends.json?source="+urlEncode(appKey)
                +"&access_token="+urlEncode(getToken())
                +"&uid="+urlEncode(getUid())
                +"&count="+pageSize
                +"&cursor="+cursor;
        String jsonString = AppUtils.getResponseText(netCore.HttpGet(url));
        if(jsonString!= null && !jsonString.equals("") ){
            try {
                JSONObject json = (JSONObject) new JSONTokener(jsonString).nextValue();
                if (json.has("error_code")) {
                    int code = json.getInt("error_code");
                    status = mapErrorCode(code);
                    return null;
                } else {
                    FriendPage page = new FriendPage();
                    page.cursor = cursor;
                    page.totalNumber = json.getInt("total_number");
                    page.users = new ArrayList<BlogUser>();
                    JSONArray array = json.getJSONArray("users");
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject item = array.getJSONObject(i);
                        BlogUser bloguser = new BlogUser();
                        bloguser.type = authType;
                        bloguser.profileImageUrl = item.getString("profile_image_url");
                        bloguser.id = item.getString("id");
                        bloguser.screenName = item.getString("screen_name");
                        bloguser.name = item.getString("name");
                        page.users.add(bloguser);
                    }
                    return page;
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        status = 16386;
        return null;
    }

    public String followUser(String uid, String userName){
        // Needs at least one of uid and userName, and sends both when both are given. An
        // error_code reply maps into status. An empty or unparsable reply, or no target at all,
        // sets 16386. Success returns the raw JSON and leaves status unchanged.
        if( uid != null || userName != null ) {
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("source", urlEncode(appKey));
            values.put("access_token", urlEncode(getToken()));
            if (uid != null)
                values.put("uid", urlEncode(uid));
            if (userName != null)
                values.put("screen_name", urlEncode(userName));

            String url = "https://api.weibo.com/2/friendships/create.json";
            String jsonString = AppUtils.getResponseText(netCore.HttpPost(url, values, null));
            if(jsonString!= null && !jsonString.equals("")) {
                try {
                    JSONObject json = (JSONObject) new JSONTokener(jsonString).nextValue();
                    if (json.has("error_code")) {
                        int code = json.getInt("error_code");
                        status = mapErrorCode(code);
                        return null;
                    } else {
                        return jsonString;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        status = 16386;
        return null;
    }

    public boolean exchangeCode(String code){
        // Trades a web-login code for a token with the app secret. Success sets status 12289 and
        // stores token, expiry and uid. A reply missing one of those fields throws, is caught, and
        // ends with 16386 and false, although values stored before the missing one remain. An
        // empty code returns false without touching status.
        if( code != null && code.length() > 0 ) {
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("client_id",urlEncode(appKey));
            values.put("client_secret", urlEncode(appSecret));
            values.put("grant_type", urlEncode("authorization_code"));
            values.put("code", urlEncode(code));
            values.put("redirect_uri",urlEncode(redirectUri));
            String url = "https://api.weibo.com/oauth2/access_token";
            String jsonString = AppUtils.getResponseText(netCore.HttpPost(url, values, null));
            if(jsonString!= null && jsonString.length() > 0) {
                try {
                    JSONObject json = (JSONObject) new JSONTokener(jsonString).nextValue();
                    if (json.has("error_code")) {
                        int errorCode = json.getInt("error_code");
                        status = mapErrorCode(errorCode);
                        return false;
                    } else {
                        status = 12289;
                        setToken(json.getString("access_token"));
                        setExpiresInSeconds(json.getString("expires_in"));
                        setUid(json.getString("uid"));
                        if (token != null && !token.equals("")) {
                            this.expiresIn = json.getString("expires_in");
                        }
                        return true;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            status = 16386;
            return false;
        }
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, final Intent data, int blogRequestCode){
        // Web-login result: it matches only when the request code is the caller's, the result code
        // is 12289 and _BLOG_TYPE_ equals 1, this class's authType. In this case data must be
        // non-null, because its extras are read directly.
        if (requestCode == blogRequestCode && resultCode == 12289 && data.getIntExtra("_BLOG_TYPE_", 0) == 1 ) {
            if ( checkAuthResult(data.getExtras()) ) {
                if(showProgress) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    progressDialog = new ProgressDialog(appContext);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("绑定中...");
                    progressDialog.show();
                }
                final Handler handler = new Handler();
                // On a worker thread, a code is first exchanged for a token, then getApi loads the
                // names with whatever token is now set. The outcome is judged back on the
                // handler's thread with the same five-value rule as the SSO path.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //用code换取token
                        if ( code != null && code.length() > 0 ) {
                            // A failed exchange is not acted on here; it surfaces through the
                            // five-value check below.
                            exchangeCode(code);
                        }
                        BlogUser bloguser = getApi();
                        if(bloguser != null){
                            userName = bloguser.name;
                            screenName = bloguser.screenName;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(showProgress && progressDialog != null){
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                if (token != null && token.length() > 0 && expiresIn != null && expiresIn.length() > 0
                                        && uid != null && uid.length() > 0 && userName != null && userName.length() > 0 && screenName != null &&screenName.length() > 0
                                        && oauthListener != null) {
                                    oauthListener.onAuthSuccess(token, expiresIn, uid, userName, screenName);
                                } else {
                                    status = 16386;
                                    if (oauthListener != null) {
                                        oauthListener.onAuthFailed();
                                    }
                                }
                            }
                        });
                    }
                }).start();
            }
            else
            {
                status = 16386;
                if (oauthListener != null ) {
                    oauthListener.onAuthFailed();
                }
            }
        }
        else if (requestCode == SHARE_REQUEST_CODE) {
            if (shareListener != null) {
                if (data != null) {
                    boolean sendSuccess = data.getBooleanExtra("send_success", true);
                    int response = data.getIntExtra("response", DEFAULT_RESPONSE);
                    shareListener.onShareResult(sendSuccess, response);
                } else {
                    shareListener.onShareResult(true, 1);
                }
            }
        } else {
            // Any other result belongs to a pending SSO login, if there is one; with no ssoHandler
            // it is ignored.
            if(ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    public boolean shareImage(String imagePath){
        // Shares one local image. It fails with 20496 when the client is unavailable and with
        // 20500 for an empty or missing path.
        if(!this.isClientInstalled()){
            status = 20496;
            return false;
        }

        if( imagePath == null || imagePath.length() <= 0 || !new File(imagePath).exists() ) {
            status = 20500;
            return false;
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = imagePath;
        // GIF images (AppUtils.isGifFile) go by path only. Others also carry
        // compressed bytes; if compression fails, false is returned with the status set by
        // compressImage.
        if(!AppUtils.isGifFile(imagePath)) {
            byte[] array = compressImage(imagePath);
            if (array == null){
                return false;
            }
            imageObject.imageData = array;
        }
        weiboMessage.imageObject = imageObject;

        if (shareHandler == null){
            shareHandler = new WbShareHandler((Activity)appContext);
        }
        // registerApp runs on every share, even when the handler is reused. true only means the
        // message was handed to the SDK; the real outcome reaches ShareListener later.
        shareHandler.registerApp();
        shareHandler.shareMessage(weiboMessage, true);
        return true;
    }

    public boolean shareWebpage(String title, String description, Bitmap thumb, String url) {
        // Shares a link card. A thumbnail in another config is first copied to ARGB_8888, then
        // JPEG-encoded at quality 90, and must come out under MAX_THUMB_BYTES. Unlike shared
        // images it is never shrunk, so an oversized or recycled thumbnail fails with 20499, and
        // an empty url fails with 20501.
        if (!this.isClientInstalled()) {
            status = 20496;
            return false;
        }
        if (url == null || url.length() <= 0) {
            status = 20501;
            return false;
        }
        if (thumb == null || thumb.isRecycled()) {
            status = 20499;
            return false;
        }

        byte[] array = ImageUtils.JpgEncode(thumb.getConfig() != Bitmap.Config.ARGB_8888? thumb.copy(Bitmap.Config.ARGB_8888, true) : thumb, 90);
        if (array.length >= MAX_THUMB_BYTES) {
            status = 20499;
            return false;
        }

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        WebpageObject mediaObject = new WebpageObject();
        // Each share gets a fresh GUID as its object identifier; an empty title or description is
        // replaced by a single space.
        mediaObject.identify = Utility.generateGUID();
        if (title != null && title.length() > 0) {
            mediaObject.title = title;
        } else {
            mediaObject.title = " ";
        }
        if (description != null && description.length() > 0) {
            mediaObject.description = description;
        } else {
            mediaObject.description = " ";
        }
        mediaObject.thumbData = array;
        mediaObject.actionUrl = url;
        weiboMessage.mediaObject = mediaObject;
        if (shareHandler == null) {
            shareHandler = new WbShareHandler((Activity) appContext);
        }
        shareHandler.registerApp();
        shareHandler.shareMessage(weiboMessage, true);
        return true;
    }

    /**
     * 分享文字、图片和网页
     */
    public boolean shareText(String text, String imagePath, String title, String description, Bitmap thumb, String url) {
        // Builds one message from up to three parts: text always (a single space when empty), an
        // image when the file exists, and a webpage card when url is non-empty. A url without a
        // usable thumbnail fails with 20500, the same code as a missing image, while a missing
        // image file is simply left out.
        if (!this.isClientInstalled()) {
            status = 20496;
            return false;
        }

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息

        //若没有文字，则放一个空格
        TextObject textObject = new TextObject();
        if (text != null && text.length() > 0) {
            textObject.text = text;
        } else {
            textObject.text = " ";
        }
        weiboMessage.textObject = textObject;

        //分享图片
        if (imagePath != null && imagePath.length() > 0 && new File(imagePath).exists() ){
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = imagePath;
            // GIF files go by path alone. Other images must compress, and a failed compression
            // aborts the whole share with the status set by compressImage.
            if(!AppUtils.isGifFile(imagePath)) {
                byte[] array = compressImage(imagePath);
                if (array == null){
                    return false;
                }
                imageObject.imageData = array;
            }
            weiboMessage.imageObject = imageObject;
        }

        if (url != null && url.length() > 0) {
            if (thumb == null || thumb.isRecycled()) {
                status = 20500;
                return false;
            }
            byte[] array = ImageUtils.JpgEncode(thumb.getConfig() != Bitmap.Config.ARGB_8888 ? thumb.copy(Bitmap.Config.ARGB_8888, true) : thumb, 90);
            if (array.length >= MAX_THUMB_BYTES) {
                status = 20499;
                return false;
            }

            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = Utility.generateGUID();
            if (title != null && title.length() > 0) {
                mediaObject.title = title;
            } else {
                // Without a title or description the card gets fixed default strings instead of
                // the single space used by shareWebpage.
                mediaObject.title = "网页分享";
            }
            if (description != null && description.length() > 0) {
                mediaObject.description = description;
            } else {
                mediaObject.description = "网页内容";
            }
            mediaObject.thumbData = array;
            mediaObject.actionUrl = url;
            weiboMessage.mediaObject = mediaObject;
        }

        if (shareHandler == null) {
            shareHandler = new WbShareHandler((Activity) appContext);
        }
        shareHandler.registerApp();
        shareHandler.shareMessage(weiboMessage, true);
        return true;
    }

    /**
     * 分享文字和图片，文字由txtTop和url拼接
     */
    public boolean shareTextAndImage(String txtTop, String url, String image) {
        // Unlike the other share methods, this one does not check for the client first. The text
        // is txtTop and url joined with no separator, so "Read this" and "xyz" give "Read
        // thisxyz". The message is sent only when the image exists; otherwise the result is status
        // 20500 and false, even when there is text.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        String text = "";
        if (txtTop != null && txtTop.length() > 0) {
            text += txtTop;
        }

        if (url != null && url.length() > 0) {
            text += url;
        }
        TextObject textObject = new TextObject();
        textObject.text = text;
        weiboMessage.textObject = textObject;

        //分享图片
        if (image != null && image.length() > 0 && new File(image).exists()){
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = image;
            if(!AppUtils.isGifFile(image)) {
                byte[] array = compressImage(image);
                if (array == null){
                    return false;
                }
                imageObject.imageData = array;
            }
            weiboMessage.imageObject = imageObject;
            if (shareHandler == null) {
                shareHandler = new WbShareHandler((Activity) appContext);
            }
            shareHandler.registerApp();
            shareHandler.shareMessage(weiboMessage, true);
        }else{
            status = 20500;
            return false;
        }
        return true;
    }

    public boolean shareVideo(String description, String videoPath) {
        // Shares a local video with description text (a single space when empty), passed as a file
        // Uri; a missing client gives 20496 and a missing file gives 20502.
        if (!this.isClientInstalled()) {
            status = 20496;
            return false;
        }
        if (videoPath == null || videoPath.length() <= 0 || !new File(videoPath).exists()) {
            status = 20502;
            return false;
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息

        TextObject textObject = new TextObject();
        if(description!=null && description.length()>0){
            textObject.text = description;
        }else {
            textObject.text = " ";
        }
        weiboMessage.textObject = textObject;

        VideoSourceObject videoObject = new VideoSourceObject();
        File video = new File(videoPath);
        videoObject.videoPath = Uri.fromFile(video);
        weiboMessage.videoSourceObject = videoObject;

        if (shareHandler == null) {
            shareHandler = new WbShareHandler((Activity) appContext);
        }
        shareHandler.registerApp();
        shareHandler.shareMessage(weiboMessage, true);
        return true;
    }

    public boolean isMultiImageSupported(){
        // False without a suitable client; otherwise WbSdk.supportMultiImage gives the answer.
        if(!this.isClientInstalled()){
            return false;
        }
        return WbSdk.supportMultiImage(appContext);
    }

    private byte[] compressImage(String imagePath){
        // Produces JPEG bytes below MAX_IMAGE_BYTES for a shared image, or null with status set.
        // An empty path gives 20500 before any decoding.
        if( imagePath == null || imagePath.length() <= 0 ) {
            status = 20500;
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the header is read and no pixels are allocated, so an
        // unreadable file fails cheaply with 20500.
        BitmapFactory.decodeFile(imagePath, options);

        if(options.outMimeType == null || options.outMimeType.length() <= 0 ) {
            status = 20500;
            return null;
        }else{
            // GIF content is returned as the raw file bytes, with no size check and no
            // re-encoding.
            if(options.outMimeType.equals("image/gif")){
                return CommonUtils.ReadFile(imagePath);
            }
        }

        options.inJustDecodeBounds = false;
        // The full decode asks for ARGB_8888, and a bitmap that still comes back in another config
        // is copied, so JpgEncode is always fed ARGB_8888 here.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if( bitmap == null || bitmap.isRecycled()){
            status = 20500;
            return null;
        }else{
            if(bitmap.getConfig() != Bitmap.Config.ARGB_8888){
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                if( bitmap == null || bitmap.isRecycled()){
                    status = 20500;
                    return null;
                }
            }
            byte[] array = ImageUtils.JpgEncode(bitmap, 90);
            //超过大小上限时按0.8倍逐步缩小
            if ( array == null || array.length >= MAX_IMAGE_BYTES) {
                if(array != null) {
                    boolean success = false;
                    do {
                        bitmap = MakeBmp.CreateBitmap(bitmap, (int) (bitmap.getWidth() * 0.8f), (int) (bitmap.getHeight() * 0.8f), -1.0f, 0, Bitmap.Config.ARGB_8888);
                        array = ImageUtils.JpgEncode(bitmap, 90);
                        if(array == null){
                            break;
                        }else{
                            if(array.length < MAX_IMAGE_BYTES){
                                success = true;
                                break;
                            }
                        }
                    } while (true);
                    if(!success){
                        status = 20482;
                        return null;
                    }else{
                        return array;
                    }
                }else{
                    status = 20482;
                    return null;
                }
            } else {
                return array;
            }
        }
    }

    public void showToast(Context context, int errorCode) {
        // Shows a long toast for six of the status codes set above; any other code, or a null
        // context, shows nothing.
        if (context == null )
            return;
        switch (errorCode) {
            case 20496:
                Toast.makeText(context, "还没有安装新浪微博客户端", Toast.LENGTH_LONG).show();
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
            case 20499:
                Toast.makeText(context, "缩略图出现问题。", Toast.LENGTH_LONG).show();
                break;
            case 20483:
                Toast.makeText(context, "内容不能为空。", Toast.LENGTH_LONG).show();
                break;
        }
    }

    public void destroy(){
        // Releases UI and SDK references and unregisters eventListener from EventCenter, undoing
        // the registration made in the constructor.
        ssoHandler = null;
        if(progressDialog !=null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        oauthListener = null;
        shareListener = null;
        shareHandler = null;
        EventCenter.removeListener(eventListener);
        System.gc();
    }

    //将微博接口错误码转换为内部状态码
    protected int mapErrorCode(int errorCode){
        // Weibo error codes not listed here fall back to 16386, the generic failure status. For
        // example, 21315 becomes 20488, and 20032 becomes 12289, the value publish treats as
        // success.
        int result = 16386;
        switch(errorCode){
            case 20005:
                result = 20481;
                break;
            case 20006:
                result = 20482;
                break;
            case 20008:
                result = 20483;
                break;
            case 20012:
            case 20013:
                result = 20484;
                break;
            case 20015:
            case 20021:
                result = 20485;
                break;
            case 20016:
                result = 20487;
                break;
            case 20019:
                result = 20489;
                break;
            case 20020:
                result = 20486;
                break;
            case 20032:
                result = 12289;
                break;
            case 21314:
            case 21315:
            case 21316:
            case 21317:
            case 21332:
                result = 20488;
                break;
        }
        return result;
    }

    //分享结果事件
    EventCenter.OnEventListener eventListener = new EventCenter.OnEventListener() {
        // Handles share results posted to EventCenter as event 10241. datas[0] must be a Boolean
        // and datas[1] an Integer, since both are cast directly. Fewer than two values count as
        // success with response 1, the same as a null intent in handleActivityResult.
        @Override
        public void onEvent(int event, Object[] datas) {
            if (event == 10241 && shareListener != null) {
                if (datas != null && datas.length > 1){
                    boolean sendSuccess = (Boolean) datas[0];
                    int response = (Integer) datas[1];
                    shareListener.onShareResult(sendSuccess, response);
                } else {
                    shareListener.onShareResult(true, 1);
                }
            }
        }
    };
}
