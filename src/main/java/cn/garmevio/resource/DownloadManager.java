/*
 * Queues download tasks and runs them on a fixed number of ResourceDownloader workers, one slot
 * per worker, coordinated through a single HandlerThread. Callers post add and cancel requests
 * with postAdd and cancelTask; DownloadHandler2 handles them on that thread, and dispatch moves
 * queued tasks into free slots. Tasks whose files already exist on disk are finished without a
 * worker, and worker callbacks free their slot and dispatch again. Results reach the caller
 * through a DownloadListener2, a Handler whose abstract callbacks run on the looper it was built
 * with.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

/**
 * 下载管理
 */
public class DownloadManager {
    /**
     * Receives progress, result and removal messages; it may be null, and every send in this class
     * checks for that first.
     */
    protected DownloadListener2 listener;

    /**
     * 任务线程的Handler
     */
    protected Handler handler;
    /**
     * 任务线程
     */
    protected HandlerThread thread;
    /**
     * 任务线程工作个数
     */
    protected int maxTasks;
    /**
     * Number of occupied entries in runningTasks; dispatch starts work only while it is below
     * maxTasks, and releaseSlot lowers it when a task leaves its slot.
     */
    protected int activeCount;
    /**
     * 正在下载的任务
     */
    protected DownloadTask[] runningTasks;

    /**
     * Index i of workers pairs with index i of runningTasks: dispatch starts runningTasks[i] on
     * workers[i].
     */
    protected ResourceDownloader[] workers;

    /**
     * Waiting tasks in order; slot 0 takes the head when no urgent task is queued.
     */
    protected ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();

    /**
     * 功能描述：创建缓冲加载任务的类
     *
     * @param context 上下文
     * @param workDir 工作目录
     * @param workCount 工作线程的数量
     * @param listener 下载回调
     */
    public DownloadManager(Context context, String workDir, int workCount, DownloadListener2 listener) {
        // A workCount of zero or less still gives one slot. getLooper is called only after start,
        // so the handler and every worker callback are bound to the running task thread.
        this.maxTasks = workCount <= 0 ? 1 : workCount;
        this.listener = listener;
        this.activeCount = 0;
        this.thread = new HandlerThread("cn_garmevio_DownloadTaskThread");
        this.thread.start();
        this.handler = new DownloadHandler2(this, this.thread.getLooper());
        this.runningTasks = new DownloadTask[this.maxTasks];
        this.workers = new ResourceDownloader[this.maxTasks];
        for(int i = 0; i < maxTasks; i++) {
            this.workers[i] = createWorker(context, workDir, new TaskCallback2(this.thread.getLooper()));
        }
    }

    /**
     * 功能描述：文件已全部存在时直接完成任务
     * @param task 下载任务
     * @return 是否已完成
     */
    public static boolean tryCompleteTask(DownloadManager.DownloadTask task) {
        // Runs on the caller's thread, not the task thread, and reports completion straight to
        // task.info instead of the listener. Example: paths {a, b} with both files non-empty on
        // disk turns urls into {null, null}, so the task completes and true is returned; if b is
        // missing, urls becomes {null, u2} and false is returned.
        boolean ret = false;
        notifyBuildPath(task);
        clearExistingFiles(task.paths, task.urls);
        if(allNull(task.urls)) {
            notifyBuildData(task);
            task.info.OnDownloadComplete(task, false);
            ret = true;
        }
        return ret;
    }

    /**
     * Called once per slot from the constructor; subclasses override it to supply their own
     * downloader type.
     */
    protected ResourceDownloader createWorker(Context context, String workDir, ResourceDownloader.DownloadListener2 listener) {
        return new ResourceDownloader(context, workDir, listener);
    }

    /**
     * The urgend flag only chooses which end of the queue the task joins; slot choice in dispatch
     * reads the task's own urgent field instead.
     */
    protected void addTask(DownloadTask task, boolean urgend) {
        if(urgend) {
            this.tasks.add(0, task);
        }
        else {
            this.tasks.add(task);
        }
        this.dispatch();
    }

