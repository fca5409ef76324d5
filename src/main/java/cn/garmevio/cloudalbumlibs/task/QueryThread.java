/*
 * Fetches a folder listing on its own thread and reports the result through MessageCenter, with
 * the paged flag choosing between the QUERY and QUERY_PAGED message pairs. A non-null parser with
 * code 200 and retCode 0 sends the OK id with parser.folders. Code 205 sends the FAIL id with the
 * string "multiUserLogin" so listeners can tell that case apart, and a null parser or any other
 * result sends the FAIL id with no data.
 */
package cn.garmevio.cloudalbumlibs.task;

import cn.garmevio.cloudalbumlibs.api.CloudAlbumApi;
import cn.garmevio.cloudalbumlibs.parser.FolderInfo;
import cn.garmevio.cloudalbumlibs.parser.FolderListParser;

class QueryThread extends Thread {
    final String userId;
    final String token;
    final FolderInfo folderInfo;
    final TaskManager taskManager;
    final int page, pageSize;
    final boolean paged;

    QueryThread(TaskManager taskManager, String userId, String token, int page, int pageSize,
            FolderInfo folderInfo, boolean paged) {
        this.taskManager = taskManager;
        this.userId = userId;
        this.token = token;
        this.page = page;
        this.pageSize = pageSize;
        this.folderInfo = folderInfo;
        this.paged = paged;
    }

    @Override public void run() {
        final FolderListParser parser = CloudAlbumApi.listAlbums(userId, token, page, pageSize,
                folderInfo);
        if (parser != null && parser.code == 200 && parser.retCode == 0) {
            if (paged) {
                MessageCenter.getInstance()
                        .dispatch(MessageCenter.MSG_QUERY_PAGED_OK, parser.folders);
            } else {
                MessageCenter.getInstance().dispatch(MessageCenter.MSG_QUERY_OK, parser.folders);
            }
        } else {
            // A null parser skips this branch and falls to the plain failure below.
            if (parser != null && parser.code == 205) {//multiUserLogin
                if (paged) {
                    MessageCenter.getInstance()
                            .dispatch(MessageCenter.MSG_QUERY_PAGED_FAIL, "multiUserLogin");
                } else {
                    MessageCenter.getInstance().dispatch(MessageCenter.MSG_QUERY_FAIL, "multiUserLogin");
                }
            } else {
                if (paged) {
                    MessageCenter.getInstance().dispatch(MessageCenter.MSG_QUERY_PAGED_FAIL);
                } else {
                    MessageCenter.getInstance().dispatch(MessageCenter.MSG_QUERY_FAIL);
                }
            }
        }
    }
}
