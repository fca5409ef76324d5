/*
 * Calls cacheStateListener.onComplete whenever the video cache reports 99 percent or more. Each
 * such report calls it again, so a report at 99 followed by one at 100 fires it twice.
 */
package com.velrivex.ctrls.listvideocontrol;

import com.danikula.videocache.CacheListener;

import java.io.File;

class CacheProgressListener implements CacheListener {
    final ListVideoViewV175 owner;
    CacheProgressListener(ListVideoViewV175 owner) { this.owner = owner; }
    @Override public void onCacheAvailable(File inFile, String url, int percent) {
        if (this.owner.cacheStateListener != null && percent >= 99) {
            this.owner.cacheStateListener.onComplete();
        }
    }
}
