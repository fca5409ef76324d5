/*
 * Permission result handler that runs one PublishEntryView action once permission is granted,
 * chosen by the type given at construction.
 */
package com.velrivex.common.entrypage;

import androidx.annotation.NonNull;

import java.util.List;

class PublishPermissionCallback implements com.yanzhenjie.permission.PermissionListener {
    final PublishEntryView publishView;
    final int requestType;

    PublishPermissionCallback(PublishEntryView entryView, int requestCode) {
        publishView = entryView;
        requestType = requestCode;
    }

    /**
     * A denial does nothing, so the requested action is simply not started.
     */
    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedList) {
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> permissions) {
        // The stored requestType picks the action, not the library's requestCode. Any value other
        // than 1, 2 or 3 records video.
        if (requestType == 1) {
            publishView.takePhoto();
        } else if (requestType == 2) {
            publishView.openZaldeZo();
        } else if (requestType == 3) {
            publishView.openInterphoto();
        } else {
            publishView.recordInterphotoVideo();
        }
    }
}
