/*
 * Keeps one process-wide instance whose six public lists move each transfer from running to
 * complete or error. Uploads give one Uploader per file its callbacks, which move the matching
 * TransportImgInfo between lists. Downloads run one after another on a single worker thread, and
 * each result is applied on the main thread. Each move between lists is followed by notifyChange,
 * which posts the event to the registered listeners through a main-looper Handler.
 */
package cn.garmevio.cloudAlbum.page;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.cloudAlbum.page.model.PhotoInfo;
import cn.garmevio.cloudAlbum.page.model.TransportImgInfo;
import cn.garmevio.storagesystemlibs.CloudAlbumTokenProvider;
import cn.garmevio.storagesystemlibs.UploadData;
import cn.garmevio.storagesystemlibs.Uploader;
import cn.garmevio.tianutils.NetCore2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud album's transfers: photos of the device uploaded into an album (through the storage
 * library's Uploader, which asks the server for an upload token and calls it back once the file
 * is stored), and cloud photos downloaded into the device's album. Each list holds the
 * transfers in that state; listeners hear each change on the main thread: type 0 a transfer
 * moved on, 1 the uploads are all done, 2 one failed, 3 the downloads are all done.
 */
public class TransportImgs {

    public interface OnStateChangeListener {
        /**
         * tip is a message built around the size of the list concerned.
         */
        void onStateChange(int type, String tip);
    }

    /**
     * Created lazily by getInstance and never released.
     */
    private static TransportImgs sInstance;

    private final Context mContext;
    /**
     * Bound to the main looper, so the listeners and the download results run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Duplicates are ignored on add, and notifyChange iterates a copy.
     */
    private final List<OnStateChangeListener> mListeners = new ArrayList<>();

    /**
     * A transfer moves from the running list of its kind to that kind's complete or error list.
     */
    public final List<TransportImgInfo> mUploadList = new ArrayList<>();
    public final List<TransportImgInfo> mUploadCompleteList = new ArrayList<>();
    public final List<TransportImgInfo> mUploadErrorList = new ArrayList<>();
    public final List<TransportImgInfo> mDownloadList = new ArrayList<>();
    public final List<TransportImgInfo> mDownloadCompleteList = new ArrayList<>();
    public final List<TransportImgInfo> mDownloadErrorList = new ArrayList<>();

    private TransportImgs(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronised, so two threads calling first cannot create two instances; only the first
     * caller's context is kept.
     */
    public static synchronized TransportImgs getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TransportImgs(context);
        }
        return sInstance;
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Starts one upload for each path into the album folderId; the photos are named after their
     * files.
     */
    public void uploadImgs(String userId, String token, String[] paths, String folderId, String albumName) {
        // Only the complete list is cleared, so the type 1 count covers uploads finished since
        // this call; the running and error lists keep earlier entries.
        mUploadCompleteList.clear();
        for (String path : paths) {
            File file = new File(path);
            final TransportImgInfo info = new TransportImgInfo();
            info.setImgPath(path);
            info.setImgName(file.getName());
            // The volume is the file's length in bytes as a string; a missing file gives "0".
            info.setImgVolume(String.valueOf(file.length()));
            info.setFolderId(folderId);
            info.setToAlbumName(albumName);
            mUploadList.add(info);

            UploadData data = new UploadData();
            data.filePath = path;
            data.userId = userId;
            data.accessToken = token;
            // folderId must be a decimal int, or Integer.parseInt throws NumberFormatException.
            data.folderId = Integer.parseInt(folderId);
            data.needCallback = true;
            new Uploader(mContext, data, new Uploader.UploadListener() {
                @Override
                public void onStart(UploadData data) {
                }

                @Override
                public void onProgress(int currentSize, int totalSize, UploadData data) {
                    // Float arithmetic avoids int overflow: 512 of 2048 gives 25.0, and a total of
                    // 0 gives 0 instead of a division by zero.
                    info.setProgress(totalSize > 0 ? currentSize * 100f / totalSize : 0);
                    info.updateProgress();
                }

                @Override
                public void onSuccess(UploadData data) {
                    info.setUrl(data.photoUrl);
                    info.setProgress(100);
                    info.updateProgress();
                    // Leaving mUploadList first lets the emptiness test below tell whether this
                    // was the last running upload.
                    mUploadList.remove(info);
                    mUploadCompleteList.add(info);
                    // Example: with 3 uploads, the first two successes report type 0 with 2 and
                    // then 1 left, and the third reports type 1 with the completed count.
                    if (mUploadList.isEmpty()) {
                        notifyChange(1, mUploadCompleteList.size() + "张照片上传完成");
                    } else {
                        notifyChange(0, "正在上传" + mUploadList.size() + "张照片");
                    }
                }

                @Override
                public void onFailure(UploadData data) {
                    mUploadList.remove(info);
                    mUploadErrorList.add(info);
                    // The count covers every entry in mUploadErrorList, which this class never
                    // clears, so it can include earlier batches; a failure never sends type 1,
                    // even for the last running upload.
                    notifyChange(2, mUploadErrorList.size() + "张照片上传失败");
                }
            }, new CloudAlbumTokenProvider());
        }
        // Posted, so it reaches listeners after this call returns; its count covers the uploads
        // just added plus any still running.
        notifyChange(0, "正在上传" + mUploadList.size() + "张照片");
    }

