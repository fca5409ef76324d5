package com.velrivex.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.WeiXinBlog;

import com.velrivex.common.friendbytag.WBShareActivity;

import java.io.ByteArrayOutputStream;

/**
 * The community's shares of an image: WeChat through WeiXinBlog, QQ and Qzone through
 * TencentShareHelper, Weibo through WBShareActivity. The send listener hears whether each request
 * went out (platform 1 WeChat, 3 QQ, 4 Qzone) and, when not, its error code.
 */
public class ShareCore {
    /** The Weibo caption, and the titles and texts of the Weibo web cards, by share type. */
    public static String[] WeiboWenAn = {""};
    public static String[] Weibotitle = {""};
    public static String[] Weibodec = {""};

    private static ShareCore sInstance;

    private final Context mContext;
    private final TencentShareHelper mTencent;
    private OnSendListener mListener;

    public interface OnSendListener {
        void onSend(int platformType, boolean result, String msg);
    }

    private ShareCore(Context context) {
        mContext = context;
        mTencent = new TencentShareHelper(context);
    }

    /** The QQ shares need the running activity: a new context gets a new instance. */
    public static ShareCore getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new ShareCore(context);
        }
        return sInstance;
    }

    public void setOnSendListener(OnSendListener listener) {
        mListener = listener;
    }

    private void onSend(int platformType, boolean result, int code) {
        if (mListener != null) {
            mListener.onSend(platformType, result, result ? "" : String.valueOf(code));
        }
    }

    /** toFriend: to a WeChat friend, else to the moments. */
    public void shareImgToWx(Bitmap thumb, String path, boolean toFriend) {
        WeiXinBlog weiXin = new WeiXinBlog(mContext);
        onSend(1, weiXin.shareImage(path, thumb, toFriend), weiXin.errorCode);
    }

    /** Opens WBShareActivity, which signs in to Weibo when it holds no token and then shares; its outcome stays there. */
    public void sharetosinabySSO(String content, String path, int type, Bitmap thump) {
        Intent intent = new Intent(mContext, WBShareActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        if (thump != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thump.compress(Bitmap.CompressFormat.PNG, 100, out);
            intent.putExtra("thump", out.toByteArray());
        }
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public void shareImgToQQ(String path) {
        onSend(3, mTencent.shareLocalImageToQQ(path), mTencent.status);
    }

    /** type 0 text, 1 image, 2 video (TencentShareHelper.publishToQzone). */
    public void sendToPublicQzone(int type, String path) {
        onSend(4, mTencent.publishToQzone(type, path), mTencent.status);
    }

    /** The QQ client's answer, handed on to the QQ request that waits for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mTencent.onActivityResult(requestCode, resultCode, data);
    }
}
