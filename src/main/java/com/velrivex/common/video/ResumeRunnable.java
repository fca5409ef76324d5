/*
 * Restarts the cut view's video only once it is prepared; earlier calls do nothing, and starting
 * also re-enables drawing.
 */
package com.velrivex.common.video;

import android.util.Log;

 class ResumeRunnable implements Runnable {
     final CutVideoViewV2 view;

     ResumeRunnable(CutVideoViewV2 view) {
         this.view = view;
     }

    @Override
    public void run() {
        if (view.videoPrepared) {
            Log.i("wwee", "onResume");
            view.videoView.start();
        }
    }
}
