/*
 * Runs shares and account actions through several platform helpers, each created lazily on first
 * use and kept for later calls. Before each Tencent-helper call it copies the stored access token
 * and open id from SettingManager. It wraps the caller's ShareCallback in a small adapter that
 * submits share credits on that helper's success code, when closeOnSuccess allows, and then
 * forwards the code. When a share cannot start, it shows an error toast or dialog and reports -1
 * at once. The two login methods instead return a boolean. Results that come back through
 * activities reach the helpers only if the host Activity forwards onActivityResult here.
 */
package cn.garmevio.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.garmevio.blogcore.FacebookShare;
import cn.garmevio.blogcore.InstagramBlog;
import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.TwitterBlog;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.BitmapScaler;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

public class ShareManager {
    /**
     * Must be an Activity when shareToSina is used, since that method casts it to start an
     * activity for result.
     */
    Context context;
    /**
     * Helpers stay null until a method first needs one. onActivityResult skips any that are still
     * null.
     */
    private WeiXinBlog imageShare;
    private FacebookShare bitmapShare;
    private InstagramBlog tokenLogin;
    WeiboShare sinaShare;
    TencentShareHelper webShare;
    private TwitterBlog accountLogin;
    /**
     * Set true by the constructor. Every success path checks it through deductCreditsIf before
     * submitting credits.
     */
    boolean closeOnSuccess;

    /**
     * Receives an Integer in every case: the helper's code on asynchronous paths, or -1 when a
     * share could not be started.
     */
    public interface ShareCallback {
        void onResult(Object obj);
    }

    public ShareManager(Context context) {
        this.closeOnSuccess = true;
        this.context = context;
        // Each new manager calls SharePage.init once, with the same context, before any share
        // runs.
        SharePage.init(context);
    }

    /**
     * Creates WeiboShare if needed and starts authorization, with the outcome going to
     * SinaLoginCallback. This takes a SharePage.ShareCallback, not this class's ShareCallback.
     */
    public void bindBlog(final SharePage.ShareCallback callback) {
        if (this.sinaShare == null) {
            this.sinaShare = new WeiboShare(this.context);
        }
        this.sinaShare.authorize(new SinaLoginCallback(this, callback));
    }

    public void bindPlatform(final SharePage.ShareCallback callback) {
        if (this.webShare == null) {
            this.webShare = new TencentShareHelper(this.context);
        }
        this.webShare.bindQzone(new QqLoginCallback(this, callback));
    }

    public void shareToSina(String content, String path, final ShareManager.ShareCallback callback) {
        if (this.sinaShare == null) {
            this.sinaShare = new WeiboShare(this.context);
        }

        // When the check fails, the user gets a toast and the callback gets -1, and no activity is
        // started.
        if (!this.sinaShare.isWeiboInstalled()) {
            Toast.makeText(this.context, this.context.getResources().getString(R.string.newshareframe_uninstall), Toast.LENGTH_LONG).show();
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }
        // The saved token is copied in on every call, so a token stored after a previous share is
        // still picked up.
        this.sinaShare.setToken(SettingManager.getInstance(this.context).getSinaAccessToken());
        this.sinaShare.setShareListener(new SinaAuthCallback(this, callback));

        // The request uses code 2016. Its result reaches sinaShare, along with the
        // SinaAuthCallback set just above, only through this manager's onActivityResult.
        Intent intent = new Intent(this.context, SinaRequestActivity.class);
        intent.putExtra("pic", path);
        intent.putExtra("content", content);
        ((Activity) this.context).startActivityForResult(intent, 2016);
    }

    /**
     * Sends the page to shareToQzoneWithImage in the order url, title, desc, thumb, which differs
     * from this method's parameter order. On a false return, SharePage.showQQError gets the
     * helper's status and the callback gets -1.
     */
    public void shareWebPage(String title, String desc, String url, String thumb, final ShareManager.ShareCallback callback) {
        if (this.webShare == null) {
            this.webShare = new TencentShareHelper(this.context);
        }
        this.webShare.setToken(SettingManager.getInstance(this.context).getQzoneAccessToken());
        this.webShare.setOpenId(SettingManager.getInstance(this.context).getQzoneOpenId());
        this.webShare.setShareCallback(new BlogShareCallback(this, callback));
        if (!this.webShare.shareToQzoneWithImage(url, title, desc, thumb)) {
            SharePage.showQQError(this.context, this.webShare.status);
            if (callback != null) {
                callback.onResult(-1);
            }
        }
    }

