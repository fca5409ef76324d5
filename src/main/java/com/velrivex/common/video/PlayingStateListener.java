/*
 * Mirrors the cut view's cutting state into the page's cutInProgress flag; CutFailRunnable reports
 * false through it.
 */
package com.velrivex.common.video;

 class PlayingStateListener implements CutVideoViewV2.OnCompAndClipListener {
     final CutVideoPage page;

     PlayingStateListener(CutVideoPage page) {
         this.page = page;
     }

    @Override
    public void onCutStateChanged(boolean isCutting) {
        page.cutInProgress = isCutting;
    }
}
