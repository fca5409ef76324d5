/*
 * Relays cover-image loading events from slide pages to the fragment's imageLoadListener, when one
 * is set. A stop event is passed on only if currentPosition is inside the article list, that
 * article has a cover URL, and the fragment's current image URL equals the finished one. This
 * means a load finishing on another page does not stop the indicator.
 */
package com.velrivex.common.meetpage.slide;

import android.text.TextUtils;

import com.velrivex.common.callbacks.ImageLoadListener;

class SlideCoverListener implements ImageLoadListener {
    final SlideFragment fragment;

    SlideCoverListener(SlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startLoadingAnim(String coverUrl) {
        if (fragment.imageLoadListener != null) {
            fragment.imageLoadListener.startLoadingAnim(coverUrl);
        }
    }

    @Override
    public void stopLoadingAnim(String coverUrl) {
        // The range checks come before the get call, so an empty list or a position of -1 ends the
        // test without an exception.
        if (fragment.imageLoadListener != null && fragment.currentPosition >= 0
                && fragment.currentPosition < fragment.articles.size()
                && !TextUtils.isEmpty(fragment.articles.get(fragment.currentPosition).cover_img_url)
                && fragment.getCurrentImageUrl().equals(coverUrl)) {
            fragment.imageLoadListener.stopLoadingAnim(coverUrl);

        }
    }
}
