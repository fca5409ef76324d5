/*
 * Mutable record for one sticker download: list position, resource id, download id, simulated
 * progress, download state and animation phase. StickerDownloadManager reads and writes these
 * fields from download events and animator callbacks. It also stores the running auto-progress
 * animator here so it can cancel it.
 */
package cn.garmevio.dynamicSticker.v2;

import android.animation.ValueAnimator;

import cn.garmevio.dynamicSticker.newSticker.StickerInfo;

/**
 * desc 贴纸下载状态信息
 */
public class StickerDownloadStateInfo {

    private static final String TAG = "bbb";

    /**
     * 组索引
     */
    private int mGroupPosition;

    /**
     * 位置索引--在父类的值中的索引
     */
    private int mPosition;

    /**
     * 资源id；
     */
    private int mResId;


    /**
     * The list item whose style, lock and limit flags the manager updates as the download moves
     * on; clearAll sets it to null.
     */
    private StickerInfo myItemInfo;

    /**
     * 下载进度
     */
    private int progress;

    /**
     * 下载状态
     *
     * @see StickerDownloadInfoStyle
     */
    private @StickerDownloadInfoStyle
    int state = StickerDownloadInfoStyle.UNDOWNLOAD;

    /**
     * 下载动画状态
     *
     * @see StickerDLAnimState
     */
    private int mAnimState = StickerDLAnimState.IDLE;

    /**
     * -1 until addDownloadListener stores the id from DownloadMgr; removeDownloadInfo skips
     * cancelling while it is -1.
     */
    private int mDownloadId = -1;

    /**
     * Only the 0→95 auto animator is kept here; the completion animator is not stored.
     */
    private ValueAnimator mAnimator;


    public int getPosition() {
        return mPosition;
    }

    public int getGroupPosition() {
        return mGroupPosition;
    }

    public int getResId() {
        return mResId;
    }

    public int getDownloadId() {
        return mDownloadId;
    }

    public void setDownloadId(int downloadId) {
        this.mDownloadId = downloadId;
    }

    public void setResId(int resId) {
        this.mResId = resId;
    }


    public StickerInfo getMyItemInfo() {
        return myItemInfo;
    }

    public void setMyItemInfo(StickerInfo myItemInfo) {
        this.myItemInfo = myItemInfo;
    }

    public int getState() {
        return state;
    }


    /**
     * True only in the DOWNLOAD state, which the first progress event sets.
     */
    public boolean isDownloading() {
        return state == StickerDownloadInfoStyle.DOWNLOAD;
    }

    public void setGroupPosition(int groupPosition) {
        this.mGroupPosition = groupPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getAnimState() {
        return mAnimState;
    }

    public void setAnimState(int animState) {
        this.mAnimState = animState;
    }

    public ValueAnimator getAnimator() {
        return mAnimator;
    }

    public void setAnimator(ValueAnimator animator) {
        this.mAnimator = animator;
    }


    /**
     * Stops the animator and drops both the animator and the item references.
     */
    public void clearAll() {
        cancelAnimator();
        this.myItemInfo = null;
        this.mAnimator = null;
    }

    /**
     * Listeners are removed before cancel so the animator's end handler cannot run and change this
     * info's state; the field itself is kept.
     */
    public void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
    }
}
