/*
 * Creates a folder under a parent on its own thread, taking its request values from fields of the
 * AlbumInfo, and reports through MessageCenter. A non-null parser with code 200 and retCode 0
 * dispatches MSG_UPLOAD_OK with parser.folder; anything else dispatches MSG_UPLOAD_FAIL with no
 * data.
 */
package cn.garmevio.cloudalbumlibs.task;

import cn.garmevio.cloudalbumlibs.api.CloudAlbumApi;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.parser.FolderInfo;
import cn.garmevio.cloudalbumlibs.parser.FolderParser;

class SyncThread extends Thread {
    final AlbumInfo albumInfo;
    final String userId;
    final String token;
    final FolderInfo folderInfo;
    final TaskManager taskManager;

    SyncThread(TaskManager taskManager, AlbumInfo albumInfo, String userId, String token,
            FolderInfo folderInfo) {
        this.taskManager = taskManager;
        this.albumInfo = albumInfo;
        this.userId = userId;
        this.token = token;
        this.folderInfo = folderInfo;
    }

    @Override public void run() {
        // Location, create time, thumbnail URL and album name are passed as hostUrl, ts, sign and
        // serviceName, in that order.
        final String hostUrl = albumInfo.getLocation();
        final String ts = albumInfo.getCreateTime();
        final String sign = albumInfo.getThumbnailUrl();
        final String serviceName = albumInfo.getAlbumName();
        final FolderParser parser = CloudAlbumApi.createFolderInParent(userId, token, hostUrl, ts,
                sign, serviceName, folderInfo);
        if (parser != null && parser.code == 200 && parser.retCode == 0) {
            MessageCenter.getInstance().dispatch(MessageCenter.MSG_UPLOAD_OK, parser.folder);
        } else {
            MessageCenter.getInstance().dispatch(MessageCenter.MSG_UPLOAD_FAIL);
        }
    }
}