    /**
     * Hands the url to shareLocalImageToQQ with LinkShareCallback as the result adapter. A false
     * return leads to showQQError and a -1 result.
     */
    public void shareLink(String url, final ShareManager.ShareCallback callback) {
        if (this.webShare == null) {
            this.webShare = new TencentShareHelper(this.context);
        }
        this.webShare.setToken(SettingManager.getInstance(this.context).getQzoneAccessToken());
        this.webShare.setOpenId(SettingManager.getInstance(this.context).getQzoneOpenId());
        this.webShare.setShareCallback(new LinkShareCallback(this, callback));
        if (!this.webShare.shareLocalImageToQQ(url)) {
            SharePage.showQQError(this.context, this.webShare.status);
            if (callback != null) {
                callback.onResult(-1);
            }
        }
    }

    /**
     * Like shareWebPage, but it calls shareToQQ with mediaPath first and uses PicShareCallback.
     */
    public void shareWithMedia(String title, String desc, String mediaPath, String thumb, final ShareManager.ShareCallback callback) {
        if (this.webShare == null) {
            this.webShare = new TencentShareHelper(this.context);
        }
        this.webShare.setToken(SettingManager.getInstance(this.context).getQzoneAccessToken());
        this.webShare.setOpenId(SettingManager.getInstance(this.context).getQzoneOpenId());
        this.webShare.setShareCallback(new PicShareCallback(this, callback));
        if (!this.webShare.shareToQQ(mediaPath, title, desc, thumb)) {
            SharePage.showQQError(this.context, this.webShare.status);
            if (callback != null) {
                callback.onResult(-1);
            }
        }
    }

    /**
     * Submits a credits record asynchronously for the share-to-third-party integer resource,
     * passing null as the first argument.
     */
    public static void deductCredits(Context context) {
        CreditsUtil.submitCreditsAsync(null, context, R.integer.积分_分享照片到第三方平台);
    }

    /**
     * The single gate used by every success path: with deductFlag false, nothing is submitted.
     */
    void deductCreditsIf(Context context, boolean deductFlag) {
        if (deductFlag) {
            deductCredits(context);
        }
    }

    public void setCloseOnSuccess(boolean flag) {
        this.closeOnSuccess = flag;
    }

    /**
     * A true return from shareImage only means the request was sent. The outcome arrives later
     * through WxResultDispatcher, where WxShareCallback2 unregisters itself after its first
     * result.
     */
    public void shareImage(String file, final boolean timeLine, final ShareManager.ShareCallback callback) {
        if (this.imageShare == null) {
            this.imageShare = new WeiXinBlog(this.context);
        }
        // The image is decoded with 150 x 150 limits and then rescaled by BitmapScaler to 150 x
        // 150 in ARGB_8888 for the thumbnail.
        Bitmap thumb = Utils.DecodeImage(this.context, file, 0, -1.0F, 150, 150);
        thumb = BitmapScaler.scale(thumb, 150, 150, -1.0F, 0, Bitmap.Config.ARGB_8888);
        if (this.imageShare.shareImage(file, thumb, timeLine)) {
            WxResultDispatcher.addListener(new WxShareCallback2(this, callback));
        } else {
            // The toast is picked from the helper's errorCode and timeLine, and the caller is then
            // told -1.
            WeiXinBlog.showErrorToast(this.context, this.imageShare.errorCode, timeLine);
            if (callback != null) {
                callback.onResult(-1);
            }
        }
    }

    /**
     * Sends a webpage share with url, title and text, using a thumbnail made from file the same
     * way as in shareImage. Results go to a WxShareCallback registered with WxResultDispatcher.
     */
    public void shareImageWithText(String file, String url, String title, String text, final boolean timeLine, final ShareManager.ShareCallback callback) {
        if (this.imageShare == null) {
            this.imageShare = new WeiXinBlog(this.context);
        }
        Bitmap thumb = Utils.DecodeImage(this.context, file, 0, -1.0F, 150, 150);
        thumb = BitmapScaler.scale(thumb, 150, 150, -1.0F, 0, Bitmap.Config.ARGB_8888);
        if (this.imageShare.shareWebpage(url, title, text, thumb, timeLine)) {
            WxResultDispatcher.addListener(new WxShareCallback(this, callback));
        } else {
            WeiXinBlog.showErrorToast(this.context, this.imageShare.errorCode, timeLine);
            if (callback != null) {
                callback.onResult(-1);
            }
        }
    }

    public void shareBitmap(Bitmap bitmap, final ShareManager.ShareCallback callback) {
        if (this.bitmapShare == null) {
            this.bitmapShare = new FacebookShare(this.context);
        }
        if (!this.bitmapShare.sharePhoto(bitmap, new ShareResultCallback(this, callback))) {
            String error_msg;
            int errorCode = this.bitmapShare.status;
            // Maps the helper's status to a message: 20496 selects the not-installed text, 20500
            // the image-is-null text, and any other value the generic failure text.
            switch (errorCode) {
                case 20496:
                    error_msg = this.context.getResources().getString(R.string.share_facebook_not_installed);
                    break;
                case 20500:
                    error_msg = this.context.getResources().getString(R.string.share_error_image_is_null);
                    break;
                default:
                    error_msg = this.context.getResources().getString(R.string.share_facebook_failed);
                    break;
            }

            Toast.makeText(this.context, error_msg, Toast.LENGTH_LONG).show();
            if (callback != null) {
                callback.onResult(-1);
            }
        }
    }

