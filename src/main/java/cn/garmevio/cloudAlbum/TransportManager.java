/*
 * Keeps the queue of cloud album photo uploads and downloads as one shared instance, built by
 * getInstance and dropped by reset. init must supply the account id, token and space first, or
 * enqueueUpload and enqueueDownload throw. Each enqueue caps active plus held items at 100, builds
 * UploadTask objects, then either starts them through StorageService, storing the returned id as
 * the task priority, or, when wifi is required and absent, holds them in folderUploadMap or
 * waitingList. StorageCallback and ConnectivityListener, both built with this instance, move tasks
 * between the lists and call updateState, which turns list sizes into a state code and text for
 * notice listeners.
 */
package cn.garmevio.cloudAlbum;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.garmevio.cloudAlbum.model.TransportInfo;
import cn.garmevio.cloudalbumlibs.api.NetworkUtils;
import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;
import cn.garmevio.cloudalbumlibs.model.UploadTask;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.storage.StorageReceiver;
import cn.garmevio.storage.StorageService;
import cn.garmevio.storagesystemlibs.ServiceListener;
import cn.garmevio.storagesystemlibs.ServiceStruct;
import cn.garmevio.utils.NetworkMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.zaldeZo.R;

public class TransportManager {

    /**
     * When true, hasNotification reports false whatever the current state.
     */
    public static boolean disabled = false;

    /**
     * When true, both enqueue methods start transfers at once without consulting the wifi
     * preference.
     */
    public static boolean bypassNetCheck = false;

    public static boolean enabled = false;
    private static TransportManager instance = null;

    /**
     * Set by resume, which detaches the storage and network listeners; pause reattaches them only
     * while this is true and then clears it, so repeated pause calls add them once.
     */
    private boolean registered;
    Context context;

    /**
     * Account values from init; both enqueue methods throw unless all three are non-empty, and the
     * space also keys the wifi preference.
     */
    private static String accountId = null;
    private static String accountToken = null;
    private static String accountSpace = null;

    /**
     * Counts uploads ended by a 1024 event in StorageCallback; resume and reset set it back to
     * zero.
     */
    int finishedCount = 0;

    /**
     * Uploads handed to StorageService; each task's priority is the id the service returned, which
     * is how findTask matches events to tasks.
     */
    public List<UploadTask> uploadList = new ArrayList<>();

    /**
     * Filled by StorageCallback on success (2048) or failure (4096); updateState reports its size
     * with state 8 when nothing is active or held.
     */
    public List<UploadTask> uploadedList = new ArrayList<>();

    /**
     * Uploads held until wifi, grouped by folder token, each with priority 0; resumeUploads
     * empties it and re-enqueues them.
     */
    public Map<String, List<UploadTask>> folderUploadMap = new HashMap<>();

    public List<UploadTask> downloadList = new ArrayList<>();

    public List<UploadTask> downloadedList = new ArrayList<>();

    /**
     * Downloads held until wifi, each with priority 0; resumeWaitingUploads empties it and
     * re-enqueues them.
     */
    public List<UploadTask> waitingList = new ArrayList<>();

    private List<ProgressListener> progressListeners = new ArrayList<>();

    private TransportState state = new TransportState();

    private NetworkMonitor.NetworkListener connectivityListener = new ConnectivityListener(this);

    public ServiceListener storageCallback = new StorageCallback(this);

    private List<NoticeListener> noticeListeners = new ArrayList<>();

    private List<CompleteListener> completeListeners = new ArrayList<>();

    /**
     * Last result of updateState: progress holds the state code and message the notice text; reset
     * clears both.
     */
    public static class TransportState {
        public int progress = 0;
        public String message = null;

        TransportState() {
        }

        void clear() {
            progress = 0;
            message = null;
        }
    }