    /**
     * Downloads each photo (its photo URL) into the device's album folder, the files named after
     * the photos' ids.
     */
    public void downloadImgs(List<PhotoInfo> photoInfos, String albumName) {
        // As with uploads, only the complete list is reset for this batch.
        mDownloadCompleteList.clear();
        final List<TransportImgInfo> infos = new ArrayList<>();
        for (PhotoInfo photo : photoInfos) {
            TransportImgInfo info = new TransportImgInfo();
            info.setUrl(photo.getUrl());
            // The path holds the cover URL until a successful download sets the saved file's path.
            info.setImgPath(photo.getCoverUrl());
            // Files are named by photo id, so downloading the same photo again overwrites its
            // file.
            info.setImgName(photo.getId() + ".jpg");
            info.setImgVolume(photo.getVolume());
            info.setFolderId(photo.getFolderId());
            info.setToAlbumName(albumName);
            infos.add(info);
        }
        mDownloadList.addAll(infos);
        notifyChange(0, "正在下载" + mDownloadList.size() + "张照片");
        // One thread runs all downloads in sequence, so a slow photo delays the rest.
        new Thread() {
            @Override
            public void run() {
                for (final TransportImgInfo info : infos) {
                    final boolean done = download(info);
                    // Each result is posted to the main thread, so this worker thread never
                    // changes the lists itself.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadList.remove(info);
                            if (done) {
                                info.setProgress(100);
                                info.updateProgress();
                                mDownloadCompleteList.add(info);
                                if (!mDownloadList.isEmpty()) {
                                    notifyChange(0, "正在下载" + mDownloadList.size() + "张照片");
                                }
                            } else {
                                mDownloadErrorList.add(info);
                                notifyChange(2, mDownloadErrorList.size() + "张照片下载失败");
                            }
                            // Runs after either branch, so after a last failure the listeners get
                            // type 2 and then type 3; type 3 counts only the successes.
                            if (mDownloadList.isEmpty()) {
                                notifyChange(3, mDownloadCompleteList.size() + "张照片已下载到手机相册");
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Resolves to a CloudAlbum folder under the shared DCIM directory.
     */
    public static File getDownloadFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "CloudAlbum");
    }

    private boolean download(TransportImgInfo info) {
        // A null message, any status other than 200 or a null body counts as a failure, and no
        // file is written.
        NetCore2.NetMsg msg = new NetCore2().HttpGet(info.getUrl());
        if (msg == null || msg.m_stateCode != 200 || msg.m_data == null) {
            return false;
        }
        File folder = getDownloadFolder();
        // Creates the folder if it does not exist yet.
        folder.mkdirs();
        File file = new File(folder, info.getImgName());
        // try-with-resources closes the stream on success and on an exception alike.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(msg.m_data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Runs on the worker thread, before the result is posted.
        info.setImgPath(file.getAbsolutePath());
        return true;
    }

    private void notifyChange(final int type, final String tip) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates a copy, so a listener may add or remove listeners inside its callback.
                for (OnStateChangeListener listener : new ArrayList<>(mListeners)) {
                    listener.onStateChange(type, tip);
                }
            }
        });
    }
}
