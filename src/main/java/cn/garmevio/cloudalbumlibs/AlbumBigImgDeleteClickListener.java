/*
 * On click, first reports the delete click to the big-image frame's delegate with the frame's
 * context, then has the frame show its delete dialog.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class AlbumBigImgDeleteClickListener implements View.OnClickListener {
    final AbsAlbumBigImgFrame frame;

    AlbumBigImgDeleteClickListener(AbsAlbumBigImgFrame absAlbumBigImgFrame) {
        this.frame = absAlbumBigImgFrame;
    }

    @Override
    public void onClick(View v) {
        frame.delegate.onDeleteClick(frame.context);
        frame.showDeleteDialog();
    }
}
