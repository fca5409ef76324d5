/*
 * Runs download tasks on the downloader's background looper. Message 1 carries a DownloadTask:
 * each URL is fetched into the downloader's single temp file, which is then renamed to the
 * matching path, while range, success and failure are reported through the downloader's listener.
 * Message 2 releases the downloader.
 */
package cn.garmevio.resource;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import cn.garmevio.tianutils.HttpRequester;

class DownloadHandler extends Handler {
    final ResourceDownloader downloader;

    DownloadHandler(ResourceDownloader downloader, Looper looper) {
        super(looper);
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The task's urls and paths must be non-empty arrays of equal length; otherwise
                // success stays false and only postFailure is sent.
                ResourceDownloader.DownloadTask task = (ResourceDownloader.DownloadTask) msg.obj;
                boolean success = false;
                HttpRequester.HttpResult result = null;
                if(task.urls != null && task.paths != null && task.urls.length > 0 && task.urls.length == task.paths.length) {
                    HttpRequester requester = downloader.getConnection();
                    // getConnection returns null once release has run, so a task that arrives
                    // after release is reported as failed.
                    if(requester != null) {
                        // Each URL gets an equal slice of 0–100, which the listener uses to scale
                        // progress; with 4 URLs the slices are 0–25, 25–50, 50–75 and 75–100.
                        float percent = 100f / task.urls.length;
                        int start = 0, end = 100;
                        int i = 0;
                        for(; i < task.urls.length; ++i) {
                            if(downloader.listener != null) {
                                start = (int)(percent * i);
                                end = (int)(percent * (i + 1));
                                downloader.listener.postRange(task, start, end);
                            }
                            if(task.urls[i] != null && !task.urls[i].equals("")) {
                                String param = task.urls[i];
                                // Every URL downloads to the same tempPath, so the rename below
                                // must finish before the next download overwrites that file.
                                result = requester.downloadFile(param, null, downloader.tempPath, downloader.listener);
                                if(result != null && result.statusCode == 200) {
                                    // The lock is static, so renames are serialized across all
                                    // downloader instances.
                                    synchronized (ResourceDownloader.lock) {
                                        File oldFile = new File(downloader.tempPath);
                                        File newFile = new File(task.paths[i]);
                                        // A failed rename sets statusCode to -1 so the final check
                                        // reports failure, and setting i to the length ends the
                                        // loop after this pass.
                                        if(!oldFile.renameTo(newFile)) {
                                            result.statusCode = -1;
                                            i = task.urls.length;
                                        }
                                    }
                                } else {
                                    // stop at the first failed download
                                    break;
                                }
                            } else if(downloader.listener != null){
                                // An empty URL entry is skipped but reported as 100 percent of its
                                // slice, and the loop moves on.
                                Message m = downloader.listener.obtainMessage();
                                m.what = 4096;
                                m.arg1 = 100;
                                downloader.listener.sendMessage(m);
                            }
                        }
                        // result holds only the last attempted download; if every entry was empty
                        // it stays null and the task is reported as failed.
                        if(task.urls.length <= 0 || (result != null && result.statusCode == 200))  {
                            if(downloader.listener != null) {
                                downloader.listener.postSuccess(task);
                            }
                            success = true;
                        }
                    }
                }
                if(!success && downloader.listener != null) {
                    downloader.listener.postFailure(task);
                }
                break;
            case 2:
                downloader.release();
                break;
        }
    }
}