    /**
     * Turns held downloads back into enqueueDownload calls. The list is copied and cleared first
     * so those tasks don't count toward the 100 limit and can be held again if wifi is still
     * absent.
     */
    final void resumeWaitingUploads() {
        Map<String, ArrayList<CloudPhotoItem>> temp = new HashMap<>();
        List<UploadTask> temList = new ArrayList<>();
        temList.addAll(waitingList);
        waitingList.clear();
        for (UploadTask task : temList) {
            ArrayList urls = temp.get(task.getRemoteUrl());
            if (urls == null) {
                urls = new ArrayList<>();
            }
            // Rebuilds the item by reversing the mapping enqueueDownload used: uploadUrl back to
            // path, checksum to thumbnail, filePath to modifiedTime.
            CloudPhotoItem albumInfo = new CloudPhotoItem();
            albumInfo.setPath(task.getUploadUrl());
            albumInfo.setThumbnail(task.getChecksum());
            albumInfo.setModifiedTime(task.getFilePath());
            urls.add(albumInfo);
            temp.put(task.getRemoteUrl(), urls);
        }
        for (String folderName : temp.keySet()) {
            enqueueDownload(temp.get(folderName), folderName);
        }
    }

    /**
     * Re-enqueues held uploads one folder token at a time; the map is copied and cleared first for
     * the same reason as with waiting downloads, and each folder's name comes from its first task.
     */
    final void resumeUploads() {
        Map<String, List<UploadTask>> temp = new HashMap<>();
        temp.putAll(folderUploadMap);
        folderUploadMap.clear();
        for (String token : temp.keySet()) {
            List<UploadTask> taskList = temp.get(token);
            String[] filePaths = new String[taskList.size()];
            for (int i = 0; i < taskList.size(); i++) {
                filePaths[i] = taskList.get(i).getFilePath();
            }
            enqueueUpload(filePaths, token, taskList.get(0).getRemoteUrl());
        }
    }

