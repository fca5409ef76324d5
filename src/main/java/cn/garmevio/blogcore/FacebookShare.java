/*
 * Links a Facebook account through an implicit OAuth flow whose redirect carries the token in the
 * URL fragment. It then calls the Graph API for the profile, photo posts and the friend list, and
 * it opens share dialogs from the Facebook SDK for photos, links and videos. The constructor
 * initializes the SDK and creates the CallbackManager that each share dialog registers with.
 * onActivityResult handles this class's login result itself and forwards every other result to
 * that manager, so the host Activity must pass its results through for share callbacks to fire.
 * Errors come back as null or false plus the inherited status field, with Graph "error" objects
 * mapped by mapErrorCode.
 */
package cn.garmevio.blogcore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetCore2;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FacebookShare extends BaseBlog {
    public FacebookShare(Context context) {
        super(context);
        // authType 32 tags built users and is matched against the "_BLOG_TYPE_" extra in
        // onActivityResult.
        authType = 32;

        // The SDK must be initialized before the CallbackManager and any ShareDialog are created.
        // The application context is used so the SDK holds no Activity.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    public static final String FACEBOOK_PACKAGE     = "com.facebook.katana";

    public static final int SHARE_KIND_PHOTO        = 0;
    public static final int SHARE_KIND_LINK         = 1;
    public static final int SHARE_KIND_VIDEO        = 2;
    private static final String LOG_TAG = "FacebookShare";

    private String appId = AppConfig.facebookAppId;
    private String appSecret = AppConfig.facebookAppSecret;
    private String redirectUri = AppConfig.facebookRedirectUri;
    private String userId;
    protected String userName;
    /**
     * Sent with the next publish only, then cleared whether or not the post succeeds.
     */
    private String tags;
    /**
     * Message from the last Graph error seen by publish. A later success does not clear it.
     */
    private String errorMessage;

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Each share method replaces it, so only the most recent share's listener receives results.
     */
    private FacebookCallback<Sharer.Result> shareCallback;

    private ProgressDialog progressDialog;

    private FacebookAuthListener listener;
    public interface FacebookAuthListener {
        void onAuthSuccess(String token, String uid, String userName);
        void onAuthCancelled();
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
    public void setListener(FacebookAuthListener l) {
        listener = null;
        listener = l;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
    @Override
    public String getPlatformName() {
        String authorizeUrl =
                "https://www.facebook.com/dialog/oauth?client_id=" +
                        URLDecoder.decode(appId) + "&redirect_uri=" + redirectUri + "&response_type=token&scope=publish_actions";
        Log.i(LOG_TAG, "authorize:" + authorizeUrl);

        return authorizeUrl;
    }

    public Bundle parseRedirectUrl(String url) {
        Bundle bundle = null;

        if (url != null && url.startsWith(redirectUri)) {
            // The token arrives after '#', not '?', so the fragment is what parseQueryString
            // receives.
            String[] array = url.split("#");
            if(array.length >= 2) {
                bundle = BaseBlog.parseQueryString(array[1]);
            }
        }

        return bundle;
    }

    @Override
    public boolean checkAuthResult(Bundle bundle) {
        if(bundle != null) {
            // Both the token and the "expires_in" seconds come straight from the redirect's
            // fragment.
            setToken(bundle.getString("access_token"));
            setExpiresInSeconds(bundle.getString("expires_in"));
        }
        // With a null bundle, the result depends only on a token stored earlier. An empty token is
        // reset to null.
        if(token != null && !token.equals("")) {
            return true;
        }
        token = null;
        return false;
    }

    /**
     * Also stores the returned id through setUserId. iconUrl takes the profile's "link" field. Any
     * missing field throws and ends with status 0x4002.
     */
    @Override
    public BlogUser getApi() {
        // The token travels in the query string of a plain GET.
        String baseUrl = "https://graph.facebook.com/me?access_token=" + getToken();
        NetCore2.NetMsg netMsg = netCore.HttpGet(baseUrl);
        String json = AppUtils.getResponseText(netMsg);

        if (json == null || json.equals("")) {
            status = 0x4002;
            return null;
        }

        try {

            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject facebookJson = (JSONObject)jsonParser.nextValue();
            // Graph errors are an "error" object whose numeric "code" is passed to mapErrorCode.
            if(facebookJson.has("error")) {
                int errCode = facebookJson.getJSONObject("error").getInt("code");
                status = mapErrorCode(errCode);
                return null;
            }
            BlogUser facebookUser = new BlogUser();
            facebookUser.type = authType;
            facebookUser.id = facebookJson.getString("id");
            setUserId(facebookJson.getString("id"));
            facebookUser.name = facebookJson.getString("name");
            facebookUser.iconUrl = facebookJson.getString("link");

            return facebookUser;

        } catch (Throwable t) {
            Log.e(LOG_TAG, "JsonException", t);
        }

        status = 0x4002;
        return null;
    }

    @Override
    public String publish(String text, String imagePath, Float lat, Float lng) {
        // A null text becomes "facebook" so the form always has a message.
        if (text == null) {
            text = "facebook";
        }

        // 发布文本和图片
        HashMap<String, String> textDataMap = new HashMap<String, String>();
        // The stored token is URL-decoded before it goes into the form.
        textDataMap.put("access_token", URLDecoder.decode(getToken()));
        textDataMap.put("message", text);

        if (tags != null && tags.length() > 0) {
            textDataMap.put("tags", tags);
            tags = null;
        }

        List<NetCore2.FormData> list = new ArrayList<NetCore2.FormData>();
        // The image file is read fully into memory and sent as the multipart part "source".
        // Without an image the post still goes to /me/photos with no file part.
        if (imagePath != null) {
            NetCore2.FormData ft = new NetCore2.FormData();
            ft.m_data = CommonUtils.ReadFile(imagePath);
            ft.m_name = "source"; // 图片参数
            ft.m_filename = NetCore2.GetSubFileName(imagePath);
            list.add(ft);
        }

        String url = "https://graph.facebook.com/me/photos";

        // A fresh NetCore2 is used here instead of the inherited netCore.
        NetCore2 netCore = new NetCore2();
        NetCore2.NetMsg netMsg = netCore.HttpPost(url, textDataMap, list);

        // Only a null network result sets status. An empty body is returned as it is, without
        // touching status.
        if (netMsg == null) {
            status = 0x4002;
            return null;
        }

        String json = AppUtils.getResponseText(netMsg);

        if (json == null || json.equals("")) {
            return json;
        }

        try {

            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject facebookJson = (JSONObject) jsonParser.nextValue();
            // Besides the mapped status, the Graph message is kept for getErrorMessage.
            if (facebookJson.has("error")) {
                int errCode = facebookJson.getJSONObject("error").getInt("code");
                errorMessage = facebookJson.getJSONObject("error").getString("message");
                status = mapErrorCode(errCode);
                return null;
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return json;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
    @Override
    public FriendPage requestToken(int page, int perNum) {
        // Paging is converted to Graph offsets. For example, page 3 with perNum 20 gives
        // limit=20&offset=40, so pages count from 1.
        String url = "https://graph.facebook.com/me/friends?fields=id,first_name,name,username,picture&limit="
                + perNum + "&offset=" + ((page - 1) * perNum) + "&access_token=" + getToken();
        NetCore2 netCore = new NetCore2();
        NetCore2.NetMsg netMsg = netCore.HttpGet(url);
        String friednsInfo = AppUtils.getResponseText(netMsg);
        Log.i(LOG_TAG, "friednsInfo:" + friednsInfo);

        // An empty response returns null without setting status.
        if(friednsInfo == null || friednsInfo.equals("")) {
            return null;
        }

        try {
            JSONTokener jsonParser = new JSONTokener(friednsInfo);
            JSONObject friendJson = (JSONObject)jsonParser.nextValue();
            if(friendJson.has("error")) {
                int errCode = friendJson.getJSONObject("error").getInt("code");
                status = mapErrorCode(errCode);
                return null;
            }
            // Only users is filled; page and count are left at their defaults.
            FriendPage page1 = new FriendPage();
            page1.users = new ArrayList<>();
            JSONArray itArray = friendJson.getJSONArray("data");
            for(int i = 0; i < itArray.length(); i++) {
                BlogUser friend = new BlogUser();
                JSONObject mItJson = (JSONObject) itArray.get(i);
                friend.id = mItJson.getString("id");
                friend.name = mItJson.getString("name");
                friend.nickname = mItJson.getString("username");
                // The avatar URL sits two levels down, at picture.data.url. A friend missing any
                // of these fields throws, which discards the whole page.
                friend.iconUrl = mItJson.getJSONObject("picture").getJSONObject("data").getString("url");
                friend.type = authType;
                page1.users.add(friend);
                Log.i(LOG_TAG, "id:" + friend.id + "name:" + friend.name + "nickName:" + friend.nickname + "headUrl" + friend.iconUrl );
            }
            return page1;
        } catch (Throwable t) {
            Log.e(LOG_TAG, "JsonObject", t);
        }

        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, int resultCode2) {
        // Only a login result with matching request code, result code 12289 and blog type 32 is
        // handled here. Any other result goes to the SDK's CallbackManager below.
        if(requestCode == resultCode2 && resultCode == 12289
                && data.getIntExtra("_BLOG_TYPE_", 0) == 32) {
            if(checkAuthResult(data.getExtras())) {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                progressDialog = new ProgressDialog(appContext);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("绑定中...");
                progressDialog.show();
                final Handler handler = new Handler();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 获取用户的账户信息
                        BlogUser user = getApi();
                        if(user != null) {
                            userId = user.id;
                            userName = user.name;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // The expiry is not checked here. Success needs a token, user id,
                                // user name and listener; otherwise status becomes 0x4002 and
                                // onAuthCancelled is called if a listener exists.
                                if (token != null && token.length() > 0
                                        && userId != null && userId.length() > 0 && userName != null && userName.length() > 0
                                        && listener != null) {
                                    listener.onAuthSuccess(token, userId, userName);
                                } else {
                                    status = 0x4002;
                                    if (listener != null) {
                                        listener.onAuthCancelled();
                                    }
                                }
                            }
                        });
                    }
                });
                thread.start();
            } else {
                status = 0x4002;
                if (listener != null) {
                    listener.onAuthCancelled();
                }
            }
        } else {
            // Share dialogs deliver their outcome through this path, so the registered
            // shareCallback fires only if results reach this method.
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // 分享图片至facebook
    public boolean sharePhoto(Bitmap bmp, final ShareCallback shareListener) {
        // A null or recycled bitmap can't be shared, so status is set to 20500 and nothing is
        // shown.
        if (bmp == null || bmp.isRecycled()) {
            status = 20500;
            return false;
        }

        shareCallback = null;
        // Maps SDK outcomes onto ShareCallback codes: 0 for success, 1 for cancel, and 2 for error
        // with the exception text.
        shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                handleResult(result);
            }

            @Override
            public void onCancel() {
                if (shareListener != null) {
                    shareListener.onResult(1, null);
                }
            }

            @Override
            public void onError(FacebookException e) {
                if (shareListener != null) {
                    shareListener.onResult(2, e.toString());
                }
            }

            public void handleResult(Sharer.Result result) {
                if (shareListener != null) {
                    shareListener.onResult(0, null);
                }
            }
        };
        // ShareDialog needs an Activity, so the share methods need the constructor's context to be
        // one; any other context makes this cast throw.
        shareDialog = new ShareDialog((Activity) appContext);
        shareDialog.registerCallback(callbackManager, shareCallback);

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bmp)
                .build();
        List<SharePhoto> photos = new ArrayList<SharePhoto>();
        photos.add(photo);
        SharePhotoContent photoContent = new SharePhotoContent.Builder()
                .setPhotos(photos)
                .build();

        // The install check comes after the callback is registered, so a missing Facebook app
        // returns 20496 and leaves that callback in place.
        if (!AppUtils.isPackageInstalled(appContext, FACEBOOK_PACKAGE)) {
            status = 20496;
            return false;
        }

        // When the SDK can't show this content type, the callback is dropped and status 16386 is
        // returned. A true result only means the dialog opened; the share's outcome arrives later
        // through shareListener.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            shareDialog.show(photoContent);
        } else {
            shareCallback = null;
            status = 16386;
            return false;
        }

        return true;
    }

    // 分享文章至facebook
    public boolean shareLink(String title, String description, String linkUrl, final ShareCallback shareListener) {
        // Title and link URL are required; the description may be null. Missing either required
        // value gives status 20483.
        if (linkUrl == null || linkUrl.length() <= 0
                || title == null || title.length() <= 0) {
            status = 20483;
            return false;
        }

        shareCallback = null;
        shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                handleResult(result);
            }

            @Override
            public void onCancel() {
                if (shareListener != null) {
                    shareListener.onResult(1, null);
                }
            }

            @Override
            public void onError(FacebookException e) {
                if (shareListener != null) {
                    shareListener.onResult(2, e.toString());
                }
            }

            public void handleResult(Sharer.Result result) {
                if (shareListener != null) {
                    shareListener.onResult(0, null);
                }
            }
        };
        shareDialog = new ShareDialog((Activity) appContext);
        shareDialog.registerCallback(callbackManager, shareCallback);

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(linkUrl))
                .build();

        if (!AppUtils.isPackageInstalled(appContext, FACEBOOK_PACKAGE)) {
            status = 20496;
            return false;
        }

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(linkContent);
        } else {
            shareCallback = null;
            status = 16386;
            return false;
        }

        return true;
    }

    // 分享视频至facebook
    public boolean shareVideo(String videoPath, final ShareCallback shareListener) {
        // The video must be an existing local file, otherwise status is set to 20502.
        if (videoPath == null || videoPath.length() <= 0 || !(new File(videoPath).exists())) {
            status = 20502;
            return false;
        }

        shareCallback = null;
        shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                handleResult(result);
            }

            @Override
            public void onCancel() {
                if (shareListener != null) {
                    shareListener.onResult(1, null);
                }
            }

            @Override
            public void onError(FacebookException e) {
                if (shareListener != null) {
                    shareListener.onResult(2, e.toString());
                }
            }

            public void handleResult(Sharer.Result result) {
                if (shareListener != null) {
                    shareListener.onResult(0, null);
                }
            }
        };
        shareDialog = new ShareDialog((Activity) appContext);
        shareDialog.registerCallback(callbackManager, shareCallback);

        ShareVideo video = new ShareVideo.Builder()
                .setLocalUrl(AppUtils.toUri(videoPath))
                .build();
        ShareVideoContent content = new ShareVideoContent.Builder()
                .setVideo(video)
                .build();

        if (!AppUtils.isPackageInstalled(appContext, FACEBOOK_PACKAGE)) {
            status = 20496;
            return false;
        }

        if (ShareDialog.canShow(ShareVideoContent.class)) {
            shareDialog.show(content);
        } else {
            shareCallback = null;
            status = 16386;
            return false;
        }

        return true;
    }
    /**
     * code is 0 for success, 1 for cancel and 2 for error, and msg carries the exception text only
     * for errors.
     */
    public interface ShareCallback {
        void onResult(int code, String msg);
    }

    /**
     * Shows a message for the share-related status codes. Any other status, 0x4002 included, shows
     * nothing.
     */
    public void showErrorToast(Context context, int status) {
        if (context == null) {
            return;
        }

        switch (status) {
            case 20483:
                Toast.makeText(context, "内容不能为空。", Toast.LENGTH_LONG).show();
                break;
            case 20496:
                Toast.makeText(context, "还没有安装Facebook客户端，需要安装后才能分享。", Toast.LENGTH_LONG).show();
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
            case 16386:
                Toast.makeText(context, "唤起Facebook客户端失败，请确认Facebook处于启动状态后再重试发送。", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }



    /**
     * Beyond the dialog and listener, this drops the CallbackManager, so later results are no
     * longer forwarded to any share callback.
     */
    public void release3() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        listener = null;
        callbackManager = null;
        shareCallback = null;
        System.gc();
    }

    /**
     * Groups Graph error codes into this library's status values: 190 and the 213xx codes listed
     * give 20488, 506 gives 20489, 2500 gives 16385, and anything else gives 0x4002.
     */
    public int mapErrorCode(int errCode) {
        switch (errCode) {
            case 190:
            case 21314:
            case 21315:
            case 21317:
            case 21332:
                return 20488;
            case 506:
                return 20489;
            case 2500:
                return 16385;
            default:
                return 0x4002;
        }
    }
}
