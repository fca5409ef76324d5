/*
 * Handles a tap on the folder list according to the move frame's mode.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;
import android.widget.AdapterView;

class AlbumMoveItemClickListener implements AdapterView.OnItemClickListener {
    final AbsAlbumMoveFrame frame;

    AlbumMoveItemClickListener(AbsAlbumMoveFrame absAlbumMoveFrame) {
        this.frame = absAlbumMoveFrame;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Mode 1 stores the tapped position in selectedIndex for the confirm to use, then shows
        // the move confirm. Mode 2 passes the tapped folder straight on. Any other mode does
        // nothing.
        if (frame.mode == 1) {
            frame.selectedIndex = position;
            frame.showMoveConfirm();
            return;
        }
        if (frame.mode == 2) {
            frame.onFolderClicked(frame.context, frame.folders.get(position));
        }
    }
}
