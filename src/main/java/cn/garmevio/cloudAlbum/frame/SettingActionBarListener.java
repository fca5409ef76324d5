/*
 * Only action index 0 does anything, and it finishes the settings frame; every other index is
 * ignored.
 */
package cn.garmevio.cloudAlbum.frame;

import cn.garmevio.cloudalbumlibs.view.ActionBar;

class SettingActionBarListener extends ActionBar.OnActionClickListener {

    final CloudAlbumSettingFrame frame;

    SettingActionBarListener(CloudAlbumSettingFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onActionClick(int index) {
        if (index == 0) {
            frame.finish();
        }
    }
}
