/*
 * Runnable that reports a saved file's absolute path, plus the owning task's flag, to the cache's
 * listener, and does nothing while no listener is set.
 */
package com.elnenor.videosupportlibs.videosplit;

import java.io.File;

class FlaggedPathNotifier implements Runnable {
    final CacheTask cacheTask;
    final File file;

    FlaggedPathNotifier(CacheTask task, File file) {
        this.cacheTask = task;
        this.file = file;
    }

    @Override
    public void run() {
        if (cacheTask.cache.listener != null) {
            cacheTask.cache.listener.onFileReady(file.getAbsolutePath(), cacheTask.flag);
        }
    }
}
