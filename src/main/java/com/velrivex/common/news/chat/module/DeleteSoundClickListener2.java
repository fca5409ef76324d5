/*
 * Delete button of a received sound's bottom dialog: it closes the dialog, then asks the sound
 * item's activity to delete its message asynchronously.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class DeleteSoundClickListener2 implements View.OnClickListener {
    final LeftSoundLongClickListener holder;
    final BottomDialog dialog;

    DeleteSoundClickListener2(LeftSoundLongClickListener leftSoundLongClickListener, BottomDialog bottomDialog) {
        this.holder = leftSoundLongClickListener;
        this.dialog = bottomDialog;
    }

    public void onClick(View v) {
        // Dismissed before deleting, so the dialog does not stay over a list that is changing.
        this.dialog.dismiss();
        this.holder.sound.activity.deleteMessageAsync(this.holder.sound.itemInfo);
    }
}
