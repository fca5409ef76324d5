/*
 * Handles the big-image delete confirmation: either button closes the dialog, and only OK goes on
 * to delete the current photo.
 */
package cn.garmevio.cloudalbumlibs;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;

class BigImgDeleteCallbackAdapter implements ConfirmDialog.ConfirmDialogCallback {

    final AbsAlbumBigImgFrame bigImgFrame;
    final ConfirmDialog pageSource;

    BigImgDeleteCallbackAdapter(AbsAlbumBigImgFrame frame, ConfirmDialog source) {
        bigImgFrame = frame;
        pageSource = source;
    }

    @Override
    public void onOkClicked() {
        pageSource.dismiss();

        // The dialog is dismissed first; the photo at the frame's current position then supplies
        // its tag and name, passed to startDelete with that same index.
        CloudPhotoItem photoItem = bigImgFrame.photos.get(bigImgFrame.position);
        bigImgFrame.startDelete(bigImgFrame.position, photoItem.getTag(), photoItem.getName());
    }

    @Override
    public void onCancelClicked() {
        pageSource.dismiss();
    }
}
