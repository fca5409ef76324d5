package com.velrivex.common.callbacks;

/**
 * Start and stop both pass the url, so one listener can serve several loads.
 */
public interface ImageLoadListener {
    void startLoadingAnim(String url);
    void stopLoadingAnim(String url);
}
