/*
 * Handles messages on the download manager's task thread and applies them directly to the
 * manager's queue, slots and workers: what 1 adds a task, what 2 tears the manager down, and what
 * 4 cancels queued tasks by id.
 */
package cn.garmevio.resource;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DownloadHandler2 extends Handler {
    final DownloadManager manager;

    DownloadHandler2(DownloadManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 1: {
                DownloadManager.DownloadTask task = (DownloadManager.DownloadTask) msg.obj;
                if(task != null) {
                    // Paths are built before addTask dispatches the task; an arg1 of 1 puts the
                    // task at the head of the queue.
                    DownloadManager.notifyBuildPath(task);
                    this.manager.addTask(task, msg.arg1 == 1);
                }
                break;
            }
            case 2: {
                if(manager.thread != null) {
                    manager.thread.quit();
                }
                manager.thread = null;
                if(manager.workers != null) {
                    for(int i = 0; i < manager.workers.length; i++) {
                        manager.workers[i].release();
                    }
                }
                manager.workers = null;
                if(manager.tasks != null) {
                    manager.tasks.clear();
                }
                break;
            }
            case 4: {
                int size = manager.tasks.size();
                // Only queued tasks are searched, so tasks already running continue; each match is
                // removed and reported, and i and size step back so the task shifted into the
                // freed position is still checked.
                for(int i = 0; i < size; i++) {
                    if(manager.tasks.get(i).taskId == msg.arg1) {
                        DownloadManager.DownloadTask task = manager.tasks.remove(i);
                        i--;
                        size--;
                        if(manager.listener != null) {
                            manager.listener.sendRemoved(task);
                        }
                    }
                }
                break;
            }
        }
    }

}
