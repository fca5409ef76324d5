/*
 * Handles the dialog on CreateCloudAlbumFrame. The left button just finishes the frame, while the
 * confirm button opens albumInfo on the page and then finishes. Confirm taps within 500 ms of the
 * last accepted one are ignored, and the press callbacks do nothing.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.utils.ScaleTouchListener;

class CreateAlbumClickListener extends ScaleTouchListener {

    final CreateCloudAlbumFrame frame;
    final AlbumInfo albumInfo;

    CreateAlbumClickListener(CreateCloudAlbumFrame frame, AlbumInfo albumInfo) {
        this.frame = frame;
        this.albumInfo = albumInfo;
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
            frame.finish();
        }
        else if (v == frame.dialog.confirmBtn) {//确定
            if (frame.lastClickTime == 0 || frame.lastClickTime + 500 < System.currentTimeMillis()) {
                // Stamping the time before the work makes a second tap within 500 ms fail the
                // check above.
                frame.lastClickTime = System.currentTimeMillis();
                frame.page.openAlbum(albumInfo, true);
                frame.finish();
            }
        }
    }
}
