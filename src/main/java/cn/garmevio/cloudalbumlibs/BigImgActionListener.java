/*
 * Routes a click on the big-image screen's action button to the frame's delegate, then reloads the
 * photo currently shown.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;

class BigImgActionListener implements View.OnClickListener {
    final AbsAlbumBigImgFrame bigImgFrame;

    BigImgActionListener(AbsAlbumBigImgFrame frame) {
        bigImgFrame = frame;
    }

    @Override
    public void onClick(View view) {
        bigImgFrame.delegate.onActionClick(bigImgFrame.context);
        // position is kept current by BigImgPageChangeListener, so this reads the photo on the
        // page now on screen.
        CloudPhotoItem photoItem = bigImgFrame.photos.get(bigImgFrame.position);
        bigImgFrame.loadPhoto(photoItem);
    }
}
