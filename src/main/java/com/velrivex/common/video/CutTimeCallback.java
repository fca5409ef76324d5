/*
 * Bridges VideoUtils cut events to the UI: each callback is reposted as a runnable on the cut
 * view's handler, so progress, failure and result handling all run on that handler's thread.
 */
package com.velrivex.common.video;

import android.util.Log;

import cn.garmevio.utils.VideoUtils;

 class CutTimeCallback implements VideoUtils.ProgressCallback {
     final CutRunnable owner;
     final long startTime;

     CutTimeCallback(CutRunnable owner, long startTime) {
         this.owner = owner;
         this.startTime = startTime;
     }

    @Override
    public void onComplete(String path, boolean success) {
        // Elapsed milliseconds since CutRunnable started the cut.
        Log.i("cuttime", "time:" + (System.currentTimeMillis() - startTime));
        // Result handling runs 500 ms after completion; a cut logged as time:1200 reaches its
        // result about 1700 ms after it started.
        owner.view.handler.postDelayed(new ShowResultRunnable(this,path), 500);
    }

    @Override
    public void onProgress(int current, int total) {
        owner.view.handler.post(new ProgressRunnable(this, current, total));
    }

    @Override
    public void onFail() {
        owner.view.handler.post(new CutFailRunnable(this));
    }
}
