/*
 * Tracks sticker downloads and shows smooth simulated progress for each one. A caller registers a
 * StickerDownloadStateInfo with addDownloadListener, which stores it by resource id and starts the
 * download through DownloadMgr. The AbsDownloadMgr.Callback in mAbsDownloadCallback finds the info
 * by the resource's m_id and drives its state. The first progress event starts an eased 0→95
 * animator. Completion runs a second animator up to 100 before listeners hear onDownloadComplete;
 * failure resets progress to 0 and reports onDownloadFail. The info's state and animation phase
 * together decide which animator runs and whether it may continue.
 */
package cn.garmevio.dynamicSticker.v2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.SparseArray;
import android.view.animation.DecelerateInterpolator;

import cn.garmevio.dynamicSticker.newSticker.StickerInfo;
import cn.garmevio.framework.MyFramework2App;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr;

import java.util.ArrayList;

public class StickerDownloadManager {

    private static final String TAG = "bbb";
    /**
     * Created lazily by getInstance; clearAll sets it back to null, so the next getInstance builds
     * a new manager.
     */
    private static StickerDownloadManager mInstance = null;

    /**
     * Active download infos keyed by resource id, the same value the download callback reads from
     * VideoStickerRes.m_id.
     */
    private SparseArray<StickerDownloadStateInfo> mDownloadStateInfos = new SparseArray<>();


    /**
     * Listeners that receive simulated progress, completion and failure; clearAll sets this to
     * null, hence the null checks wherever it is used.
     */
    private ArrayList<IStickerDownloadCallback> mStickerDownloadCallbacks = new ArrayList<>();


    private static final int MAX_PROGRESS = 100;
    /**
     * The auto animator stops here, so the bar holds at 95 until the real completion event drives
     * it to 100.
     */
    private static final int STOP_PROGRESS = 95;
    private static final long AUTO_DURATION = 15 * 1000L;
    /**
     * Time for a full 0→100 completion run; the real duration is scaled by the progress still
     * remaining.
     */
    private static final long COMPLETE_DURATION = 1500L;


    private StickerDownloadManager() {

    }


    /**
     * Double-checked creation under the class lock, so concurrent first calls build only one
     * instance.
     */
    public static StickerDownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (StickerDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new StickerDownloadManager();
                }
            }
        }
        return mInstance;
    }

