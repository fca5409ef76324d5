/*
 * The work runs on a worker thread because Glide's downloadOnly().get() blocks until the file is
 * on disk. Each result is posted back to the view's thread: the thumbnail to SetBitmapTask, the
 * full file to SetImageTask, and any exception to ShowErrorTask.
 */
package com.velrivex.ctrls.photoview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

// Downloads the thumbnail (if any) and then the full image off the UI thread.
class DownloadTask implements Runnable {
    final NewPhotoView owner;
    final String thumbUrl;
    final String imageUrl;

    DownloadTask(NewPhotoView owner, String thumbUrl, String imageUrl) {
        this.owner = owner;
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        try {
            // If the thumbnail download throws, the full image is never tried and the catch shows
            // the error state instead.
            if (thumbUrl != null) {
                File thumbFile = Glide.with(owner.getContext())
                        .load(thumbUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                owner.post(new SetBitmapTask(this, thumbFile));
            }
            File file = Glide.with(owner.getContext())
                    .load(imageUrl)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            owner.post(new SetImageTask(this, file));
        } catch (Exception e) {
            owner.post(new ShowErrorTask(this));
        }
    }
}
