package com.elnenor.admasterlibs;

import cn.garmevio.storagesystemlibs.UploadInfo;
import cn.garmevio.storagesystemlibs.Uploader;

class VideoDownloadListener implements Uploader.UploadListener {

    final AdResourceLoader owner;

    VideoDownloadListener(AdResourceLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int progress, int total, UploadInfo uploaderInfo) {
        // Stored as a 0–100 float with no cap. Example: 30 of 120 gives 25.0.
        owner.imageProgress = ((float)progress / total) * 100;

        owner.notifyProgress();
    }

    @Override
    public void onStart(UploadInfo uploaderInfo) {
        owner.imageUrl = uploaderInfo.fileUrl;
        owner.hasImageUrl = true;

        owner.reportIfReady();
    }

    @Override
    public void onFailure(UploadInfo uploaderInfo) {
        owner.imageUrl = null;
        // Set to true even on failure, so this step counts as finished with a null URL.
        owner.hasImageUrl = true;

        owner.reportIfReady();
    }

    @Override
    public void onSuccess(UploadInfo uploaderInfo) {
        owner.imageUrl = null;
        owner.hasImageUrl = true;
        owner.reportIfReady();
    }
}
