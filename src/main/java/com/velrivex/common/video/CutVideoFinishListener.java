/*
 * Receives the finished cut from the cut view, clears the page's cut-in-progress flag, then passes
 * the video and thumbnail paths to any page callback.
 */
package com.velrivex.common.video;

 class CutVideoFinishListener implements CutVideoViewV2.OnCompleteListener {
     final CutVideoPage page;

     CutVideoFinishListener(CutVideoPage page) {
         this.page = page;
     }

    @Override
    public void onComplete(String videoPath, String imagePath) {
        page.cutInProgress = false;
        if (page.callBackListener != null) {
            page.callBackListener.onComplete(videoPath, imagePath);
        }
    }
}
