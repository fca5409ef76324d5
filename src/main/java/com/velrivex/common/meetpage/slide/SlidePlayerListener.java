/*
 * Forwards video player events from slide pages to the fragment. Loading start and stop go to
 * imageLoadListener keyed by article id, progress goes to the video progress bar, and progress-bar
 * show, hide and reset go to the fragment's own methods. A finished play counts another view of
 * the current article when the position is inside the list.
 */
package com.velrivex.common.meetpage.slide;

import com.velrivex.common.someinterface.OnVideoPlayStateListener;

/**
 * 视频播放监听
 */
class SlidePlayerListener implements OnVideoPlayStateListener {
    final SlideFragment fragment;

    SlidePlayerListener(SlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShowLoading(String artId) {
        if (fragment.imageLoadListener != null) {
            fragment.imageLoadListener.startLoadingAnim(artId);
        }
    }

    @Override
    public void onHideLoading(String artId) {
        if (fragment.imageLoadListener != null) {
            fragment.imageLoadListener.stopLoadingAnim(artId);
        }
    }

    @Override
    public void onPlayFinish() {
        if (fragment.currentPosition >= 0 && fragment.currentPosition < fragment.articles.size()) {
            fragment.countClick(fragment.articles.get(fragment.currentPosition).art_id);
        }
    }

    @Override
    public void onProgress(long currentPosition, long duration) {
        fragment.slideView.videoProgressBar.setProgress(currentPosition, duration);
    }

    @Override
    public void reset() {
        if (fragment.imageLoadListener != null) {
            // Passes null rather than an article id, then clears the progress display.
            fragment.imageLoadListener.stopLoadingAnim(null);
        }
        fragment.resetProgress();
    }

    @Override
    public void onCacheComplete() {
    }

    @Override
    public void onShowProgressBar() {
        fragment.showProgress();
    }

    @Override
    public void onHideProgressBar() {

        fragment.hideProgress();
    }
}