    /**
     * Returns true when the task can leave the queue without a worker: urls that are already all
     * null are reported as a removal, while urls cleared by files found on disk build the data and
     * report a result with success false.
     */
    protected boolean processTask(DownloadTask task) {
        boolean ret = false;
        if(allNull(task.urls)) {
            ret = true;
            if(this.listener != null) {
                this.listener.sendRemoved(task);
            }
        }
        else {
            clearExistingFiles(task.paths, task.urls);
            if(allNull(task.urls)) {
                ret = true;
                notifyBuildData(task);
                if(this.listener != null) {
                    this.listener.sendResult(task, false);
                }
            }
        }
        return ret;
    }

    /**
     * Matches by reference and frees only the first matching slot; a task that is in no slot
     * leaves activeCount unchanged.
     */
    protected void releaseSlot(DownloadTask task) {
        if(this.runningTasks != null) {
            for(int i = 0; i < this.maxTasks; i++) {
                if(this.runningTasks[i] == task) {
                    this.runningTasks[i] = null;
                    this.activeCount--;
                    break;
                }
            }
        }
    }

    /**
     * Hands the task to the task thread; the add itself happens in DownloadHandler2, so the queue
     * is not touched on the caller's thread. Nothing is sent once handler is null.
     */
    public synchronized void postAdd(DownloadTask task, boolean urgend) {
        if(this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = 1;
            msg.arg1 = urgend ? 1 : 0;
            msg.obj = task;
            this.handler.sendMessage(msg);
        }
    }

    protected static void notifyBuildPath(DownloadTask task) {
        if(task != null && task.info != null) {
            task.info.OnBuildPath(task);
        }
    }

