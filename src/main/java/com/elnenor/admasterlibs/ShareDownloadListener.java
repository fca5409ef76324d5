/*
 * Upload listener for the share flow: it forwards progress to the loader's callback, and on
 * success stores the URL and calls sendStatistics. On failure it clears the URL, resets localReady
 * and calls notifyFailure.
 */
package com.elnenor.admasterlibs;

import cn.garmevio.callback.HandlerValue;
import cn.garmevio.storagesystemlibs.UploadData;
import cn.garmevio.storagesystemlibs.Uploader;

class ShareDownloadListener implements Uploader.UploadListener {
    final AdResourceLoader owner;
    ShareDownloadListener(AdResourceLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int progress, int total, UploadData uploaderInfo) {
        HandlerValue<AdResourceLoader.LoadCallback> cb = owner.listener;
        // Both the holder and the callback it holds may be null; either one skips the report.
        if (cb != null) {
            AdResourceLoader.LoadCallback callback = cb.getValue();
            if(callback != null) {
                progress = (int)((float)progress / total * 100);
                // E.g. 120 of 120 gives 100, reported as 99; the final 100 is sent by
                // ShareResultPoster once the share link arrives.
                if(progress >= 100) {
                    progress = 99;
                }
                callback.onProgress(progress);
            }
        }
    }

    @Override
    public void onSuccess(UploadData uploaderInfo) {
        owner.imageUrl = uploaderInfo.photoUrl;
        owner.hasImageUrl = true;
        owner.sendStatistics();
    }

    @Override
    public void onFailure(UploadData uploaderInfo) {
        owner.imageUrl = null;
        owner.hasImageUrl = true;
        owner.localReady = false;
        owner.notifyFailure();
    }

    @Override
    public void onStart(UploadData uploaderInfo) {
    }
}
