/*
 * Runnable that reports a saved file's absolute path, without the flag, to the cache's listener,
 * and does nothing while no listener is set.
 */
package com.elnenor.videosupportlibs.videosplit;

import java.io.File;

class PathNotifier implements Runnable {
    final CacheTask owner;
    final File file;

    PathNotifier(CacheTask task, File file) {
        owner = task;
        this.file = file;
    }

    @Override
    public void run() {
        if (owner.cache.listener != null) {
            owner.cache.listener.onFileReady(file.getAbsolutePath());
        }
    }
}
