/*
 * Only hides the list's menu; no listener is notified.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class ListResetClickListener implements View.OnClickListener {
    final AbsAlbumListFrame listFrame;

    ListResetClickListener(AbsAlbumListFrame frame) {
        listFrame = frame;
    }

    @Override
    public void onClick(View v) {
        listFrame.hideMenu();
    }
}
