/*
 * Upload listener that records one transfer's progress, resulting photoUrl and finished flag in
 * the owning AdResourceLoader's video fields, then has the loader combine them through
 * notifyProgress or reportIfReady.
 */
package com.elnenor.admasterlibs;

import cn.garmevio.storagesystemlibs.UploadData;
import cn.garmevio.storagesystemlibs.Uploader;

class ImageDownloadListener implements Uploader.UploadListener {

    final AdResourceLoader owner;

    /**
     *
     * @param owner 持有写个Listener的AdResourceLoader
     */
    ImageDownloadListener(AdResourceLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int progress, int total, UploadData uploaderInfo) {
        // Percentage as a float, e.g. 30 of 120 gives 25.0.
        owner.videoProgress = ((float)progress / total) * 100;

        owner.notifyProgress();
    }

    @Override
    public void onSuccess(UploadData uploaderInfo) {
        owner.videoUrl = uploaderInfo.photoUrl;
        owner.hasVideoUrl = true;

        owner.reportIfReady();
    }

    @Override
    public void onFailure(UploadData uploaderInfo) {
        owner.videoUrl = null;
        // Failure still marks the transfer finished, with a null URL; onStart sets the flag back
        // to pending.
        owner.hasVideoUrl = true;

        owner.reportIfReady();
    }

    @Override
    public void onStart(UploadData uploaderInfo) {
        owner.videoUrl = null;
        owner.hasVideoUrl = false;

        owner.reportIfReady();
    }
}
