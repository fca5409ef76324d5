/*
 * Forwards image-load start and stop events from the slide page to the meet fragment's loading
 * icon, ignoring the URL given.
 */
package com.velrivex.common.meetpage;

import com.velrivex.common.callbacks.ImageLoadListener;

class SlideStateHandler implements ImageLoadListener {

    final MeetFragment fragment;

    SlideStateHandler(MeetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startLoadingAnim(String url) {
        fragment.showLoading();
    }

    @Override
    public void stopLoadingAnim(String url) {

        fragment.hideLoading();
    }

}
