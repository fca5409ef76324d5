/*
 * Dialog button handler that dismisses the dialog first and then exits the page owned by the
 * VideoPlayerListener.
 */
package cn.garmevio.lightApp06;

import android.content.DialogInterface;

class VideoDialogDismissListener implements DialogInterface.OnClickListener
{
    final VideoPlayerListener loader;

    VideoDialogDismissListener(VideoPlayerListener p) {
        this.loader = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        loader.page.exitPage();
    }
}