//----------------------------------------------- 公共方法 -----------------------------------------------

    public void addStickerDownloadCallback(IStickerDownloadCallback callback) {
        if (callback != null && mStickerDownloadCallbacks != null) {
            mStickerDownloadCallbacks.add(callback);
        }
    }


    public void removeStickerDownloadCallback(IStickerDownloadCallback callback) {
        if (callback != null && mStickerDownloadCallbacks != null) {
            mStickerDownloadCallbacks.remove(callback);
        }
    }


    /**
     * 添加下载资源监听器
     *
     * @param info     下载状态信息
     * @param res      下载所需资源
     * @param callback 监听回调
     */
    public void addDownloadListener(StickerDownloadStateInfo info, IDownload res, AbsDownloadMgr.Callback callback) {
        // A null info does nothing: no entry is stored and no download is started.
        if (info != null) {
            putDownloadInfo(info.getResId(), info);
            // The id returned by DownloadMgr is stored so removeDownloadInfo can cancel this
            // download later.
            info.setDownloadId(DownloadMgr.getInstance().DownloadRes(res, callback));
        }
    }


    /**
     * 保存正在下载的资源的信息
     *
     * @param id   资源id
     * @param info 资源下载状态信息
     */
    private synchronized boolean putDownloadInfo(int id, StickerDownloadStateInfo info) {
        boolean flag = false;
        // The map is rebuilt here if clearAll has nulled it.
        if (mDownloadStateInfos == null)
            mDownloadStateInfos = new SparseArray<>();
        // For a duplicate id the first info stays in the map and the call returns false.
        if (mDownloadStateInfos.get(id) == null) {
            mDownloadStateInfos.put(id, info);
            flag = true;
        }
        return flag;
    }


    /**
     * 获取资源下载信息
     *
     * @param id 资源id
     * @return 资源下载状态信息
     */
    public synchronized StickerDownloadStateInfo getDownloadInfo(int id) {
        return mDownloadStateInfos != null ? mDownloadStateInfos.get(id) : null;
    }


    /**
     * 移除资源下载信息
     */
    private synchronized void removeDownloadInfo(int id) {
        if (mDownloadStateInfos != null) {
            mDownloadStateInfos.remove(id);
        }
    }


    public synchronized void removeDownloadInfo(StickerDownloadStateInfo info) {
        if (info != null) {
            removeDownloadInfo(info.getResId());
            int downloadId = info.getDownloadId();
            // -1 is the info's initial id, meaning no download was ever assigned, so there is
            // nothing to cancel.
            if (downloadId != -1) {
                DownloadMgr.getInstance().CancelDownload(downloadId);
            }
            // Also cancels the info's stored animator and drops its StickerInfo reference.
            info.clearAll();
        }
    }


    public void removeAllDownload() {
        int size;
        if (mDownloadStateInfos != null && (size = mDownloadStateInfos.size()) > 0) {
            StickerDownloadStateInfo stateInfo;
            // 从后往前遍历，移除元素时不影响前面的索引
            int i = size - 1;
            for (; i >= 0; i--) {
                stateInfo = mDownloadStateInfos.valueAt(i);
                removeDownloadInfo(stateInfo);
            }
            // Empties the map of anything the loop left behind.
            mDownloadStateInfos.clear();
        }
    }


    public void removeAllCallback() {
        if (mStickerDownloadCallbacks != null)
            mStickerDownloadCallbacks.clear();
    }


    /**
     * Same lookup as getDownloadInfo; returns null when the id is unknown or the map has been
     * cleared.
     */
    public synchronized StickerDownloadStateInfo checkIsDownload(int resId) {
        return mDownloadStateInfos != null ? getDownloadInfo(resId) : null;
    }


    /**
     * Cancels every download and drops every listener before the fields are nulled; the order
     * matters because removeAllDownload needs the map to find the downloads.
     */
    public void clearAll() {
        removeAllDownload();
        removeAllCallback();
        mDownloadStateInfos = null;
        mStickerDownloadCallbacks = null;
        mAbsDownloadCallback = null;
        mInstance = null;
    }

    /**
     * The download events that move each info through its states; events for resources that are
     * not VideoStickerRes, or whose id has no stored info, are ignored.
     */
    private AbsDownloadMgr.Callback mAbsDownloadCallback = new AbsDownloadMgr.Callback() {
        @Override
        public void OnProgress(int download_id, IDownload res, int progress) {
            if (res != null && res instanceof VideoStickerRes) {
                final int m_id = ((VideoStickerRes) res).m_id;
                final StickerDownloadStateInfo downloadInfo = getDownloadInfo(m_id);
                if (downloadInfo != null) {
                    downloadInfo.setState(StickerDownloadInfoStyle.DOWNLOAD);
                    StickerInfo myItemInfo = downloadInfo.getMyItemInfo();
                    if (myItemInfo != null) {
                        myItemInfo.setStyle(2);
                    }
                    // Only the first progress event, seen while the phase is IDLE, starts the auto
                    // animator; later events just reassert the DOWNLOAD state.
                    if (downloadInfo.getAnimState() == StickerDLAnimState.IDLE) {
                        downloadInfo.setAnimState(StickerDLAnimState.START);
                        startAutoDLAnimator(downloadInfo, (VideoStickerRes) res);
                    }
                }
            }
        }

        @Override
        public void OnComplete(int download_id, IDownload res) {
            if (res != null && res instanceof VideoStickerRes) {
                final int m_id = ((VideoStickerRes) res).m_id;
                final StickerDownloadStateInfo downloadInfo = getDownloadInfo(m_id);
                if (downloadInfo != null) {
                    downloadInfo.setState(StickerDownloadInfoStyle.COMPLETE);
                    StickerInfo myItemInfo = downloadInfo.getMyItemInfo();
                    if (myItemInfo != null) {
                        myItemInfo.setIsLimit(false);
                        myItemInfo.setIsLock(false);
                        myItemInfo.setStyle(5);
                        // Marks the sticker as downloaded in VideoStickerResMgr and notifies it
                        // with the application context.
                        VideoStickerResMgr.getInstance().markDownloaded(myItemInfo.mId);
                        VideoStickerResMgr.getInstance().notifyChanged(MyFramework2App.getInstance().getApplicationContext(), myItemInfo.mId);
                    }

                    // END means the auto animator already ran to 95; finish from that progress
                    // unless it is already at 100.
                    if (downloadInfo.getAnimState() == StickerDLAnimState.END) {
                        if (downloadInfo.getProgress() < MAX_PROGRESS) {
                            startCompleteDLAnimator(downloadInfo, (VideoStickerRes) res);
                        }
                    } else if (downloadInfo.getAnimState() == StickerDLAnimState.START) {
                        if (downloadInfo.getAnimator() != null) {
                            downloadInfo.cancelAnimator();
                            downloadInfo.setAnimator(null);
                        }
                        downloadInfo.setAnimState(StickerDLAnimState.END);
                        if (downloadInfo.getProgress() < MAX_PROGRESS)
                            startCompleteDLAnimator(downloadInfo, (VideoStickerRes) res);
                    }
                }
            }
        }

        @Override
        public void OnFail(int download_id, IDownload res) {
            if (res != null && res instanceof VideoStickerRes) {
                final int m_id = ((VideoStickerRes) res).m_id;
                final StickerDownloadStateInfo downloadInfo = getDownloadInfo(m_id);
                if (downloadInfo != null) {
                    downloadInfo.setState(StickerDownloadInfoStyle.FAIL);
                    StickerInfo myItemInfo = downloadInfo.getMyItemInfo();
                    if (myItemInfo != null)
                        myItemInfo.setStyle(4);
                    // Both END and START reset to IDLE with progress 0 and report failure. If the
                    // phase is still IDLE, meaning no progress event arrived, only the state and
                    // style change and no onDownloadFail is sent.
                    if (downloadInfo.getAnimState() == StickerDLAnimState.END) {
                        downloadInfo.setAnimState(StickerDLAnimState.IDLE);
                        downloadInfo.setProgress(0);
                        onDownloadFail(downloadInfo.getGroupPosition(), downloadInfo.getPosition(), (VideoStickerRes) res);
                    } else if (downloadInfo.getAnimState() == StickerDLAnimState.START) {
                        if (downloadInfo.getAnimator() != null) {
                            downloadInfo.cancelAnimator();
                            downloadInfo.setAnimator(null);
                        }
                        downloadInfo.setAnimState(StickerDLAnimState.IDLE);
                        downloadInfo.setProgress(0);
                        onDownloadFail(downloadInfo.getGroupPosition(), downloadInfo.getPosition(), (VideoStickerRes) res);
                    }
                }
            }
        }
    };

    public AbsDownloadMgr.Callback getAbsDownloadCallback() {
        return mAbsDownloadCallback;
    }


