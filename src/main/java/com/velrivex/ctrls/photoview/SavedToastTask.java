/*
 * Runs on the view's thread to show a toast saying the image was saved, including the path held by
 * SaveCallback.
 */
package com.velrivex.ctrls.photoview;

import android.widget.Toast;

class SavedToastTask implements Runnable {
    final SaveCallback owner;
    SavedToastTask(SaveCallback owner) { this.owner = owner; }
    @Override
    public void run() {
        Toast.makeText(owner.owner.owner.getContext(), "已保存到" + owner.path, Toast.LENGTH_SHORT).show();
    }
}
