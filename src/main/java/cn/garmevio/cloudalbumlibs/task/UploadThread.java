/*
 * Creates a folder on its own thread from the AlbumInfo's location, create time and thumbnail URL,
 * passed as hostUrl, ts and sign, and reports through MessageCenter. The caller's position is
 * echoed in both outcomes, which lets a listener match the reply to its row: success sends
 * MSG_SYNC_OK with parser.folder and the position, while a null parser, a code other than 200 or a
 * non-zero retCode sends MSG_SYNC_FAIL with only the position.
 */
package cn.garmevio.cloudalbumlibs.task;

import cn.garmevio.cloudalbumlibs.api.CloudAlbumApi;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.parser.FolderInfo;
import cn.garmevio.cloudalbumlibs.parser.FolderParser;

class UploadThread extends Thread {
    final AlbumInfo albumInfo;
    final String userId;
    final String token;
    final FolderInfo folderInfo;
    final int position;
    final TaskManager taskManager;

    UploadThread(TaskManager taskManager, AlbumInfo albumInfo, String userId, String token,
            FolderInfo folderInfo, int position) {
        this.taskManager = taskManager;
        this.albumInfo = albumInfo;
        this.userId = userId;
        this.token = token;
        this.folderInfo = folderInfo;
        this.position = position;
    }

    @Override public void run() {
        final String hostUrl = albumInfo.getLocation();
        final String ts = albumInfo.getCreateTime();
        final String sign = albumInfo.getThumbnailUrl();
        final FolderParser parser = CloudAlbumApi.createFolder(userId, token, hostUrl, ts, sign,
                folderInfo);
        if (parser != null && parser.code == 200 && parser.retCode == 0) {
            MessageCenter.getInstance()
                    .dispatch(MessageCenter.MSG_SYNC_OK, parser.folder, position);
        } else {
            MessageCenter.getInstance().dispatch(MessageCenter.MSG_SYNC_FAIL, position);
        }
    }
}
