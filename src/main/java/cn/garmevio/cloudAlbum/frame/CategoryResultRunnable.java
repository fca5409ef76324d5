/*
 * Applies one task result to CloudAlbumCategoryFrame. Busy is cleared and the wait dialog is
 * dismissed before anything else, for every result code. Sync results carry an album and a state,
 * and only state 2 is acted on. Upload results update the album list or show a toast.
 */
package cn.garmevio.cloudAlbum.frame;

import android.widget.Toast;

import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.task.MessageCenter;

import my.zaldeZo.R;

class CategoryResultRunnable implements Runnable {

    final CloudAlbumCategoryFrame frame;
    final int resultCode;
    final Object[] results;

    CategoryResultRunnable(CloudAlbumCategoryFrame frame, int resultCode, Object[] results) {
        this.frame = frame;
        this.resultCode = resultCode;
        this.results = results;
    }

    @Override
    public void run() {
        frame.busy = false;
        frame.waitDialog.dismiss();

        if (resultCode == MessageCenter.MSG_SYNC_OK) {
            // results[0] is expected to be an AlbumInfo or null and results[1] an int; with fewer
            // than two entries nothing more happens. For {info, 2} the list refreshes and the
            // album is added and handled, while {null, 2} only refreshes.
            if (results.length > 1) {
                AlbumInfo info = (AlbumInfo) results[0];
                int state = (int) results[1];
                if (state == 2) {
                    frame.refreshList();
                    if (info != null) {
                        frame.albumList.addAlbum(info);
                        frame.handleAlbum(frame.route, info);
                    }
                }
            }
        } else if (resultCode == MessageCenter.MSG_SYNC_FAIL) {
            if (results.length > 0) {
                int state = (int) results[0];
                if (state == 2) {
                    Toast.makeText(frame.context, frame.getResources().getString(R.string.cloudalbum_create_failed), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } else if (resultCode == MessageCenter.MSG_UPLOAD_OK) {
            if (results.length > 0) {
                AlbumInfo info = (AlbumInfo) results[0];
                if (info != null) {
                    // The album list goes back before the album is updated and refreshed, and then
                    // the category_saved toast is shown.
                    frame.albumList.goBack();
                    frame.albumList.updateAlbum(info);
                    frame.albumList.refreshAlbum(info);
                    Toast.makeText(frame.context, frame.getResources().getString(R.string.cloudalbum_category_saved), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == MessageCenter.MSG_UPLOAD_FAIL) {
            Toast.makeText(frame.context, frame.getResources().getString(R.string.cloudalbum_category_save_failed), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
