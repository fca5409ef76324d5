/*
 * Handles the two buttons of frame.dialog for one album. The left button dismisses the dialog and
 * closes the album list frame; the confirm button does the same and then opens the album. Taps on
 * any other view and the press callbacks do nothing.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.utils.ScaleTouchListener;

class CategoryClickListener extends ScaleTouchListener {

    final CloudAlbumCategoryFrame frame;
    final AlbumInfo album;

    CategoryClickListener(CloudAlbumCategoryFrame frame, AlbumInfo album) {
        this.frame = frame;
        this.album = album;
    }

    @Override
    public void onPressed(View v) {
    }

    @Override
    public void onPressStateChanged(View v) {
    }

    @Override
    public void onClick(View v) {
        if (v == frame.dialog.leftBtn) {//取消
            frame.dialog.dismiss();
            frame.albumList.closeFrame();
        }
        else if (v == frame.dialog.confirmBtn) {
            // Confirm is debounced by 500 ms: with lastClickTime 1000, a tap at 1400 is ignored
            // because 1500 < 1400 is false, and a tap at 1600 proceeds.
            if (frame.lastClickTime == 0 || frame.lastClickTime + 500 < System.currentTimeMillis()) {
                frame.lastClickTime = System.currentTimeMillis();
                frame.dialog.dismiss();
                frame.albumList.closeFrame();
                frame.albumList.openAlbum(album, true);
            }
        }
    }
}
