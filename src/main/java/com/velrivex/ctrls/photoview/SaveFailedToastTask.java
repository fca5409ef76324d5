/*
 * Runs on the view's thread to show the save-failed toast and dismiss the save dialog, both
 * reached through SaveCallback and SaveClickListener.
 */
package com.velrivex.ctrls.photoview;

import android.widget.Toast;

class SaveFailedToastTask implements Runnable {
    final SaveCallback owner;
    SaveFailedToastTask(SaveCallback owner) { this.owner = owner; }
    @Override
    public void run() {
        Toast.makeText(owner.owner.owner.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
        owner.owner.dialog.dismiss();
    }
}
