/*
 * Attached to the translucent overlay behind the folder list, so a tap outside the list collapses
 * it.
 */
package cn.garmevio.media;

import android.view.View;

/**
 * 相册列表折叠点击时的监听器
 */
class FolderCollapseClickListener implements View.OnClickListener {

    final MediaPage page;

    FolderCollapseClickListener(MediaPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // 点击后折叠相册列表
        page.collapseFolder();
    }

}