    public void shareVideo(String videoPath, String title, String cover, final ShareManager.ShareCallback callback) {
        if (this.bitmapShare == null) {
            this.bitmapShare = new FacebookShare(this.context);
        }
        // Calls the helper's shareLink with the video path, title and cover, and a
        // ShareErrorCallback for the result. On failure, 20483 selects the context-null text and
        // 20496 the not-installed text.
        if (!this.bitmapShare.shareLink(videoPath, title, cover, new ShareErrorCallback(this, callback))) {
            String error_msg;
            int errorCode = this.bitmapShare.status;
            switch (errorCode) {
                case 20483:
                    error_msg = this.context.getResources().getString(R.string.share_error_context_is_null);
                    break;
                case 20496:
                    error_msg = this.context.getResources().getString(R.string.share_facebook_not_installed);
                    break;
                default:
                    error_msg = this.context.getResources().getString(R.string.share_facebook_failed);
                    break;
            }

            Toast.makeText(this.context, error_msg, Toast.LENGTH_LONG).show();
            if (callback != null) {
                callback.onResult(-1);
            }
        }
    }

    /**
     * Runs synchronously. accountLogin.shareImage gets account and password. On success, credits
     * are submitted right away and true is returned. On failure, a status-based toast is shown and
     * false is returned, with no callback involved.
     */
    public boolean loginWithPassword(String account, String password) {
        if (this.accountLogin == null) {
            this.accountLogin = new TwitterBlog(this.context);
        }
        if (!this.accountLogin.shareImage(account, password)) {
            String error_msg;
            int status = this.accountLogin.status;
            switch (status) {
                case 20483:
                    error_msg = this.context.getResources().getString(R.string.share_error_context_is_null);
                    break;
                case 20496:
                    error_msg = this.context.getResources().getString(R.string.share_twitter_not_installed);
                    break;
                default:
                    error_msg = this.context.getResources().getString(R.string.share_failed);
                    break;
            }
            Toast.makeText(this.context, error_msg, Toast.LENGTH_LONG).show();
            return false;
        } else {
            this.deductCreditsIf(this.context, this.closeOnSuccess);
            return true;
        }
    }

    /**
     * Same pattern as loginWithPassword but with one token string, and the failure code is read
     * from errorCode instead of status.
     */
    public boolean loginWithToken(String token) {
        if (this.tokenLogin == null) {
            this.tokenLogin = new InstagramBlog(this.context);
        }
        if (!this.tokenLogin.shareImage(token)) {
            String error_msg;
            int status = this.tokenLogin.errorCode;
            switch (status) {
                case 20496:
                    error_msg = this.context.getResources().getString(R.string.share_instagram_not_installed);
                    break;
                case 20500:
                    error_msg = this.context.getResources().getString(R.string.share_error_image_is_null);
                    break;
                default:
                    error_msg = this.context.getResources().getString(R.string.share_failed);
                    break;
            }

            Toast.makeText(this.context, error_msg, Toast.LENGTH_LONG).show();
            return false;
        } else {
            this.deductCreditsIf(this.context, this.closeOnSuccess);
            return true;
        }
    }

    public void shareUrl(String content, final ShareManager.ShareCallback callback) {
        if (this.webShare == null) {
            this.webShare = new TencentShareHelper(this.context);
        }
        this.webShare.setToken(SettingManager.getInstance(this.context).getQzoneAccessToken());
        this.webShare.setOpenId(SettingManager.getInstance(this.context).getQzoneOpenId());
        this.webShare.setShareCallback(new BlogSendCallback(this, callback));
        // Publishes content through publishToQzone with 1 as the first argument, with
        // BlogSendCallback as the result adapter.
        if (!this.webShare.publishToQzone(1, content)) {
            SharePage.showQQError(this.context, this.webShare.status);
            if (callback != null) {
                callback.onResult(-1);
            }
        }
    }

    /**
     * The host Activity must forward its results here. Only helpers already created receive them:
     * if only shareBitmap was ever called, only bitmapShare is notified. sinaShare and bitmapShare
     * also get 10086 as an extra argument.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.sinaShare != null) {
            this.sinaShare.onActivityResult(requestCode, resultCode, data, 10086);
        }
        if (this.webShare != null) {
            this.webShare.onActivityResult(requestCode, resultCode, data);
        }
        if (this.bitmapShare != null) {
            this.bitmapShare.onActivityResult(requestCode, resultCode, data, 10086);
        }
    }
}
