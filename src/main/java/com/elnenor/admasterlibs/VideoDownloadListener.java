/*
 * Upload listener that records one transfer's progress, resulting photoUrl and finished flag in
 * the loader's image fields, then calls notifyProgress or reportIfReady, mirroring
 * ImageDownloadListener's handling of the video fields.
 */
package com.elnenor.admasterlibs;

import cn.garmevio.storagesystemlibs.UploadData;
import cn.garmevio.storagesystemlibs.Uploader;

class VideoDownloadListener implements Uploader.UploadListener {

    final AdResourceLoader owner;

    VideoDownloadListener(AdResourceLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int progress, int total, UploadData uploaderInfo) {
        // Percentage as a float, e.g. 45 of 90 gives 50.0.
        owner.imageProgress = ((float)progress / total) * 100;

        owner.notifyProgress();
    }

    @Override
    public void onSuccess(UploadData uploaderInfo) {
        owner.imageUrl = uploaderInfo.photoUrl;
        owner.hasImageUrl = true;

        owner.reportIfReady();
    }

    @Override
    public void onFailure(UploadData uploaderInfo) {
        owner.imageUrl = null;
        // Failure still marks the transfer finished, with a null URL.
        owner.hasImageUrl = true;

        owner.reportIfReady();
    }

    @Override
    public void onStart(UploadData uploaderInfo) {
        owner.imageUrl = null;
        // A new transfer resets the URL and marks it pending.
        owner.hasImageUrl = false;
        owner.reportIfReady();
    }
}
