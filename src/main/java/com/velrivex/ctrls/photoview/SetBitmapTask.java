/*
 * Shows the downloaded thumbnail in photoView as a preview while the full image is still
 * downloading.
 */
package com.velrivex.ctrls.photoview;

import android.app.Activity;

import com.bumptech.glide.Glide;

import java.io.File;

class SetBitmapTask implements Runnable {
    final DownloadTask owner;
    final File file;
    SetBitmapTask(DownloadTask owner, File file) { this.owner = owner; this.file = file; }
    @Override
    public void run() {
        // Glide cannot start a load for a destroyed Activity, so the thumbnail is skipped in that
        // case, and also when the context is not an Activity.
        if (file != null && owner.owner.photoView != null && owner.owner.getContext() instanceof Activity) {
            if (!((Activity) owner.owner.getContext()).isDestroyed()) {
                Glide.with(owner.owner.getContext()).load(file).into(owner.owner.photoView);
            }
        }
    }
}
