/*
 * Runs a Weibo share as its own Activity. onCreate reads content, path, type and an encoded
 * thumbnail from the launching Intent, and initWeiBo sets up the Weibo SDK, then either shares at
 * once with a stored token or runs SSO authorization first. AuthListener holds the share arguments
 * so a successful authorization stores the new token and continues into shareToWeiBo; cancel or
 * failure finish the activity, and failure also sends AUTH_FAIL. shareToWeiBo builds a
 * WeiboMultiMessage from an image path, plus a caption and webpage card when content and a
 * positive type are given. Authorization results arrive via onActivityResult, share results via
 * onNewIntent, and each share callback finishes the activity.
 */
package com.velrivex.common.friendbytag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.share.ShareCore;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;

public class WBShareActivity extends Activity implements WbShareCallback {

    Context mContext;
    WbShareHandler mShareHandler;
    SsoHandler mSsoHandler;
    AuthInfo mAuthInfo;
    private String sAccess_token;

    public WBShareActivity(){
        // The activity is its own context; initWeiBo casts mContext back to Activity for the SDK
        // handlers.
        mContext=this;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareCore = ShareCore.getInstance(mContext);
        Intent data = getIntent();
        String content = "";
        String path = "";
        // Defaults used when there is no Intent: empty content and path, type 0, no thumbnail.
        int type = 0;
        Bitmap thump = null;
        if (data != null) {
            content = data.getStringExtra("content");
            path = data.getStringExtra("path");
            type = data.getIntExtra("type", 0);
            // A missing or undecodable thump extra leaves thump null; shareToWeiBo then uses a
            // bundled icon if it builds a card.
            try {
                byte[] buf = data.getByteArrayExtra("thump");
                thump = BitmapFactory.decodeByteArray(buf, 0, buf.length);
            } catch (Exception e) {
            }
        }
        initWeiBo(content, path, type, thump);
    }

    ShareCore shareCore;
    private void initWeiBo(String content, String path, int type, Bitmap thump) {
        mAuthInfo = new AuthInfo(mContext, "YOUR_SINA_APP_KEY", Constant.REDIRECTURL_SINA,
                null);
        // The SDK is installed with this AuthInfo before both handlers are created from this
        // activity.
        WbSdk.install(mContext, mAuthInfo);
        mSsoHandler = new SsoHandler((Activity) mContext);
        sAccess_token = Configure.getSinaToken();
        mShareHandler = new WbShareHandler((Activity) mContext);
        // Any non-empty stored token skips authorization; its expiry is not checked here.
        if (sAccess_token != null && sAccess_token.length() > 0) {
            shareToWeiBo(content, path, type, thump);
        } else {
            mSsoHandler.authorizeClientSso(
                    new AuthListener(content, path, type, thump)
            );
        }
    }

    /**
     * Carries the share arguments across the asynchronous authorization so onSuccess can complete
     * the share with them.
     */
    class AuthListener implements WbAuthListener {
        String content;
        String path;
        int type;
        Bitmap thump;

        AuthListener(String content, String path, int type, Bitmap thump) {
            this.content = content;
            this.path = path;
            this.type = type;
            this.thump = thump;
        }

        @Override
        public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
            sAccess_token = oauth2AccessToken.getToken();
            // Only a valid session is saved to Configure and used for the share.
            if (oauth2AccessToken.isSessionValid()) {

                Configure.setSinaToken(sAccess_token.toString());
                shareToWeiBo(content, path, type, thump);
            }
        }

        @Override
        public void cancel() {
            Toast.makeText(mContext,
                    mContext.getString(R.string.cancel), Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            // Lets ShareFromFriendShow dismiss its loading dialog.
            Event.sendEvent(EventId.AUTH_FAIL, 0);
            Toast.makeText(mContext,
                    "Auth exception : " + wbConnectErrorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
            finish();
        }
    }



    @Override
    public void onWbShareSuccess() {
        Log.i("WbShareCallback","onWbShareSuccess");
        finish();
    }

    @Override
    public void onWbShareCancel() {
        Log.i("WbShareCallback","onWbShareCancel");
        finish();
    }

    @Override
    public void onWbShareFail() {
        finish();
    }

    private void shareToWeiBo(String content, String path, int type, Bitmap thump) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        // A null or empty path adds no image.
        if (path != null && path.length() > 0) {
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = path;
            weiboMessage.imageObject = imageObject;
        }
        // content becomes the card's link, and type indexes ShareCore.Weibotitle and Weibodec.
        if (content != null && content.length() > 0 && type > 0) {
            TextObject textObject = new TextObject();
            textObject.text = "#我最好的作品就是我的生活# 打破你原有的社交圈，开启另一个新世界。阅读全文：";
            weiboMessage.textObject = textObject;
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = ShareCore.Weibotitle[type];
            // Descriptions are cut to 81 characters: a 100-character one keeps characters 0 to 80,
            // a 50-character one stays whole.
            int descMaxLength = 81;
            mediaObject.description = ShareCore.Weibodec[type].toString().substring(0, ShareCore.Weibodec[type].length() <= 81 ?
                    ShareCore.Weibodec[type].length() : descMaxLength);
            if (thump != null) {
                Bitmap thumb = com.velrivex.utils.Utils.scaleBitmap(thump, 150);
                mediaObject.setThumbImage(thumb);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.circle_share_icon);
                Bitmap thumb = com.velrivex.utils.Utils.scaleBitmap(bitmap, 150);
                mediaObject.setThumbImage(thumb);
            }
            mediaObject.actionUrl = content;
            weiboMessage.mediaObject = mediaObject;
        } else {
            // Without a card, the fixed caption is added only for type 0; a positive type with
            // empty content sends just the image, if any.
            if (type == 0) {
                TextObject textObject = new TextObject();
                textObject.text = "#我最好的作品就是我的生活# 打破你原有的社交圈，开启另一个新世界。阅读全文：";
                weiboMessage.textObject = textObject;
            }
        }
        // The app is registered before shareMessage, and the outcome returns through onNewIntent.
        mShareHandler.registerApp();
        mShareHandler.shareMessage(weiboMessage, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mShareHandler != null) {
            // Passes the share result to this activity's WbShareCallback methods.
            mShareHandler.doResultIntent(intent, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            // Finishes SSO authorization, which reports to the AuthListener given to
            // authorizeClientSso.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