    /**
     * Cancels only tasks still waiting in the queue, matched by taskId on the task thread.
     */
    public void cancelTask(int taskId) {
        if(this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = 4;
            msg.arg1 = taskId;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Starts at most one task per call; further queued tasks start when addTask or a worker
     * callback calls dispatch again. It first drops tasks that need no download, then the lowest
     * free slot picks one: slot 0 takes the first urgent task or else the head, while other slots
     * take the first non-urgent task and stay idle if every task is urgent. Example: maxTasks 2,
     * slot 0 busy, queue [U(urgent)]: slot 1 finds nothing and U waits for slot 0.
     */
    protected void dispatch() {
        if(this.activeCount < this.maxTasks) {
            int size = tasks.size();
            for(int i = 0; i < size; i++) {
                if(processTask(tasks.get(i))) {
                    tasks.remove(i);
                    i--;
                    size--;
                }
            }
            if(size > 0 && this.workers != null) {
                int idleWorker = -1;
                if(this.runningTasks != null) {
                    for(int i = 0; i < this.maxTasks; i++) {
                        if(this.runningTasks[i] == null) {
                            idleWorker = i;
                            break;
                        }
                    }
                }
                if(idleWorker > -1) {
                    DownloadTask selectedTask = null;
                    if(idleWorker == 0) {
                        for(int i = 0; i < size; i++) {
                            if(this.tasks.get(i).urgent) {
                                selectedTask = this.tasks.remove(i);
                                break;
                            }
                        }
                        if(selectedTask == null) {
                            selectedTask = this.tasks.remove(0);
                        }
                    }
                    else {
                        for(int i = 0; i < size; i++) {
                            if(!this.tasks.get(i).urgent) {
                                selectedTask = this.tasks.remove(i);
                                break;
                            }
                        }
                    }
                    if(selectedTask != null) {
                        this.activeCount++;
                        this.runningTasks[idleWorker] = selectedTask;
                        this.workers[idleWorker].download(selectedTask);
                    }
                }
            }
        }
    }

    /**
     * An empty array counts as all null, so a task with no URLs is treated as already finished.
     */
    private static boolean allNull(String[] urls) {
        boolean ret = true;
        for(int i = 0; i < urls.length; i++) {
            if(urls[i] != null) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Nulls urls[i] for each path naming an existing non-empty file, so urls must be at least as
     * long as paths; null or empty paths are skipped.
     */
    private static void clearExistingFiles(String[] paths, String[] urls) {
        for(int i = 0; i < paths.length; i++) {
            if(paths[i] != null && paths[i].length() > 0) {
                File file = new File(paths[i]);
                if(file.exists() && file.length() > 0) {
                    urls[i] = null;
                }
            }
        }
    }

    protected static void notifyBuildData(DownloadTask task) {
        if(task != null && task.info != null) {
            task.info.OnBuildData(task);
        }
    }

    /**
     * Each worker gets its own instance, built on the task thread's looper. Success and failure
     * both free the slot and call dispatch so the next queued task can start; the casts assume
     * every task given to a worker is a DownloadManager.DownloadTask.
     */
    protected class TaskCallback2 extends ResourceDownloader.DownloadListener2 {
        public TaskCallback2(Looper looper) {
            super(looper);
        }

        @Override
        public void onProgress(ResourceDownloader.DownloadTask task, int progress) {
            if(DownloadManager.this.listener != null) {
                DownloadManager.this.listener.sendProgress((DownloadTask) task, progress);
            }
        }

        @Override
        public void onFailure(ResourceDownloader.DownloadTask task) {
            // A failure is reported to the listener as a removal, not as a result.
            if(DownloadManager.this.listener != null) {
                DownloadManager.this.listener.sendRemoved((DownloadTask) task);
            }
            DownloadManager.this.releaseSlot((DownloadTask) task);
            DownloadManager.this.dispatch();
        }

        @Override
        public void onSuccess(ResourceDownloader.DownloadTask task) {
            // A null task skips data building and slot release but still triggers dispatch.
            if(task != null) {
                DownloadTask task1 = (DownloadTask) task;
                notifyBuildData(task1);
                if(DownloadManager.this.listener != null) {
                    DownloadManager.this.listener.sendResult(task1, true);
                }
                DownloadManager.this.releaseSlot(task1);
            }
            DownloadManager.this.dispatch();
        }
    }

    /**
     * Client-side Handler: the send methods post what 1, 2 or 4 messages, and handleMessage calls
     * the matching abstract method on this handler's looper.
     */
    public static abstract class DownloadListener2 extends Handler
    {
        public DownloadListener2(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 1:{
                    onProgress((DownloadTask) msg.obj, msg.arg1);
                    break;
                }

                case 2:{
                    // sendResult stores 1 for success and 2 otherwise, so the flag passed here is
                    // true only for a successful download.
                    onComplete((DownloadTask) msg.obj, msg.arg1 == 1);
                    break;
                }

                case 4:{
                    onRemoved((DownloadTask) msg.obj);
                    break;
                }
            }
        }

        public abstract void onProgress(DownloadTask task, int progress);

        public abstract void onComplete(DownloadTask task, boolean resRemoved);

        public abstract void onRemoved(DownloadTask task);

        public void sendProgress(DownloadTask task, int progress)
        {
            Message msg = obtainMessage();
            msg.what = 1;
            msg.obj = task;
            msg.arg1 = progress;
            sendMessage(msg);
        }

        public void sendResult(DownloadTask task, boolean success)
        {
            Message msg = obtainMessage();
            msg.what = 2;
            msg.obj = task;
            if(success)
            {
                msg.arg1 = 1;
            }
            else
            {
                msg.arg1 = 2;
            }
            sendMessage(msg);
        }

        public void sendRemoved(DownloadTask task)
        {
            Message msg = obtainMessage();
            msg.what = 4;
            msg.obj = task;
            sendMessage(msg);
        }

    }

    public static class DownloadTask extends ResourceDownloader.DownloadTask{
        public boolean started;
        /**
         * Read by dispatch: slot 0 prefers these tasks and the other slots skip them.
         */
        public boolean urgent;
        public ResourceManager.LoadListener resourceInfo;

        public DownloadTask()
        {
            this.started = false;
            this.urgent = false;
        }
    }
}
