/*
 * Links a Douban account through an OAuth2 authorization-code flow, then calls Douban's REST
 * endpoints to read the profile, post statuses, follow users and list followed users. The URL from
 * getPlatformName starts the login. parseRedirectUrl turns the redirect's query into a Bundle,
 * checkAuthResult keeps its "code" value, and obtainAccessToken trades that code for a token, user
 * id and expiry. getApi, publish and follow call obtainAccessToken first, and requestToken calls
 * it only when no user id is held; it returns at once when a token is already set. Failures come
 * back as null plus the inherited status field, mapped through mapErrorCode when the body has a
 * "code" key, and onActivityResult runs the whole binding on a worker thread.
 */
package cn.garmevio.blogcore;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.garmevio.tianutils.NetCore2;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DouBanBlog extends BaseBlog {

    public DouBanBlog(Context context) {
        super(context);
        // authType 256 is stamped on every BlogUser built here, and onActivityResult matches it
        // against the "_BLOG_TYPE_" extra.
        authType = 256;
    }

    /**
     * Filled from "douban_user_id" by obtainAccessToken and used to build the profile and
     * following URLs.
     */
    protected String userId;
    /**
     * Authorization code from the redirect; it is only sent while no token is held.
     */
    protected String authCode;
    protected String userName;
    /**
     * Raw "expires_in" string from the token response, kept so it can be handed unchanged to
     * onAuthSuccess.
     */
    protected String expiresIn;
    private String clientId = ApiKeys.clientId;
    private String clientSecret = ApiKeys.clientSecret;
    private String redirectUri = ApiKeys.doubanRedirectUri;

    /**
     * Shown during binding. An earlier dialog is dismissed before a new one is created, and
     * release dismisses it.
     */
    private ProgressDialog progressDialog;
    private DouBanAuthListener listener;
    /**
     * Both callbacks run on the thread whose Handler was created in onActivityResult.
     */
    public interface DouBanAuthListener {
        void onAuthSuccess(String token, String expireStr, String uid, String userName);
        void onAuthFailed();
    }

    public void setListener(DouBanAuthListener l) {
        listener = null;
        listener = l;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public String getPlatformName() {
        // response_type=code makes Douban put an authorization code in the redirect's query
        // string, which parseRedirectUrl reads. The client id is URL-encoded and the redirect URI
        // is appended as it is.
        String authorizeUrl =
                "https://www.douban.com/service/auth2/auth?client_id=" + URLEncoder.encode(clientId) +
                        "&redirect_uri=" + redirectUri + "&response_type=code";

        return authorizeUrl;
    }

    public Bundle parseRedirectUrl(String url) {
        Bundle bundle = null;
        // URLs that do not start with the redirect URI, such as pages loaded during login, give
        // null.
        if (url != null && url.startsWith(redirectUri)) {
            // split takes a regex, so '?' is wrapped in a character class. For redirectUri +
            // "?code=abc", array[1] is "code=abc", which is passed to parseQueryString.
            String[] array = url.split("[?]");
            if(array.length >= 2) {
                bundle = BaseBlog.parseQueryString(array[1]);
            }
        }

        return bundle;
    }

    @Override
    public BlogUser getApi() {
        BlogUser doubanUser = null;
        try {
            // 首先必须先获得accessToken
            obtainAccessToken();

            // Without a user id no request is made, and the method ends with status 0x4002 below.
            if(userId != null && !userId.equals("")) {
                String url = "https://api.douban.com/v2/user/" + userId;

                //json字符串
                String json = BlogUtils.getResponseText(netCore.HttpGet(url));

                JSONTokener jsonParser = new JSONTokener(json);
                JSONObject douabnJson = (JSONObject)jsonParser.nextValue();
                // Douban error bodies carry a numeric "code" key. A body without one is read as a
                // profile with "uid", "name" and "avatar".
                if(!douabnJson.has("code")) {
                    doubanUser = new BlogUser();
                    doubanUser.id = douabnJson.getString("uid");
                    doubanUser.nickName = douabnJson.getString("name");
                    doubanUser.headUrl = douabnJson.getString("avatar");
                    doubanUser.blogType = authType;
                } else {
                    int errorCode = douabnJson.getInt("code");
                    status = mapErrorCode(errorCode);
                }

            }
        } catch(Throwable t) {
            t.printStackTrace();
        }

        // A missing user id, an error body or a thrown parse error all end here, so a status
        // mapped from an error body is also replaced by 0x4002.
        if(doubanUser == null) {
            status = 0x4002;
        }
        return doubanUser;
    }

    /**
     * 通过授权码获取accessToken
     */
    protected void obtainAccessToken() {

        // Once a token is held, no exchange happens again, so a later authCode is ignored until
        // the token is cleared.
        if(token != null && !token.equals("")) {
            return;
        }

        String url = "https://www.douban.com/service/auth2/token";

        // Form fields of the authorization-code grant; "code" is whatever checkAuthResult stored.
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("client_id", URLEncoder.encode(clientId));
        dataMap.put("client_secret", URLEncoder.encode(clientSecret));
        dataMap.put("redirect_uri", redirectUri);
        dataMap.put("grant_type", "authorization_code");
        dataMap.put("code", authCode);

        NetCore2.NetMsg netMsg = netCore.HttpPost(url, dataMap, null);
        String json = BlogUtils.getResponseText(netMsg);

        // An empty response leaves token, userId and status unchanged.
        if(json != null && !json.equals("")) {
            try {
                JSONTokener jsonParser = new JSONTokener(json);
                JSONObject weiboJson = (JSONObject)jsonParser.nextValue();
                if(weiboJson.has("code")) {
                    int errCode = weiboJson.getInt("code");
                    status = mapErrorCode(errCode);
                } else {
                    // The fields are read in order, so a body lacking "access_token" still sets
                    // userId before the exception is swallowed.
                    setUserId(weiboJson.getString("douban_user_id"));
                    setToken(weiboJson.getString("access_token"));
                    setExpireTimeFromString(weiboJson.getString("expires_in"));
                    expiresIn = weiboJson.getString("expires_in");
                }
            } catch(Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public String publish(String content, String imagePath, Float lat, Float lng) {
        obtainAccessToken();

        // A null text is replaced by "test" so the form always has a text field.
        if(content == null) {
            content = "test";
        }
        // A path to a missing file is treated as no image, and a text-only status is posted.
        if(imagePath != null) {
            File f2 = new File(imagePath);
            if(!f2.exists()) {
                imagePath = null;
            }
        }

        String url;
        String json;
        HashMap<String, String> headerInfoMap;
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("source", URLEncoder.encode(clientId));
        dataMap.put("text", content);

        // Both branches post to the same endpoint with a Bearer header built from the token. The
        // image branch adds a multipart part named "image" whose data is the file path.
        if(imagePath == null) {
            url = "https://api.douban.com/shuo/v2/statuses/";
            headerInfoMap = new HashMap<String, String>();
            headerInfoMap.put("Authorization", "Bearer " + token);
            NetCore2.NetMsg netMsg = netCore.HttpPost(url, headerInfoMap, dataMap, null);
            json = BlogUtils.getResponseText(netMsg);
        } else {
            // 发送带图片的微博
            url = "https://api.douban.com/shuo/v2/statuses/";

            ArrayList<NetCore2.FormData> fList = new ArrayList<NetCore2.FormData>();

            NetCore2.FormData f = new NetCore2.FormData();
            f.m_name = "image";
            f.m_filename = NetCore2.GetSubFileName(imagePath);
            f.m_mimeType = "image/jpeg";
            f.m_data = imagePath;
            fList.add(f);

            headerInfoMap = new HashMap<String, String>();
            headerInfoMap.put("Authorization", "Bearer " + token);

            NetCore2.NetMsg netMsg = netCore.HttpPost(url, headerInfoMap, dataMap, fList);
            json = BlogUtils.getResponseText(netMsg);
        }

        // An empty response returns null without changing status.
        if(json == null || json.equals("")) {
            return null;
        }
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject weiboJson = (JSONObject)jsonParser.nextValue();
            // An error body returns null unless the mapped status is 12289, in which case the raw
            // body is returned.
            if(weiboJson.has("code")) {
                int errCode = weiboJson.getInt("code");
                status = mapErrorCode(errCode);
                if(status == 12289) {
                    return json;
                } else {
                    return null;
                }
            } else {
                return json;
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    @Override
    public FriendPage requestToken(int page, int perNum) {
        // The token exchange is the only place userId gets set, so it runs when no id is known
        // even if a token exists.
        if(userId == null) {
            obtainAccessToken();
        }
        //当前用户关注的对象
        String getUrl = "https://api.douban.com/shuo/v2/users/" + userId + "/following";

        String result = BlogUtils.getResponseText(netCore.HttpGet(getUrl));

        if(result == null || result.equals("")) {
            status = 0x4002;
            return null;
        }

        try {
            // The endpoint answers with a JSON array of users on success and an object with "code"
            // on error. An object without "code" falls through to status 0x4002.
            Object json = new JSONTokener(result).nextValue();
            if (json instanceof JSONObject) {
                JSONObject obj = (JSONObject)json;
                if (obj.has("code")) {
                    int errCode = obj.getInt("code");
                    status = mapErrorCode(errCode);
                    return null;
                }
            } else if (json instanceof JSONArray) {
                JSONArray list = (JSONArray)json;
                FriendPage friendPage = new FriendPage();
                // page echoes the argument, and count is the number of entries actually returned.
                // perNum is not sent to the server.
                friendPage.page = page;
                friendPage.count = list.length();
                friendPage.users = new ArrayList<>();
                for (int i = 0, size = list.length(); i < size; ++i) {
                    JSONObject userObj = list.getJSONObject(i);
                    BlogUser user = new BlogUser();
                    user.blogType = authType;
                    user.headUrl = userObj.getString("small_avatar");
                    user.id = userObj.getString("id");
                    // Douban's screen_name fills both name and nickName.
                    user.name = userObj.getString("screen_name");
                    user.nickName = userObj.getString("screen_name");
                    friendPage.users.add(user);
                }
                return friendPage;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        status = 0x4002;
        return null;
    }

    /**
     * Fails with 0x4002 when userId is null; only userId is sent in the request.
     * Returns the raw JSON on success, or null with the mapped status on a "code" body.
     */
    public String follow(String userId, String nickName) {
        // The token exchange runs before the null check, so it can happen even when the call then
        // fails.
        obtainAccessToken();
        if (userId == null) {
            status = 0x4002;
            return  null;
        }

        String url = "https://api.douban.com/shuo/v2/friendships/create";
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("source", URLEncoder.encode(clientId));
        // This parameter shadows the field: it is the id of the user to follow, not the signed-in
        // user.
        dataMap.put("user_id", URLEncoder.encode(userId));

        HashMap<String, String> infoMap = new HashMap<String, String>();

        infoMap.put("Authorization", "Bearer " + token);
        NetCore2.NetMsg netMsg = netCore.HttpPost(url, infoMap, dataMap, null);
        String json = BlogUtils.getResponseText(netMsg);

        if(json == null || json.equals("")) {
            status = 0x4002;
            return null;
        }

        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject weiboJson = (JSONObject) jsonParser.nextValue();
            if (weiboJson.has("code")) {
                int errCode = weiboJson.getInt("code");
                status = mapErrorCode(errCode);
                return null;
            } else {
                return json;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        status = 0x4002;
        return null;
    }

    @Override
    public boolean checkAuthResult(Bundle bundle) {
        if(bundle != null) {
            String token = bundle.getString("code");
            setAuthCode(token);
            // An empty "code" is reset to null so later checks treat it as absent. The token is
            // not touched here.
            if(authCode != null && !authCode.equals("")) {
                return true;
            } else {
                authCode = null;
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, int resultCode2) {
        // Only a result whose request code equals resultCode2, whose result code is 12289 and
        // whose blog type extra is 256 is handled. Other results are ignored.
        if(requestCode == resultCode2 && resultCode == 12289
                && data.getIntExtra("_BLOG_TYPE_", 0) == 256) {
            if(checkAuthResult(data.getExtras())) {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // The dialog needs appContext to be able to show a window. It is not cancelable,
                // so it stays up until the worker posts back.
                progressDialog = new ProgressDialog(appContext);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("绑定中...");
                progressDialog.show();
                // The Handler binds to the calling thread's Looper, so the result callbacks run on
                // the thread that called this method.
                final Handler handler = new Handler();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 获取accessToken
                        obtainAccessToken();
                        // 获取用户的账户信息
                        BlogUser user = getApi();
                        if(user != null) {
                            userName = user.nickName;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // Success needs a non-empty token, expiry, user id and user name
                                // plus a listener. If any is missing, status is set to 0x4002 and
                                // onAuthFailed is called only when a listener exists.
                                if(token != null && token.length() > 0 && expiresIn != null && expiresIn.length() > 0
                                        && userId != null && userId.length() > 0 && userName != null && userName.length() > 0
                                        && listener != null) {
                                    listener.onAuthSuccess(token, expiresIn, userId, userName);
                                } else {
                                    status = 0x4002;
                                    if (listener != null) {
                                        listener.onAuthFailed();
                                    }
                                }
                            }
                        });
                    }
                });
                thread.start();
            } else {
                // checkAuthResult found no usable code in the extras.
                status = 0x4002;
                if (listener != null) {
                    listener.onAuthFailed();
                }
            }
        }
    }

    /**
     * A binding still in progress will post its result later, find no dialog or listener, and only
     * set status.
     */
    public void release() {
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        listener = null;
        System.gc();
    }

    /**
     * Groups Douban error codes into this library's status values, for example 1010 maps to 20481
     * and 1004 to 20485. Any unlisted code, 999 included, gives 0x4002.
     */
    protected int mapErrorCode(int errCode) {
        switch (errCode) {
            case 1003:
                return 20482;
            case 1004:
                return 20485;
            case 1005:
            case 1012:
            case 1013:
                return 20483;
            case 1008:
            case 1009:
            case 1010:
            case 1011:
                return 20481;
            case 999:
                return 0x4002;
            default:
                return 0x4002;
        }
    }
}
