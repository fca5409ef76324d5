/*
 * Singleton front end for background work: each start method builds a new worker thread for one
 * API call, starts it at once and returns without waiting. Results never come back from these
 * methods; the workers dispatch them through MessageCenter, so a caller registers for the matching
 * message ids before starting. No thread is kept here, so started work cannot be cancelled or
 * queried through this class.
 */
package cn.garmevio.cloudalbumlibs.task;

import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.parser.FolderInfo;

/**
 * 任务管理器,创建各类后台任务,并把任务的执行结果发送给消息中心
 */
public class TaskManager {
    private volatile static TaskManager instance = null;

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    private TaskManager() {
    }

    public void release() {
        // Drops the singleton; threads already started keep the instance they were given.
        instance = null;
    }

    public void startUpload(String userId, String token, AlbumInfo albumInfo, FolderInfo folderInfo,
            int position) {
        UploadThread thread = new UploadThread(this, albumInfo, userId, token, folderInfo, position);
        thread.start();
    }

    public void startSync(String userId, String token, AlbumInfo albumInfo, FolderInfo folderInfo) {
        SyncThread thread = new SyncThread(this, albumInfo, userId, token, folderInfo);
        thread.start();
    }

    public void startQuery(String userId, String token, FolderInfo folderInfo, boolean paged) {
        // Defaults to page 1 with 20 entries per page.
        startPagedQuery(userId, token, 1, 20, folderInfo, paged);
    }

    public void startPagedQuery(String userId, String token, int page, int pageSize,
            FolderInfo folderInfo, boolean paged) {
        QueryThread thread =
                new QueryThread(this, userId, token, page, pageSize, folderInfo, paged);
        thread.start();
    }

    public void startFetch(String userId, String token, FolderInfo folderInfo) {
        // Same defaults as startQuery: page 1 with 20 entries.
        startPagedFetch(userId, token, 1, 20, folderInfo);
    }

    public void startPagedFetch(String userId, String token, int page, int pageSize,
            FolderInfo folderInfo) {
        FetchListThread thread =
                new FetchListThread(this, userId, token, page, pageSize, folderInfo);
        thread.start();
    }

    public void startDelete(String userId, String token, String storageKey, FolderInfo folderInfo) {
        DeleteThread thread = new DeleteThread(this, userId, token, storageKey, folderInfo);
        thread.start();
    }
}
