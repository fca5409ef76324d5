/*
 * Runs a storage request on its own thread with the user, token, storage key and folder, and
 * reports the outcome through MessageCenter. Success needs a non-null parser with code 200 and
 * retCode 0, and sends MSG_DELETE_OK carrying parser.quota; any other result sends MSG_DELETE_FAIL
 * with no data.
 */
package cn.garmevio.cloudalbumlibs.task;

import cn.garmevio.cloudalbumlibs.api.CloudAlbumApi;
import cn.garmevio.cloudalbumlibs.parser.FolderInfo;
import cn.garmevio.cloudalbumlibs.parser.QuotaParser;

class DeleteThread extends Thread {
    final String userId;
    final String token;
    final String storageKey;
    final FolderInfo folderInfo;
    final TaskManager taskManager;

    DeleteThread(TaskManager taskManager, String userId, String token, String storageKey,
            FolderInfo folderInfo) {
        this.taskManager = taskManager;
        this.userId = userId;
        this.token = token;
        this.storageKey = storageKey;
        this.folderInfo = folderInfo;
    }

    @Override public void run() {
        final QuotaParser parser =
                CloudAlbumApi.getStorageVolume(userId, token, storageKey, folderInfo);
        if (parser != null && parser.code == 200 && parser.retCode == 0) {
            MessageCenter.getInstance().dispatch(MessageCenter.MSG_DELETE_OK, parser.quota);
        } else {
            MessageCenter.getInstance().dispatch(MessageCenter.MSG_DELETE_FAIL);
        }
    }
}
