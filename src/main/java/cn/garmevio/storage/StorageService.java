package cn.garmevio.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.garmevio.storagesystemlibs.AbsStorageService;
import cn.garmevio.storagesystemlibs.CloudAlbumTokenProvider;
import cn.garmevio.storagesystemlibs.ServiceStruct;
import cn.garmevio.storagesystemlibs.UploadData;
import cn.garmevio.storagesystemlibs.Uploader;
import cn.garmevio.tianutils.NetCore2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The cloud album's transfer service. An upload puts the file at struct.path into the user's
 * album folder through the storage library's Uploader (an upload token from the album's server,
 * the file stored, the album called back); a download fetches struct.url into m_tempDir and hands
 * the file on in struct.path. Each transfer gets an id (struct.id, returned) and is reported to
 * StorageReceiver's listeners: its progress, done, stopped (cancelUpload, cancelDownload) or
 * failed, under the commands below.
 */
public class StorageService extends AbsStorageService {

    public static final int UPLOAD_PROGRESS = 512, UPLOAD_DONE = 1024, UPLOAD_STOPPED = 2048, UPLOAD_FAILED = 4096;
    public static final int DOWNLOAD_PROGRESS = 131072, DOWNLOAD_DONE = 262144, DOWNLOAD_STOPPED = 524288,
            DOWNLOAD_FAILED = 1048576;

    private static int nextId = 1;

    /** The running transfers by id: the Uploader of an upload, the struct of a download. */
    private static final Map<Integer, Object> running = new HashMap<>();

    private static synchronized int start(Context context, ServiceStruct struct, Object transfer) {
        if (m_tempDir == null) {
            m_tempDir = new File(context.getCacheDir(), "storage").getPath();
        }
        struct.id = nextId++;
        running.put(struct.id, transfer);
        return struct.id;
    }

    private static synchronized boolean isRunning(int id) {
        return running.containsKey(id);
    }

    /** Whether the transfer still runs; a finished, cancelled or removed one reports nothing more. */
    private static synchronized boolean finish(int id) {
        return running.remove(id) != null;
    }

    public static int upload(Context context, final ServiceStruct struct) {
        int id = start(context, struct, struct);
        UploadData data = new UploadData();
        data.filePath = struct.path;
        data.userId = struct.userId;
        data.accessToken = struct.accessToken;
        data.folderId = struct.folderId;
        data.needCallback = true;
        Uploader uploader = new Uploader(context, data, new Uploader.UploadListener() {
            @Override
            public void onStart(UploadData data) {
            }

            @Override
            public void onProgress(int currentSize, int totalSize, UploadData data) {
                if (isRunning(struct.id) && totalSize > 0) {
                    StorageReceiver.post(UPLOAD_PROGRESS, struct, (int) (currentSize * 100L / totalSize));
                }
            }

            @Override
            public void onSuccess(UploadData data) {
                if (finish(struct.id)) {
                    struct.url = data.photoUrl;
                    StorageReceiver.post(UPLOAD_DONE, struct, 100);
                }
            }

            @Override
            public void onFailure(UploadData data) {
                if (finish(struct.id)) {
                    StorageReceiver.post(UPLOAD_FAILED, struct, 0);
                }
            }
        }, new CloudAlbumTokenProvider());
        synchronized (StorageService.class) {
            if (running.containsKey(id)) {
                running.put(id, uploader);
            }
        }
        return id;
    }

    public static int download(Context context, final ServiceStruct struct) {
        final int id = start(context, struct, struct);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = fetch(struct.url, id);
                if (finish(id)) {
                    if (file != null) {
                        struct.path = file.getPath();
                        StorageReceiver.post(DOWNLOAD_DONE, struct, 100);
                    } else {
                        StorageReceiver.post(DOWNLOAD_FAILED, struct, 0);
                    }
                }
            }
        }).start();
        return id;
    }

    /** The file at url, named after the url's last part, in the transfer's folder under m_tempDir; null when it can't be had. */
    static File fetch(String url, int id) {
        try {
            NetCore2.NetMsg msg = new NetCore2().HttpGet(url);
            if (msg == null || msg.m_stateCode != 200 || msg.m_data == null) {
                return null;
            }
            File folder = new File(m_tempDir, String.valueOf(id));
            folder.mkdirs();
            File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(msg.m_data);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void cancelUpload(Context context, int id) {
        stopTransfer(id, UPLOAD_STOPPED);
    }

    public static void cancelDownload(Context context, int id) {
        stopTransfer(id, DOWNLOAD_STOPPED);
    }

    private static void stopTransfer(int id, int command) {
        Object transfer;
        synchronized (StorageService.class) {
            transfer = running.remove(id);
        }
        if (transfer instanceof Uploader) {
            ((Uploader) transfer).cancel();
        }
        if (transfer != null) {
            ServiceStruct struct = new ServiceStruct();
            struct.id = id;
            StorageReceiver.post(command, struct, 0);
        }
    }

    /** Forgets the transfer: a running one stops without a report. */
    public static void removeTask(Context context, int id) {
        Object transfer;
        synchronized (StorageService.class) {
            transfer = running.remove(id);
        }
        if (transfer instanceof Uploader) {
            ((Uploader) transfer).cancel();
        }
    }

    /**
     * Transfers on Wi-Fi only (the settings' switch): turned on away from Wi-Fi, the running
     * transfers stop, reported stopped, to be tried again.
     */
    public static void setWifiTransport(Context context, boolean wifiOnly) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (!wifiOnly || (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)) {
            return;
        }
        Map<Integer, Object> transfers;
        synchronized (StorageService.class) {
            transfers = new HashMap<>(running);
        }
        for (Map.Entry<Integer, Object> transfer : transfers.entrySet()) {
            stopTransfer(transfer.getKey(), transfer.getValue() instanceof Uploader ? UPLOAD_STOPPED : DOWNLOAD_STOPPED);
        }
    }

    /** Stops every transfer, without reports. */
    public static void stop(Context context) {
        Object[] transfers;
        synchronized (StorageService.class) {
            transfers = running.values().toArray();
            running.clear();
        }
        for (Object transfer : transfers) {
            if (transfer instanceof Uploader) {
                ((Uploader) transfer).cancel();
            }
        }
    }
}
