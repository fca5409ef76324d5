/*
 * Keeps one shared queue of photo uploads and downloads, with each transfer sorted into waiting,
 * running and failed lists for its direction. mayTransport decides whether a batch starts now or
 * waits. Uploads run through one Uploader per photo, whose listener moves its info between the
 * lists. Downloads run one after another on a background thread that fetches each URL and writes
 * the bytes into the download folder. Every change reaches the registered callbacks as a type code
 * and a message through tell, on the main thread, and loadWaitingWifiImgs restarts the parked
 * transfers once they may run.
 */
package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.cloudalbumlibs.api.NetworkUtils;
import cn.garmevio.storagesystemlibs.CloudAlbumTokenProvider;
import cn.garmevio.storagesystemlibs.UploadData;
import cn.garmevio.storagesystemlibs.Uploader;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.NetCore2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The uploads and downloads of the older cloud album frames. Uploads go into the storage through
 * storagesystemlibs.Uploader (its callback files each photo into its album), downloads are fetched
 * into the device's album folder (page.TransportImgs.getDownloadFolder). With "isWifiTransportImgs"
 * on (as it is unless the settings turned it off) and no Wi-Fi, they wait. The frames hear each
 * change through their Callbacks, as a type and a line to show.
 */
public class TransportImgs {
    /**
     * Type codes handed to Callback.transportInfo with each message and also stored in
     * TransportImgsInfo.type, so a frame comparing against one of these values depends on it
     * staying the same.
     */
    public static final int UPLOAD_START = 256;
    public static final int UPLOAD_PROGRESS = 512;
    public static final int UPLOAD_ONE_DONE = 1024;
    public static final int UPLOAD_FAILED = 4096;
    public static final int UPLOAD_WAITING = 8449;
    public static final int UPLOAD_DONE = 8450;
    public static final int DOWNLOAD_START = 262144;
    public static final int DOWNLOAD_FAILED = 1048576;
    public static final int DOWNLOAD_WAITING = 2162689;
    public static final int DOWNLOAD_DONE = 2162690;

    public interface Callback {
        void transportInfo(int type, String s);
    }

    /**
     * Created lazily by getInstance and shared by every frame in the process, so all of them see
     * the same lists and callbacks.
     */
    private static TransportImgs sInstance;

    /**
     * A transfer moves from waiting to running, then is removed from running on success or added
     * to the failed list on failure.
     */
    public final List<TransportImgsInfo> mUploadWaitingImgsInfos = new ArrayList<>();
    public final List<TransportImgsInfo> mUploadImgsInfos = new ArrayList<>();
    public final List<TransportImgsInfo> mUploadFailedImgsInfos = new ArrayList<>();
    public final List<TransportImgsInfo> mDownLoadWaitingImgsInfos = new ArrayList<>();
    public final List<TransportImgsInfo> mDownLoadImgsInfos = new ArrayList<>();
    public final List<TransportImgsInfo> mDownLoadFailedImgsInfos = new ArrayList<>();
    /**
     * Plain list: adding the same callback twice makes it hear every message twice.
     */
    private final List<Callback> mCallbacks = new ArrayList<>();
    /**
     * Bound to the main looper, so tell and the download thread's results run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copied into each UploadData; uploadImgs and loadWaitingWifiImgs set them before any upload
     * starts.
     */
    private String mUserId;
    private String mAccessToken;

    /**
     * synchronized so two threads calling for the first time get the same instance.
     */
    public static synchronized TransportImgs getInstance() {
        if (sInstance == null) {
            sInstance = new TransportImgs();
        }
        return sInstance;
    }

