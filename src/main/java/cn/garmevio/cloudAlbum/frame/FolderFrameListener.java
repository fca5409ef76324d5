/*
 * Translates folder frame events into calls on the frame, its page and frame.messageCenter.
 * Refresh picks one notification from bits of frame.refreshFlags before reloading the page. Item
 * clicks map list positions onto the page's folder infos, with position 0 reserved for the upload
 * page.
 */
package cn.garmevio.cloudAlbum.frame;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.garmevio.cloudAlbum.TransportManager;
import cn.garmevio.cloudalbumlibs.AbsAlbumFolderFrame;
import cn.garmevio.cloudalbumlibs.BaseCreateAlbumFrame;
import cn.garmevio.cloudalbumlibs.task.TaskManager;

class FolderFrameListener implements AbsAlbumFolderFrame.FolderFrameDelegate {

    final CloudAlbumFolderFrame frame;
    final Context context;

    FolderFrameListener(CloudAlbumFolderFrame frame, Context context) {
        this.frame = frame;
        this.context = context;
    }

    @Override
    public void onCreateAlbumClick() {
        frame.messageCenter.onCreateAlbumClick(context);
        frame.page.openCreateAlbum(BaseCreateAlbumFrame.Route.CREATE_NEW_ALBUM);
    }

    @Override
    public void onDeleteClick() {
        // Delete starts a query on the shared TaskManager with the frame's user id, access token
        // and message center.
        TaskManager.getInstance().startQuery(frame.userId, frame.accessToken, frame.messageCenter, true);
    }

    @Override
    public void onUploadClick() {
        frame.openUploadPage();
    }

    @Override
    public void onRefresh() {
        // rsp is true only for flags above 8. Flags 2 notify all (2 & 0x22 is non-zero), 0x80
        // notifies partial and reloads with true, and 1 notifies single; 0 notifies nothing and
        // reloads with false.
        boolean rsp = frame.refreshFlags > 8;
        if ((frame.refreshFlags & 0x22) != 0) {
            frame.messageCenter.notifyRefreshAll(frame.currentFolder);
        }
        else if ((frame.refreshFlags & 0x88) != 0) {
            frame.messageCenter.notifyRefreshPartial(frame.currentFolder);
        }
        else if (frame.refreshFlags == 1) {
            frame.messageCenter.notifyRefreshSingle(frame.currentFolder);
        }
        frame.page.reload(rsp);
    }

    @Override
    public void onFolderViewsReady(RelativeLayout root, SwipeRefreshLayout refreshLayout) {
        // The root and refreshLayout arguments are ignored; the frame's own fields are used
        // instead.
        TransportManager.disabled = true;
        frame.deleteBar.setVisibility(View.GONE);
        frame.refreshLayout.requestLayout();
    }

    @Override
    public void onAlbumItemClick(int index) {
        frame.hideMenu();
        if (index == 0) {
            frame.openUploadPage();
            return;
        }
        // 第一个位置是上传入口，相册从 index - 1 开始
        frame.page.openAlbum(frame.page.getFolderInfos().get(index - 1), false);
    }
}