    private boolean isConfigured() {
        return (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountToken) && !TextUtils
                .isEmpty(accountSpace));
    }

    /**
     * True when updateState last found something to report and disabled is off; state code 0 or
     * empty text means nothing to show.
     */
    public boolean hasNotification() {
        return (state.progress != 0 && !TextUtils.isEmpty(state.message) && !disabled);
    }

    /**
     * Reattaches the listeners that resume removed; the registered flag keeps them from being
     * added twice.
     */
    public void pause() {
        if (registered) {
            StorageReceiver.addListener(storageCallback);
            NetworkMonitor.getInstance().addListener(connectivityListener);
            registered = false;
        }
    }

    /**
     * Detaches the storage and network listeners, marks them detached for pause, and zeroes
     * finishedCount.
     */
    public void resume() {
        StorageReceiver.removeListener(storageCallback);
        NetworkMonitor.getInstance().removeListener(connectivityListener);
        registered = true;
        finishedCount = 0;
    }

    public void refreshState() {
        updateState(0);
    }

    /**
     * Progress codes sent in this document: 0 after transfers start, 2 after they are held for
     * wifi, 1 after a 1024 or 262144 event, 3 after success or failure; download tells which side
     * changed.
     */
    void notifyProgress(int progress, boolean download) {
        // A listener may leave the list when it hears of the progress (a transport list that closes).
        for (ProgressListener listener : new ArrayList<>(progressListeners)) {
            listener.onProgress(progress, download);
        }
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    /**
     * Flattens the held uploads of all folders into a new list, so adding to or removing from it
     * leaves the map unchanged.
     */
    public List<UploadTask> getFolderUploads() {
        List<UploadTask> list = new ArrayList<>();
        for (String folderId : folderUploadMap.keySet()) {
            list.addAll(folderUploadMap.get(folderId));
        }
        return list;
    }

    public int getFolderUploadCount() {
        int count = 0;
        for (String folderId : folderUploadMap.keySet()) {
            count += folderUploadMap.get(folderId).size();
        }
        return count;
    }

    /**
     * Starts each task as enqueueUpload does but skips the limit, the wifi check and uploadList,
     * so StorageCallback matches its events only once the caller puts the task in uploadList.
     * Integer.valueOf throws NumberFormatException for a token that is not a decimal int.
     */
    public void startUploads(List<UploadTask> taskList) {
        for (UploadTask task : taskList) {
            ServiceStruct tmp = new ServiceStruct();
            TransportInfo info = new TransportInfo();
            info.type = "upload";
            info.path = task.getFilePath();
            info.folderId = task.getToken();
            info.folderName = task.getRemoteUrl();
            tmp.extra = info;
            tmp.path = task.getFilePath();
            tmp.upload = true;
            tmp.userId = accountId;
            tmp.accessToken = accountToken;
            tmp.folderId = Integer.valueOf(task.getToken());
            task.setPriority(StorageService.upload(context, tmp));
        }
    }

    public static void init(String uid, String accessToken, String space) {
        accountId = uid;
        accountToken = accessToken;
        accountSpace = space;
    }

    /**
     * Lazily builds the single instance; the context given on that first call is kept until reset
     * sets instance to null, and later contexts are ignored.
     */
    public static TransportManager getInstance(Context context) {
        if (instance == null) {
            instance = new TransportManager(context);
        }
        return instance;
    }

    /**
     * Attaches both listeners here with registered false, so pause has nothing to add until resume
     * has run.
     */
    private TransportManager(Context context) {
        this.context = context;
        registered = false;
        StorageReceiver.addListener(storageCallback);
        NetworkMonitor.getInstance().addListener(connectivityListener);
    }

    public void addProgressListener(ProgressListener listener) {
        progressListeners.add(listener);
    }

    /**
     * The limit counts active uploads plus held ones. With 95 already counted and 10 paths, the
     * paths are cut to the first 5 and a toast is shown; at 100 or more only the toast is shown
     * and nothing is queued.
     */
    public void enqueueUpload(String[] filePaths, String token, String remoteUrl) {
        if (!isConfigured()) {
            throw new RuntimeException("必须先调用TransportImgs的init()方法");
        }
        int upTotal = uploadList.size() + getFolderUploadCount();
        if (upTotal >= 100) {
            String toastString = context.getResources()
                    .getString(R.string.cloudalbum_transport_upload_limit, 100);
            Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
            return;
        }
        if (upTotal < 100 && upTotal + filePaths.length > 100) {
            filePaths = Arrays.copyOfRange(filePaths, 0, 100 - upTotal);
            String toastString = context.getResources()
                    .getString(R.string.cloudalbum_transport_upload_limit, 100);
            Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
        }
        List<UploadTask> tasks = new ArrayList<>();
        for (int i = 0; i < filePaths.length; i++) {
            UploadTask task = new UploadTask();
            File file = new File(filePaths[i]);
            // Paths with no file on disk are dropped after the cut, so fewer tasks than allowed
            // may be queued; checksum holds the file length as text.
            if (file.exists()) {
                task.setFileName(file.getName());
                task.setChecksum(String.valueOf(file.length()));
                task.setFilePath(filePaths[i]);
                task.setRemoteUrl(remoteUrl);
                task.setToken(token);
                tasks.add(task);
            }
        }
        // A missing preference or the text "true" means wifi is required; any other stored value
        // lets transfers start on any network.
        String transport = PreferenceUtils.getString(context, accountSpace);
        boolean wifi = (transport == null || transport.equals("true"));
        // Example: preference unset, no wifi and bypass off give false, so the tasks are held in
        // folderUploadMap instead.
        if (bypassNetCheck || !wifi || NetworkUtils.isWifiConnected(context)) {
            uploadList.addAll(tasks);
            for (UploadTask task : tasks) {
                ServiceStruct tmp = new ServiceStruct();
                TransportInfo info = new TransportInfo();
                info.type = "upload";
                info.path = task.getFilePath();
                info.folderId = token;
                info.folderName = remoteUrl;
                tmp.extra = info;
                tmp.path = task.getFilePath();
                tmp.upload = true;
                tmp.userId = accountId;
                tmp.accessToken = accountToken;
                tmp.folderId = Integer.valueOf(token);
                task.setPriority(StorageService.upload(context, tmp));
            }
            updateState(256);
            notifyProgress(0, false);
        } else {
            for (UploadTask task : tasks) {
                task.setPriority(0);
            }
            List<UploadTask> oldList = folderUploadMap.get(token);
            if (oldList == null) {
                oldList = tasks;
            } else {
                // New tasks go ahead of those already held for the same token, and the list from
                // the map is changed in place.
                oldList.addAll(0, tasks);
            }
            folderUploadMap.put(token, oldList);
            // updateState reads command only to tell 1024 and 262144 apart, so 8449 and 256 give
            // the same text for the same lists.
            updateState(8449);
            notifyProgress(2, false);
        }
    }

    public TransportState getState() {
        return state;
    }

    public void removeNoticeListener(NoticeListener listener) {
        noticeListeners.remove(listener);
    }

    /**
     * True only when this process appears among the running processes with foreground importance.
     */
    private static boolean isAppForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcess = mActivityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningProcess) {
            if (info.pid == android.os.Process.myPid()
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void removeCompleteListener(CompleteListener listener) {
        completeListeners.remove(listener);
    }

    /**
     * Called by StorageCallback after a 1024 event with the task's folder token.
     */
    void notifyComplete(String token) {
        for (CompleteListener listener : completeListeners) {
            listener.onComplete(token);
        }
    }

    /**
     * Same flow as enqueueUpload, but the limit counts active plus waiting downloads and held
     * tasks go to waitingList.
     */
    public void enqueueDownload(List<CloudPhotoItem> albumList, String dirname) {
        if (!isConfigured()) {
            throw new RuntimeException("必须先调用TransportImgs的init()方法");
        }
        int downTotal = downloadList.size() + waitingList.size();
        if (downTotal >= 100) {
            String toastString = context.getResources()
                    .getString(R.string.cloudalbum_transport_download_limit, 100);
            Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
            return;
        }
        if (downTotal < 100 && downTotal + albumList.size() > 100) {
            // subList gives a view of the caller's list cut to the allowed size; 98 counted and 5
            // items keeps 2.
            albumList = albumList.subList(0, 100 - downTotal);
            String toastString = context.getResources()
                    .getString(R.string.cloudalbum_transport_download_limit, 100);
            Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
        }
        List<UploadTask> tasks = new ArrayList<>();
        for (int i = 0; i < albumList.size(); i++) {
            CloudPhotoItem item = albumList.get(i);
            UploadTask ut = new UploadTask();
            String url = item.getPath();
            // The file name is the text after the last slash, so "a/b/c.jpg" gives "c.jpg"; with
            // no slash lastIndexOf is -1 and the whole path is kept.
            ut.setFileName(url.substring(url.lastIndexOf("/") + 1));
            // Download fields reuse the upload setters: checksum holds the thumbnail value,
            // filePath the modified time and uploadUrl the remote path, which resumeWaitingUploads
            // reads back.
            ut.setChecksum(item.getThumbnail());
            ut.setFilePath(item.getModifiedTime());
            ut.setRemoteUrl(dirname);
            ut.setUploadUrl(url);
            tasks.add(ut);
        }
        String transport = PreferenceUtils.getString(context, accountSpace);
        boolean wifi = (transport == null || transport.equals("true"));
        if (bypassNetCheck || !wifi || NetworkUtils.isWifiConnected(context)) {
            downloadList.addAll(tasks);
            for (UploadTask task : tasks) {
                ServiceStruct tmp = new ServiceStruct();

                TransportInfo info = new TransportInfo();
                info.type = "download";
                info.path = task.getUploadUrl();
                info.size = task.getChecksum();
                info.folderName = dirname;
                tmp.extra = info;
                tmp.userId = accountId;
                tmp.accessToken = accountToken;
                tmp.url = task.getUploadUrl();
                task.setPriority(StorageService.download(context, tmp));
            }
            updateState(65536);
            notifyProgress(0, true);
        } else {
            for (UploadTask task : tasks) {
                task.setPriority(0);
            }
            waitingList.addAll(tasks);
            updateState(2162689);
            notifyProgress(2, true);
        }
    }

    /**
     * Like startUploads: no limit, no wifi check, and tasks are not added to downloadList.
     */
    public void startDownloads(List<UploadTask> taskList) {
        for (UploadTask task : taskList) {
            ServiceStruct tmp = new ServiceStruct();
            TransportInfo info = new TransportInfo();
            info.type = "download";
            info.path = task.getUploadUrl();
            info.size = task.getChecksum();
            info.folderName = task.getRemoteUrl();
            tmp.extra = info;
            tmp.userId = accountId;
            tmp.accessToken = accountToken;
            tmp.url = task.getUploadUrl();
            task.setPriority(StorageService.download(context, tmp));
        }
    }

    /**
     * Picks one state code and text from the list sizes, checking in order: uploads and downloads
     * both active (17), only uploads (1), only downloads (16), then held uploads and downloads
     * (34), held uploads (2), held downloads (32). Example: 3 active uploads and 2 held ones give
     * state 1 with count 3, since active lists come first.
     */
    void updateState(int command) {
        String text = "";
        int state = 0;
        if (uploadList.size() > 0 && downloadList.size() > 0) {
            text = context.getResources().getString(R.string.cloudalbum_transport_uploading_downloading,
                    uploadList.size(), downloadList.size());
            state = 17;
        } else if (uploadList.size() > 0) {
            text = context.getResources().getString(R.string.cloudalbum_transport_uploading,
                    uploadList.size());
            state = 1;
        } else if (downloadList.size() > 0) {
            text = context.getResources().getString(R.string.cloudalbum_transport_downloading,
                    downloadList.size());
            state = 16;
        }

        if (text.isEmpty()) {
            if (getFolderUploadCount() > 0 && waitingList.size() > 0) {
                text = context.getResources().getString(R.string.cloudalbum_transport_waiting_wifi,
                        getFolderUploadCount() + waitingList.size());
                state = 34;
            } else if (getFolderUploadCount() > 0) {
                text = context.getResources().getString(R.string.cloudalbum_transport_upload_waiting_wifi,
                        getFolderUploadCount());
                state = 2;
            } else if (waitingList.size() > 0) {
                text = context.getResources().getString(R.string.cloudalbum_transport_download_waiting_wifi,
                        waitingList.size());
                state = 32;
            }
        }

        // Only when nothing is active or held: a 1024 or 262144 event with both finished lists
        // empty gives the all-done text, state 4 or 64.
        if (text.isEmpty() && uploadList.size() == 0 && downloadList.size() == 0) {
            if (command == 1024) {
                if (uploadedList.size() == 0 && downloadedList.size() == 0) {
                    text = context.getResources().getString(R.string.cloudalbum_transport_uploaded_all);
                    state = 4;
                }
            } else if (command == 262144) {
                if (uploadedList.size() == 0 && downloadedList.size() == 0) {
                    text = context.getResources().getString(R.string.cloudalbum_transport_downloaded_all);
                    state = 64;
                }
            }
        }

        // Otherwise tasks left in uploadedList give state 8, else downloadedList gives 128; with
        // none of these the text stays empty and the state 0.
        if (text.isEmpty()) {
            if (uploadedList.size() > 0) {
                text = context.getResources().getString(R.string.cloudalbum_transport_upload_unfinished,
                        uploadedList.size());
                state = 8;
            } else if (downloadedList.size() > 0) {
                text = context.getResources().getString(R.string.cloudalbum_transport_download_unfinished,
                        downloadedList.size());
                state = 128;
            }
        }

        // The local state shadows the field, hence this.state.
        this.state.message = text;
        this.state.progress = state;
        for (NoticeListener listener : noticeListeners) {
            listener.onNotice(state, text);
        }
    }

    public void addNoticeListener(NoticeListener listener) {
        noticeListeners.add(listener);
    }

    /**
     * Detaches listeners, empties every list and the state, stops the storage service only while
     * the app is in the foreground, and drops the instance so the next getInstance builds a new
     * one that attaches listeners again. Account values and the static flags are kept.
     */
    public void reset() {
        resume();
        uploadList.clear();
        uploadedList.clear();
        folderUploadMap.clear();
        finishedCount = 0;
        downloadList.clear();
        downloadedList.clear();
        waitingList.clear();
        state.clear();
        if (isAppForeground(context)) {
            StorageService.stop(context);
        }
        instance = null;
    }

    // upload commands lie in 256..4096, download commands in 65536..1048576
    UploadTask findTask(int command, int priority) {
        // The first task whose priority equals the event id wins; held tasks with priority 0 are
        // not in these lists.
        if (command >= 256 && command <= 4096) {
            for (UploadTask ut : uploadList) {
                if (ut.getPriority() == priority) {
                    return ut;
                }
            }
        } else if (command >= 65536
                && command <= 1048576) {
            for (UploadTask ut : downloadList) {
                if (ut.getPriority() == priority) {
                    return ut;
                }
            }
        }
        return null;
    }

    /**
     * Receives the state code and text each time updateState runs.
     */
    public interface NoticeListener {
        public void onNotice(int state, String text);
    }

    public interface ProgressListener {
        public void onProgress(int progress, boolean download);
    }

    public interface CompleteListener {
        public void onComplete(String token);
    }

    public void addCompleteListener(CompleteListener listener) {
        completeListeners.add(listener);
    }

    /**
     * True when no active upload carries this folder token, including when uploadList is empty;
     * held uploads in folderUploadMap are not checked.
     */
    public boolean isUniqueUpload(String folderId) {
        for (UploadTask task : uploadList) {
            if (task.getToken().equals(folderId)) {
                return false;
            }
        }
        return true;
    }
}