    public void setUserIdAndAccessToken(String userId, String accessToken) {
        mUserId = userId;
        mAccessToken = accessToken;
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    /** Only this callback hears the changes from now on (none with null). */
    public void setCallback(Callback callback) {
        mCallbacks.clear();
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }

    /** Tells the callbacks what runs or waits now. */
    public void getTransportState() {
        // Sends at most one message, checked in this order: running uploads, then waiting, then
        // failed. Downloads are not reported, and with all three upload lists empty nothing is
        // told.
        if (!mUploadImgsInfos.isEmpty()) {
            tell(UPLOAD_START, "正在上传" + mUploadImgsInfos.size() + "张照片");
        } else if (!mUploadWaitingImgsInfos.isEmpty()) {
            tell(UPLOAD_WAITING, mUploadWaitingImgsInfos.size() + "张照片等待wifi上传");
        } else if (!mUploadFailedImgsInfos.isEmpty()) {
            tell(UPLOAD_FAILED, mUploadFailedImgsInfos.size() + "张照片上传失败");
        }
    }

    static boolean mayTransport(Context context) {
        // Transfers may run when the tag value is exactly "false" or Wi-Fi is connected. A missing
        // tag or any other value needs Wi-Fi.
        return "false".equals(TagMgr.GetTagValue(context, "isWifiTransportImgs")) || NetworkUtils.isWifiConnected(context);
    }

    public void uploadImgs(Context context, String userId, String accessToken, List<TransportImgsInfo> infos) {
        setUserIdAndAccessToken(userId, accessToken);
        // The whole batch is parked. The message counts everything waiting, so 2 already waiting
        // plus 3 new tells 5.
        if (!mayTransport(context)) {
            for (TransportImgsInfo info : infos) {
                info.type = UPLOAD_WAITING;
            }
            mUploadWaitingImgsInfos.addAll(infos);
            tell(UPLOAD_WAITING, mUploadWaitingImgsInfos.size() + "张照片等待wifi上传");
            return;
        }
        for (final TransportImgsInfo info : infos) {
            info.type = UPLOAD_START;
            mUploadImgsInfos.add(info);
            UploadData data = new UploadData();
            data.filePath = info.imageName;
            data.userId = mUserId;
            data.accessToken = mAccessToken;
            // A folderId that is not an integer throws NumberFormatException here, ending the loop
            // after the earlier photos of the batch have already started.
            data.folderId = Integer.parseInt(info.folderId);
            data.needCallback = true;
            // Each Uploader gets its own listener that captures this photo's info, so the
            // callbacks below update the right entry.
            new Uploader(context, data, new Uploader.UploadListener() {
                @Override
                public void onStart(UploadData data) {
                }

                @Override
                public void onProgress(int currentSize, int totalSize, UploadData data) {
                    // Multiplies in long before dividing, so large files do not overflow int: 512
                    // of 2048 bytes gives 25. A total of zero gives 0 instead of a division by
                    // zero.
                    info.progress = totalSize > 0 ? (int) (currentSize * 100L / totalSize) : 0;
                    TransportImgs.this.tell(UPLOAD_PROGRESS, "正在上传" + mUploadImgsInfos.size() + "张照片");
                }

                @Override
                public void onSuccess(UploadData data) {
                    info.progress = 100;
                    info.type = UPLOAD_ONE_DONE;
                    mUploadImgsInfos.remove(info);
                    // UPLOAD_DONE is told only when this success empties the running list;
                    // otherwise the message gives the count still running.
                    if (mUploadImgsInfos.isEmpty()) {
                        TransportImgs.this.tell(UPLOAD_DONE, "照片已全部上传完成");
                    } else {
                        TransportImgs.this.tell(UPLOAD_ONE_DONE, "正在上传" + mUploadImgsInfos.size() + "张照片");
                    }
                }

                @Override
                public void onFailure(UploadData data) {
                    info.type = UPLOAD_FAILED;
                    // Moved from running to failed, and the message counts all failed uploads so
                    // far.
                    mUploadImgsInfos.remove(info);
                    mUploadFailedImgsInfos.add(info);
                    TransportImgs.this.tell(UPLOAD_FAILED, mUploadFailedImgsInfos.size() + "张照片上传失败");
                }
            }, new CloudAlbumTokenProvider());
        }
        // The count includes uploads still running from earlier batches.
        tell(UPLOAD_START, "正在上传" + mUploadImgsInfos.size() + "张照片");
    }

    public void downloadImgs(Context context, final List<TransportImgsInfo> infos) {
        if (!mayTransport(context)) {
            for (TransportImgsInfo info : infos) {
                info.type = DOWNLOAD_WAITING;
            }
            mDownLoadWaitingImgsInfos.addAll(infos);
            tell(DOWNLOAD_WAITING, mDownLoadWaitingImgsInfos.size() + "张照片等待wifi下载");
            return;
        }
        // All are marked and added to the running list before the thread starts, so the first
        // message already counts them.
        for (TransportImgsInfo info : infos) {
            info.type = DOWNLOAD_START;
        }
        mDownLoadImgsInfos.addAll(infos);
        tell(DOWNLOAD_START, "正在下载" + mDownLoadImgsInfos.size() + "张照片");
        // One thread per call downloads the batch in order, keeping network and file work off the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                for (final TransportImgsInfo info : infos) {
                    final boolean done = download(info);
                    // The result is posted to the main thread, so the download lists change only
                    // there, in the same order as the downloads.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDownLoadImgsInfos.remove(info);
                            // DOWNLOAD_DONE is told only when a success empties the running list.
                            // A failure that empties it tells only the failure count.
                            if (!done) {
                                info.type = DOWNLOAD_FAILED;
                                mDownLoadFailedImgsInfos.add(info);
                                TransportImgs.this.tell(DOWNLOAD_FAILED, mDownLoadFailedImgsInfos.size() + "张照片下载失败");
                            } else if (mDownLoadImgsInfos.isEmpty()) {
                                TransportImgs.this.tell(DOWNLOAD_DONE, "照片已保存到手机相册");
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /** Starts the transfers that wait for Wi-Fi, if they may run now. */
    public void loadWaitingWifiImgs(Context context, String userId, String accessToken) {
        // The credentials are stored even when the method returns early.
        setUserIdAndAccessToken(userId, accessToken);
        if (!mayTransport(context)) {
            return;
        }
        if (!mUploadWaitingImgsInfos.isEmpty()) {
            // A copy is passed on because clearing the shared list would otherwise empty the batch
            // being started.
            List<TransportImgsInfo> uploads = new ArrayList<>(mUploadWaitingImgsInfos);
            mUploadWaitingImgsInfos.clear();
            uploadImgs(context, userId, accessToken, uploads);
        }
        if (!mDownLoadWaitingImgsInfos.isEmpty()) {
            List<TransportImgsInfo> downloads = new ArrayList<>(mDownLoadWaitingImgsInfos);
            mDownLoadWaitingImgsInfos.clear();
            downloadImgs(context, downloads);
        }
    }

    private boolean download(TransportImgsInfo info) {
        NetCore2.NetMsg msg = new NetCore2().HttpGet(info.imageName);
        // A null reply, any status other than 200, or a missing body counts as a failed download.
        if (msg == null || msg.m_stateCode != 200 || msg.m_data == null) {
            return false;
        }
        File folder = cn.garmevio.cloudAlbum.page.TransportImgs.getDownloadFolder();
        // The result of mkdirs is not checked; if the folder cannot be made, opening the file
        // fails and the download counts as failed.
        folder.mkdirs();
        // The file name is the text after the last '/', so "a/b/photo.jpg" becomes "photo.jpg".
        // With no '/', lastIndexOf gives -1 and the whole string is used. A file with the same
        // name is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(folder, info.imageName.substring(info.imageName.lastIndexOf('/') + 1)))) {
            out.write(msg.m_data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void tell(final int type, final String s) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates over a copy, so a callback that adds or removes callbacks does not
                // break the loop.
                for (Callback callback : new ArrayList<>(mCallbacks)) {
                    callback.transportInfo(type, s);
                }
            }
        });
    }
}
