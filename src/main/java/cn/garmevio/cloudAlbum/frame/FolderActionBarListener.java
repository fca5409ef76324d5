/*
 * Handles the folder frame's action bar. Index 0 exits the page, and index 1 reports the settings
 * tap to frame.messageCenter and then opens settings; other indexes are ignored.
 */
package cn.garmevio.cloudAlbum.frame;

import android.content.Context;

import cn.garmevio.cloudAlbum.CloudAlbumPage;
import cn.garmevio.cloudalbumlibs.view.ActionBar;

class FolderActionBarListener extends ActionBar.OnActionClickListener {

    final CloudAlbumFolderFrame frame;
    final Context context;

    FolderActionBarListener(CloudAlbumFolderFrame frame, Context context) {
        this.frame = frame;
        this.context = context;
    }

    @Override
    public void onActionClick(int index) {
        if (index == 0) {
            // Exit applies only when frame.page is a CloudAlbumPage; for any other page type the
            // tap does nothing.
            if (frame.page instanceof CloudAlbumPage) {
                ((CloudAlbumPage) frame.page).exitPage();
            }
        }
        else if (index == 1) {
            frame.messageCenter.onSettingClick(context);
            frame.page.openSetting();
        }
    }
}
