/*
 * Button handler for the playback error dialog; pressing any button just dismisses the dialog.
 */
package cn.garmevio.miniVideo.widget;

import android.content.DialogInterface;

class ClipVideoErrorClickListener implements DialogInterface.OnClickListener {
    final ClipVideoPlayerListener owner;

    ClipVideoErrorClickListener(ClipVideoPlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
