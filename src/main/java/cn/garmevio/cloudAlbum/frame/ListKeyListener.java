/*
 * On the back key, the loading dialog is dismissed and the list frame is finished. Returning true
 * consumes every key, so the dialog's own key handling never runs.
 */
package cn.garmevio.cloudAlbum.frame;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ListKeyListener implements DialogInterface.OnKeyListener {

    final CloudAlbumListFrame frame;

    ListKeyListener(CloudAlbumListFrame frame) {
        this.frame = frame;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            frame.loadingDialog.dismiss();
            frame.finish();
        }
        return true;
    }
}
