/*
 * Keeps a single mall-share listener in a lazily created, process-wide singleton. Sharing code
 * fetches it with getOnMallShareListener, which returns null until one is set, and passes it a
 * Context and a ShareValueHZCommon.
 */
package com.elnenor.beautymall.callBack;

import android.content.Context;

import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;

/**
 * 美购分享回调
 */
public class ShareCallBack {

    private static ShareCallBack shareCallBack;
    private OnMallShareListener onMallShareListener;

    private ShareCallBack() {
    }

    /**
     * Uses double-checked locking so that concurrent first calls still create only one instance.
     */
    public static ShareCallBack getInstance() {
        if (null == shareCallBack) {
            synchronized (ShareCallBack.class) {
                if (null == shareCallBack) {
                    shareCallBack = new ShareCallBack();
                }
            }
        }
        return shareCallBack;
    }

    public OnMallShareListener getOnMallShareListener() {
        return onMallShareListener;
    }

    public void setOnMallShareListener(OnMallShareListener onMallShareListener) {
        this.onMallShareListener = onMallShareListener;
    }

    public interface OnMallShareListener {
        void onShare(Context context, ShareValueHZCommon valueHZCommon);
    }

}