//----------------------------------------------- 下载状态 -----------------------------------------------

    /**
     * desc 开启不定时下载的自动模拟进度的动画
     *
     * @param downloadInfo 贴纸下载状态信息类
     * @param res          下载资源
     */
    private void startAutoDLAnimator(final StickerDownloadStateInfo downloadInfo, final VideoStickerRes res) {
        // Eases from 0 to 95 over 15 s, decelerating, so the bar moves quickly at first and then
        // slows while the real download runs.
        ValueAnimator anim = ValueAnimator.ofInt(0, STOP_PROGRESS);
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        anim.setInterpolator(interpolator);
        anim.setDuration(AUTO_DURATION);
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                // END means another path has taken over this info, so this animator detaches
                // everything and stops.
                if (downloadInfo == null || downloadInfo.getAnimState() == StickerDLAnimState.END) {
                    animation.removeAllListeners();
                    animation.removeAllUpdateListeners();
                    animation.cancel();
                } else if (downloadInfo.getState() == StickerDownloadInfoStyle.COMPLETE) {
                    animation.removeUpdateListener(this);
                    animation.removeAllListeners();
                    animation.cancel();
                    downloadInfo.cancelAnimator();
                    downloadInfo.setAnimator(null);
                    startCompleteDLAnimator(downloadInfo, res);
                } else {
                    // Otherwise the current animated value becomes the info's progress and is
                    // pushed to all listeners.
                    downloadInfo.setAnimState(StickerDLAnimState.START);
                    downloadInfo.setProgress(progress);
                    onDownloadProgress(downloadInfo.getGroupPosition(), downloadInfo.getPosition(), downloadInfo.getDownloadId(), progress, res);
                }
            }
        };

        Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the 0→95 run finishes. The phase becomes END; a download that has
                // already failed is reset to IDLE with progress 0 and reported. For any other
                // state, progress holds at 95 until OnComplete, which then takes its END branch.
                if (downloadInfo != null) {
                    downloadInfo.setAnimState(StickerDLAnimState.END);
                    switch (downloadInfo.getState()) {
                        case StickerDownloadInfoStyle.FAIL:
                            downloadInfo.setProgress(0);
                            downloadInfo.setAnimState(StickerDLAnimState.IDLE);
                            onDownloadFail(downloadInfo.getGroupPosition(), downloadInfo.getPosition(), res);
                            break;
                        default:
                            break;
                    }
                } else {
                    animation.cancel();
                }
                // Detaching its own listeners keeps this animator from calling back again.
                animation.removeListener(this);
                if (animation instanceof ValueAnimator) {
                    ((ValueAnimator) animation).removeAllUpdateListeners();
                }
            }
        };

        // Stored on the info so OnComplete, OnFail and clearAll can cancel it.
        downloadInfo.setAnimator(anim);
        anim.addUpdateListener(updateListener);
        anim.addListener(listener);
        anim.start();
    }


    /**
     * desc 模拟下载完成进度
     *
     * @param downloadInfo 贴纸下载状态信息类
     * @param res          下载资源
     */
    private void startCompleteDLAnimator(final StickerDownloadStateInfo downloadInfo, final VideoStickerRes res) {
        // Unlike the auto animator, this one is not stored on the info, so cancelAnimator cannot
        // stop it; it stops itself in its update check.
        if (downloadInfo != null && res != null) {
            ValueAnimator anim = ValueAnimator.ofInt(downloadInfo.getProgress(), MAX_PROGRESS);
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            anim.setInterpolator(interpolator);
            // Duration is remaining steps × 15 ms; e.g. from 95 it is 5 × 15 = 75 ms, and from 0
            // the full 1500 ms.
            anim.setDuration((long) ((MAX_PROGRESS - downloadInfo.getProgress()) * (COMPLETE_DURATION / (MAX_PROGRESS * 1f))));
            ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int progress = (int) animation.getAnimatedValue();
                    // Progress is reported only while the phase is END and the state is COMPLETE;
                    // any other combination cancels the run with all listeners removed.
                    if (downloadInfo.getAnimState() == StickerDLAnimState.END
                            && downloadInfo.getState() == StickerDownloadInfoStyle.COMPLETE) {
                        downloadInfo.setProgress(progress);
                        onDownloadProgress(downloadInfo.getGroupPosition(), downloadInfo.getPosition(), downloadInfo.getDownloadId(), progress, res);
                    } else {
                        animation.removeAllUpdateListeners();
                        animation.removeAllListeners();
                        animation.cancel();
                    }
                }
            };
            Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // On a natural end in COMPLETE/END, progress is pinned to exactly 100 and the
                    // phase goes back to IDLE. Only then do listeners get onDownloadComplete.
                    switch (downloadInfo.getState()) {
                        case StickerDownloadInfoStyle.COMPLETE:
                            if (downloadInfo.getAnimState() == StickerDLAnimState.END) {
                                downloadInfo.setProgress(100);
                                downloadInfo.setAnimState(StickerDLAnimState.IDLE);
                                onDownloadComplete(downloadInfo.getGroupPosition(), downloadInfo.getPosition(), res);
                            }
                            break;
                        default:
                            break;
                    }
                    animation.removeListener(this);
                    if (animation instanceof ValueAnimator) {
                        ((ValueAnimator) animation).removeAllUpdateListeners();
                    }
                }
            };
            anim.addUpdateListener(updateListener);
            anim.addListener(listener);
            anim.start();
        }
    }

