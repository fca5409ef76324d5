/*
 * Shared click handler for the back button, camera button, header and bottom bar. It ignores
 * clicks while the page is not ready and picks an action by comparing the clicked view with the
 * page's fields.
 */
package cn.garmevio.media;

import android.view.View;

import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.utils.ScaleTouchListener;

/**
 * 页头、底部导航栏点击事件
 */
class MediaPageClickHandler extends ScaleTouchListener {

    final MediaPage page;

    MediaPageClickHandler(MediaPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (!page.ready) return;
        if (v == page.backButton) {
            page.onBack();
        } else if (v == page.cameraButton) {
            // Saves the scroll spot before leaving for the camera, so the grid can be restored on
            // return.
            page.saveScrollPosition();
            CameraLauncher.launch(page.getContext(), new CameraResultListener(this));
        } else if (v == page.headerLayout) {
            page.gridView.smoothScrollToPosition(0);
        } else if (v == page.bottomBar) {
            // The folder list opens only after albums have loaded; while the list is open, the bar
            // closes it.
            if (!page.folderOpen && page.albums.size() > 0) {
                page.expandFolder();
            } else if (page.folderOpen) {
                page.collapseFolder();
            }
        }
    }

}
