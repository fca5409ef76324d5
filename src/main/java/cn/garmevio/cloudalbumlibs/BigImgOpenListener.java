/*
 * On click, tells the delegate a move was chosen, then calls moveTo with the tag and name of the
 * photo on the current page.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;

class BigImgOpenListener implements View.OnClickListener {
    final AbsAlbumBigImgFrame bigImgFrame;

    BigImgOpenListener(AbsAlbumBigImgFrame frame) {
        bigImgFrame = frame;
    }

    @Override
    public void onClick(View view) {
        bigImgFrame.delegate.onMoveClick(bigImgFrame.context);
        CloudPhotoItem photoItem = bigImgFrame.photos.get(bigImgFrame.position);
        bigImgFrame.moveTo(photoItem.getTag(), photoItem.getName());
    }
}
