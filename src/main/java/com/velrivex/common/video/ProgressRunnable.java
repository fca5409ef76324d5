/*
 * Carries one cut progress report from VideoUtils, current and total, onto the cut view's handler
 * and applies it to the view's progress bar.
 */
package com.velrivex.common.video;

 class ProgressRunnable implements Runnable {
     final CutTimeCallback wrapper;
     final int progress;
     final int max;

     ProgressRunnable(CutTimeCallback wrapper, int progress, int max) {
         this.wrapper = wrapper;
         this.progress = progress;
         this.max = max;
     }

    @Override
    public void run() {
        wrapper.owner.view.progressBar.setProgress(progress, max);
    }
}
