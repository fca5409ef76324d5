/*
 * Keeps one static list of listeners for the whole app, guarded by locking on the list itself.
 * Each report that post receives goes to the main looper's handler, so post may be called from any
 * thread. The report reaches every listener registered at the time it runs, not at the time it was
 * posted.
 */
package cn.garmevio.storage;

import android.os.Handler;
import android.os.Looper;

import cn.garmevio.storagesystemlibs.ServiceListener;
import cn.garmevio.storagesystemlibs.ServiceStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the storage service's reports to the listeners that the app registers, on the main thread.
 * A report's command tells its kind (StorageService's constants): progress, done, stopped or failed.
 */
public class StorageReceiver {

    private static final List<ServiceListener> listeners = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void addListener(ServiceListener listener) {
        synchronized (listeners) {
            // Adding the same listener twice keeps one entry, so that listener hears each report
            // once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeListener(ServiceListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    static void post(final int command, final ServiceStruct struct, final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<ServiceListener> copy;
                synchronized (listeners) {
                    // The copy is taken under the lock and walked outside it, so a listener may
                    // add or remove listeners from its callback without breaking the loop.
                    copy = new ArrayList<>(listeners);
                }
                for (ServiceListener listener : copy) {
                    if (command == StorageService.UPLOAD_PROGRESS || command == StorageService.DOWNLOAD_PROGRESS) {
                        listener.onProgress(command, struct, progress);
                    } else if (command == StorageService.UPLOAD_DONE || command == StorageService.DOWNLOAD_DONE) {
                        listener.onCancel(command, struct);
                    } else if (command == StorageService.UPLOAD_STOPPED || command == StorageService.DOWNLOAD_STOPPED) {
                        listener.onSuccess(command, struct);
                    } else {
                        listener.onFailure(command, struct);
                    }
                }
            }
        });
    }
}
