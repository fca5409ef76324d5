/*
 * Hands the downloaded full image to the subsampling view on the UI thread, where
 * ImageEventListener then settles the loaded or error state.
 */
package com.velrivex.ctrls.photoview;

import com.velrivex.ctrls.photoview.scaleview.ScaleImageSource;

import java.io.File;

class SetImageTask implements Runnable {
    final DownloadTask owner;
    final File file;
    SetImageTask(DownloadTask owner, File file) { this.owner = owner; this.file = file; }
    @Override
    public void run() {
        // A missing file or view ends in the error state instead of a load.
        if (file == null || owner.owner.imageView == null) {
            owner.owner.showError();
        } else {
            owner.owner.imageView.setOnImageEventListener(owner.owner.imageEventListener);
            owner.owner.imageView.setImage(ScaleImageSource.fromPath(file.getPath()));
        }
    }
}
