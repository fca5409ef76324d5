/*
 * Delivers a finished cut on the cut view's handler: extracts a thumbnail for the output path,
 * dismisses any loading popup, then passes both paths to any completion listener.
 */
package com.velrivex.common.video;

import com.velrivex.utils.CommonUtils;

 class ShowResultRunnable implements Runnable {
     final CutTimeCallback wrapper;
     final String path;

     ShowResultRunnable(CutTimeCallback wrapper, String path) {
         this.wrapper = wrapper;
         this.path = path;
     }

    @Override
    public void run() {
        // Extraction runs on the handler's thread before the popup closes.
        String image = CommonUtils.getVideoThumbnail(path);
        if (wrapper.owner.view.loadingPopup != null) {
            wrapper.owner.view.loadingPopup.dismiss();
        }
        if (wrapper.owner.view.completeListener != null) {
            wrapper.owner.view.completeListener.onComplete(path, image);
        }
    }
}
