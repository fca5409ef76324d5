package com.elnenor.media;

/** Progress of a long AVUtils job, from 0 to 1. */
public interface AVListener {
    void onProgress(float progress);
}
