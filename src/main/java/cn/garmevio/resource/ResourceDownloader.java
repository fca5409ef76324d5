/*
 * Downloads lists of URLs to local paths on a private HandlerThread and reports back through a
 * Handler-based listener. download() queues a DownloadTask as message 1 to DownloadHandler, which
 * calls postRange, postSuccess or postFailure. The listener turns these into onProgress, onSuccess
 * and onFailure on its own looper. Task and CallbackHandler carry an API based on m_urls, m_paths,
 * OnProgress, OnComplete and OnFail. release() disconnects the requester, quits the thread and
 * drops the handler and listener, after which download() does nothing.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import cn.garmevio.tianutils.HttpRequester;

public class ResourceDownloader {
    /**
     * Incremented once per instance to keep each instance's temp file name and thread name
     * distinct.
     */
    public static int fileCounter = 1;
    public static class DownloadTask {
        /**
         * nextId pre-increments, so the first id handed out is 2.
         */
        public static int idCounter = 1;
        public int taskId;
        public ResourceItem info;
        public String[] urls;
        public String[] paths;

        public DownloadTask() {
            this.taskId = nextId();
        }
        public static int nextId() {
            return ++idCounter;
        }
    }

    /**
     * Message 65536 records the task and its slice of 0–100, and message 4096 scales a 0–100 value
     * into that slice. Both arrive on one looper in order, so the slice is set before that URL's
     * progress.
     */
    public static abstract class DownloadListener2 extends Handler {
        protected DownloadTask task;
        protected int rangeStart;
        protected int rangeEnd;

        public DownloadListener2(Looper looper) {
            super(looper);
        }

        public void postRange(DownloadTask task, int start, int end) {
            Message msg = obtainMessage();
            msg.what = 65536;
            msg.arg1 = start;
            msg.arg2 = end;
            msg.obj = task;
            sendMessage(msg);
        }

        public void postSuccess(DownloadTask task) {
            Message msg = obtainMessage();
            msg.what = 16384;
            msg.obj = task;
            sendMessage(msg);
        }

        public void postFailure(DownloadTask task) {
            Message msg = obtainMessage();
            msg.what = 32768;
            msg.obj = task;
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4096:
                    // progress inside the current task's range
                    if(task != null) {
                        // For example, with the slice 25–50 and arg1 60, the progress is 25 + 25 *
                        // 60 / 100 = 40.
                        int progress = rangeStart + (rangeEnd - rangeStart) * msg.arg1 / 100;
                        onProgress(task, progress);
                    }
                    break;
                case 65536:
                    rangeStart = msg.arg1;
                    rangeEnd = msg.arg2;
                    task = (DownloadTask)msg.obj;
                    break;
                case 32768:
                    onFailure((DownloadTask)msg.obj);
                    // Clearing task makes any late progress message for this task a no-op.
                    task = null;
                    break;
                case 16384:
                    onSuccess((DownloadTask)msg.obj);
                    task = null;
                    break;
            }
        }

        public abstract void onSuccess(DownloadTask task);
        public abstract void onProgress(DownloadTask task, int progress);
        public abstract void onFailure(DownloadTask task);
    }

    /**
     * The task that DownloadTaskThread queues: m_urls and m_paths are handed to download() as
     * urls and paths, and m_uri is the download id its callers see.
     */
    public static class Task extends DownloadTask {
        public int m_uri;
        public Object m_ex;
        public String[] m_urls;
        public String[] m_paths;

        public Task() {
            this.m_uri = this.taskId;
        }

        /**
         * Uses the same counter as taskId, so the value differs from the ids of tasks created
         * earlier.
         */
        public static int GetNewUri() {
            return DownloadTask.nextId();
        }
    }

    /**
     * The listener of DownloadTaskThread, told of each Task by its OnProgress, OnComplete and
     * OnFail.
     */
    public static abstract class CallbackHandler extends DownloadListener2 {
        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void onSuccess(DownloadTask task) {
            // The cast requires every task sent through this handler to be a Task.
            OnComplete((Task)task);
        }

        @Override
        public void onProgress(DownloadTask task, int progress) {
            OnProgress((Task)task, progress);
        }

        @Override
        public void onFailure(DownloadTask task) {
            OnFail((Task)task);
        }

        public abstract void OnProgress(Task task, int progress);
        public abstract void OnComplete(Task task);
        public abstract void OnFail(Task task);
    }

    /**
     * m_urls and m_paths are copied into the fields DownloadHandler reads; this must happen before
     * the task is queued.
     */
    public void PushTask(Task task) {
        if(task != null) {
            task.urls = task.m_urls;
            task.paths = task.m_paths;
            download(task);
        }
    }

    /**
     * Releasing also drops the listener, so tasks still queued produce no callbacks.
     */
    public void ClearAll() {
        release();
    }

    /**
     * Static, so the temp-to-final rename is serialized across all instances.
     */
    protected static final Object lock = new Object();
    protected DownloadListener2 listener;
    protected String tempPath;
    protected HttpRequester connection;
    protected HandlerThread thread;
    protected Handler handler;

    /**
     * A null or empty path falls back to the external storage root, and a trailing separator is
     * ensured. The temp name joins the counter and the creating thread's id; for example,
     * "/sdcard/dl" with counter 1 on thread 2 gives "/sdcard/dl/1_2.tmp".
     */
    public ResourceDownloader(Context context, String path, DownloadListener2 listener) {
        connection = newConnection(context);
        connection.connectTimeout = 40000;
        connection.readTimeout = 40000;

        this.listener = listener;
        if(path == null || path.equals("")) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        if(!path.endsWith(File.separator)) {
            path += File.separator;
        }
        tempPath = path + (fileCounter++) + "_" + Thread.currentThread().getId() + ".tmp";

        thread = new HandlerThread("cn_garmevio_ResourceDownloader" + fileCounter);
        thread.start();
        // HandlerThread.getLooper blocks until the started thread has its looper ready.
        handler = new DownloadHandler(this, thread.getLooper());
    }

    protected HttpRequester newConnection(Context context) {
        return new HttpRequester();
    }

    /**
     * Synchronized with release, so the download thread sees null once release has cleared the
     * requester.
     */
    protected synchronized HttpRequester getConnection() {
        return connection;
    }

    public void download(DownloadTask task) {
        if(handler != null && task != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = task;
            handler.sendMessage(msg);
        }
    }

    /**
     * quit discards queued tasks that have not started, while a running task keeps the requester
     * it already took from getConnection.
     */
    public synchronized void release() {
        if(connection != null) {
            connection.disconnect();
            connection = null;
        }
        if(thread != null) {
            thread.quit();
            thread = null;
        }
        handler = null;
        listener = null;
    }
}
