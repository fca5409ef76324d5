/*
 * Forwards a click on the big-image frame's back control to that frame's onBack, using the frame
 * given at construction.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class AlbumBigImgBackClickListener implements View.OnClickListener {
    final AbsAlbumBigImgFrame frame;

    AlbumBigImgBackClickListener(AbsAlbumBigImgFrame absAlbumBigImgFrame) {
        this.frame = absAlbumBigImgFrame;
    }

    @Override
    public void onClick(View v) {
        frame.onBack();
    }
}
