/*
 * Notifies the listener, hides the list menu and then opens the delete-album dialog.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class ListCancelClickListener implements View.OnClickListener {
    final AbsAlbumListFrame listFrame;

    ListCancelClickListener(AbsAlbumListFrame frame) {
        listFrame = frame;
    }

    @Override
    public void onClick(View view) {
        // listener is called without a null check, so it must be set first.
        listFrame.listener.onCancel(listFrame.context);
        listFrame.hideMenu();
        listFrame.showDeleteAlbumDialog();
    }
}
