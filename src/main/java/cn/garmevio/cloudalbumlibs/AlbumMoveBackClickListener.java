/*
 * On click, calls the move frame's onBack; the listener keeps only the frame given at
 * construction.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class AlbumMoveBackClickListener implements View.OnClickListener {
    final AbsAlbumMoveFrame frame;

    AlbumMoveBackClickListener(AbsAlbumMoveFrame absAlbumMoveFrame) {
        this.frame = absAlbumMoveFrame;
    }

    @Override
    public void onClick(View v) {
        frame.onBack();
    }
}
