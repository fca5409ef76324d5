/*
 * Dialog button handler that closes the dialog and then tells the owner's page the player error
 * was acknowledged.
 */
package cn.garmevio.lightApp06;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final VideoPlayerListener owner;

    RetryClickListener(VideoPlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.page.onPlayerErrorConfirmed();
    }
}
