/*
 * Requests one page of folder listings on its own thread and dispatches MSG_FETCH_OK with
 * parser.folders only when the parser is non-null with code 200 and retCode 0. No message is sent
 * otherwise, so listeners waiting on a failed fetch hear nothing.
 */
package cn.garmevio.cloudalbumlibs.task;

import cn.garmevio.cloudalbumlibs.api.CloudAlbumApi;
import cn.garmevio.cloudalbumlibs.parser.FolderInfo;
import cn.garmevio.cloudalbumlibs.parser.FolderListParser;

class FetchListThread extends Thread {
    final String userId;
    final String token;
    final FolderInfo folderInfo;
    final TaskManager taskManager;
    final int page;
    final int pageSize;

    FetchListThread(TaskManager taskManager, String userId, String token, int page, int pageSize,
            FolderInfo folderInfo) {
        this.taskManager = taskManager;
        this.userId = userId;
        this.token = token;
        this.page = page;
        this.pageSize = pageSize;
        this.folderInfo = folderInfo;
    }

    @Override public void run() {
        final FolderListParser parser =
                CloudAlbumApi.listAlbumsPaged(userId, token, page, pageSize, folderInfo);
        if (parser != null && parser.code == 200 && parser.retCode == 0) {
            MessageCenter.getInstance().dispatch(MessageCenter.MSG_FETCH_OK, parser.folders);
        }
    }
}
