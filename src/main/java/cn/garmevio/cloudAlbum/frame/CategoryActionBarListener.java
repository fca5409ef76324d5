/*
 * Handles the category frame's action bar, where index 0 closes the frame and index 1 confirms the
 * selected category. Confirming reads the selected cell from frame.categoryLayout and asks
 * frame.isAlbumExists whether its category id is already in use. It then creates or edits an album
 * according to frame.route. The frame's busy flag blocks repeat taps; it is cleared on each early
 * exit here and otherwise by CategoryResultRunnable, which also dismisses the wait dialog.
 */
package cn.garmevio.cloudAlbum.frame;

import android.widget.Toast;

import cn.garmevio.cloudalbumlibs.view.ActionBar;

import my.zaldeZo.R;

class CategoryActionBarListener extends ActionBar.OnActionClickListener {

    final CloudAlbumCategoryFrame frame;

    CategoryActionBarListener(CloudAlbumCategoryFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onActionClick(int index) {
        if (index == 0) {
            frame.finish();//回退
        }
        else if (index == 1) {
            // A second tap while busy is set returns here with no effect.
            if (frame.busy) return;
            frame.busy = true;

            // The done click is reported to the loader before the selection is checked, so it is
            // reported even when no category is chosen.
            frame.loader.onDoneClick(frame.context);
            frame.selectedCell = frame.categoryLayout.getCurrentSelectCategoryCell();
            if (null == frame.selectedCell) {
                frame.busy = false;
                Toast.makeText(frame.context, frame.getResources().getString(R.string.cloudalbum_category_none), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // The three create routes share one block; any route other than these and EDIT_ALBUM
            // matches no case, so busy stays set.
            switch (frame.route) {
                case CREATE_NEW_ALBUM_UPLOAD_PHOTO:
                case CREATE_NEW_ALBUM_UPLOAD_PHOTO_INNER:
                case CREATE_NEW_ALBUM: {

                    frame.waitDialog.show();
                    boolean isAlbumExists = frame.isAlbumExists(frame.session.getAccessToken(), frame.selectedCell.getCorrespondingCategoryId());
                    if (!isAlbumExists) {
                        // 创建相册的时候，需要带上相册独有的category id
                        frame.createAlbum(frame.selectedCell.getCorrespondingCategoryId());
                    } else {
                        frame.waitDialog.dismiss();
                        frame.busy = false;
                        Toast.makeText(frame.context, frame.getResources().getString(R.string.cloudalbum_category_exists), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
                case EDIT_ALBUM: {

                    frame.waitDialog.show();
                    boolean isAlbumExists = frame.isAlbumExists(frame.session.getAccessToken(), frame.selectedCell.getCorrespondingCategoryId());
                    if (!isAlbumExists) {
                        // 目前选中的相册分类id
                        frame.editAlbum(frame.selectedCell.getCorrespondingCategoryId());
                    } else {
                        frame.waitDialog.dismiss();
                        frame.busy = false;
                        Toast.makeText(frame.context, frame.getResources().getString(R.string.cloudalbum_category_taken), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            }
        }
    }
}
