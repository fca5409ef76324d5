/*
 * Applies storage service events to the shared lists of one transport manager. Each event finds
 * its task by matching the struct id against task priority, which holds the id the storage service
 * returned when the transfer started. Progress updates one task, success and failure move tasks
 * from an active list to uploadedList or downloadedList, and commands 1024 and 262144 drop a task
 * from its active list. Every branch that changes a list then calls notifyProgress and updateState
 * so listeners see the new counts.
 */
package cn.garmevio.cloudAlbum;

import cn.garmevio.cloudAlbum.transport.TransportFiles;
import cn.garmevio.cloudalbumlibs.model.UploadTask;
import cn.garmevio.storage.StorageService;
import cn.garmevio.storagesystemlibs.ServiceListener;
import cn.garmevio.storagesystemlibs.ServiceStruct;
import cn.garmevio.utils.MediaUtils;

import java.io.File;

class StorageCallback implements ServiceListener {

    final TransportManager manager;

    StorageCallback(TransportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(int command, ServiceStruct struct, int progress) {
        // findTask looks only in uploadList for commands 256 to 4096 and only in downloadList for
        // 65536 to 1048576, so any other command or an unknown id leaves task null and the event
        // does nothing.
        UploadTask task = manager.findTask(command, struct.id);
        if (task != null) {
            // A paused task is shown at zero and its transfer is cancelled by priority: command
            // 512 cancels an upload, 131072 a download, and any other command cancels nothing.
            if (task.isPaused()) {
                task.setProgress(0f);
                task.notifyProgress();
                if (command == 512) {
                    StorageService.cancelUpload(manager.context, task.getPriority());
                } else if (command == 131072) {
                    StorageService.cancelDownload(manager.context, task.getPriority());
                }
            } else {
                task.setEnabled(false);
                task.setProgress(progress);
                task.notifyProgress();
            }
        }
    }

    @Override
    public void onFailure(int command, ServiceStruct struct) {
        struct.extra = null;
        // Command 4096 resets every task in uploadList, not just the struct's one, and moves them
        // all to uploadedList; 1048576 does the same with the download lists.
        if (command == 4096) {
            for (UploadTask ut : manager.uploadList) {
                ut.setProgress(0f);
                ut.notifyProgress();
                ut.setProgressListener(null);
                ut.setEnabled(true);
            }
            manager.uploadedList.addAll(manager.uploadList);
            manager.uploadList.clear();
            manager.notifyProgress(3, false);
            manager.updateState(4096);
        } else if (command == 1048576) {
            for (UploadTask ut : manager.downloadList) {
                ut.setProgress(0f);
                ut.notifyProgress();
                ut.setProgressListener(null);
                ut.setEnabled(true);
            }
            manager.downloadedList.addAll(manager.downloadList);
            manager.downloadList.clear();
            manager.notifyProgress(3, true);
            manager.updateState(1048576);
        }
    }

    @Override
    public void onCancel(int command, ServiceStruct struct) {
        struct.extra = null;
        UploadTask task = manager.findTask(command, struct.id);
        if (task != null) {
            task.setProgress(100f);
            task.notifyProgress();
            task.setProgressListener(null);
            task.setEnabled(false);
        }
        // For 1024 the upload counts as finished and complete listeners get its folder token; for
        // 262144 the file at struct.path is also copied to a new local file.
        if (command == 1024) {
            manager.uploadList.remove(task);
            manager.finishedCount++;
            if (task != null) {
                manager.notifyComplete(task.getToken());
            }
            manager.notifyProgress(1, false);
            manager.updateState(1024);
        } else if (command == 262144) {
            manager.downloadList.remove(task);
            String srcPath = struct.path;
            // The copy needs a non-empty path and a context; createUniqueFile gets the source name
            // and length, and a null result skips both the copy and the gallery entry.
            if (srcPath != null && srcPath.length() > 0 && manager.context != null) {
                File src = new File(srcPath);
                File des = TransportFiles.createUniqueFile(src.getName(), src.length(), true);
                if (des != null) {
                    TransportFiles.copyFile(src, des);
                    MediaUtils.addToGallery(manager.context, des.getAbsolutePath());
                }
            }
            manager.notifyProgress(1, true);
            manager.updateState(262144);
        }
    }

    @Override
    public void onSuccess(int command, ServiceStruct struct) {
        struct.extra = null;
        UploadTask task = manager.findTask(command, struct.id);
        if (task != null) {
            task.setProgress(0f);
            task.notifyProgress();
            // A paused task stops here with progress zeroed, so it stays in its active list and
            // keeps its progress listener.
            if (task.isPaused()) {
                return;
            }
            task.setProgressListener(null);
            task.setEnabled(true);
        }
        if (command == 2048) {
            if (task != null) {
                manager.uploadList.remove(task);
                manager.uploadedList.add(task);
                manager.notifyProgress(3, false);
                manager.updateState(2048);
            }
        } else if (command == 524288) {
            if (task != null) {
                manager.downloadList.remove(task);
                manager.downloadedList.add(task);
                manager.notifyProgress(3, true);
                manager.updateState(524288);
            }
        }
    }

}
