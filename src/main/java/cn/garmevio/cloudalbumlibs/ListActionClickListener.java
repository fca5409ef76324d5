/*
 * Shows the album list's upload tip when its action view is clicked.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class ListActionClickListener implements View.OnClickListener {
    final AbsAlbumListFrame listFrame;

    ListActionClickListener(AbsAlbumListFrame frame) {
        listFrame = frame;
    }

    @Override
    public void onClick(View view) {
        listFrame.showUploadTip();
    }
}