//----------------------------------------------- 下载信息变化回调 -----------------------------------------------

    /**
     * 下载进度更新
     *
     * @param groupPosition 组索引
     * @param position      item位置
     * @param downloadId    下载id
     * @param progress      下载进度
     * @param res           资源
     */
    private void onDownloadProgress(int groupPosition, int position, int downloadId, int progress, VideoStickerRes res) {
        if (mStickerDownloadCallbacks != null) {
            // Each listener is passed itself as the first argument; null entries are skipped. The
            // same pattern is used for complete and fail below.
            for (IStickerDownloadCallback item : mStickerDownloadCallbacks) {
                if (item != null)
                    item.onDownloadProgress(item, groupPosition, position, downloadId, progress, res);
            }
        }
    }

    /**
     * 下载完成回调
     *
     * @param groupPosition 组索引
     * @param position      item位置
     * @param res           资源
     */
    private void onDownloadComplete(int groupPosition, int position, VideoStickerRes res) {
        if (mStickerDownloadCallbacks != null) {
            for (IStickerDownloadCallback item : mStickerDownloadCallbacks) {
                if (item != null)
                    item.onDownloadComplete(item, groupPosition, position, res);
            }
        }
    }

    /**
     * 下载失败回调
     *
     * @param groupPosition 组索引
     * @param position      item位置
     * @param res           资源
     */
    private void onDownloadFail(int groupPosition, int position, VideoStickerRes res) {
        if (mStickerDownloadCallbacks != null) {
            for (IStickerDownloadCallback item : mStickerDownloadCallbacks) {
                if (item != null)
                    item.onDownloadFail(item, groupPosition, position, res);
            }
        }
    }
}
