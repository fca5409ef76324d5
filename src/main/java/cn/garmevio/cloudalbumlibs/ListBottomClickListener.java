/*
 * Forwards a click on the album list's bottom bar to the frame's onBottomBarClick handler.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class ListBottomClickListener implements View.OnClickListener {
    final AbsAlbumListFrame listFrame;

    ListBottomClickListener(AbsAlbumListFrame frame) {
        super();
        listFrame = frame;
    }

    @Override
    public void onClick(View view) {
        listFrame.onBottomBarClick();
    }
}
