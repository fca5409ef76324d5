package com.velrivex.common.callbacks;

/**
 * Both outcomes pass the url, so one listener can serve several loads.
 */
public interface ImageLoadListener {
    void onLoadSuccess(String url);
    void onLoadFailed(String url);
}
