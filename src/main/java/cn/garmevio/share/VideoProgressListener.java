/*
 * Reacts to video playback on the ad banner. Buffering start and end toggle the progress indicator
 * on the pager's current page when that page is a VideoItem. Video end clears videoPlaying and
 * sets scrollDelay to 5000. Progress, start, stop and reset do nothing.
 */
package cn.garmevio.share;

import android.view.View;

import com.velrivex.common.callbacks.VideoPlayListener;

class VideoProgressListener implements VideoPlayListener
{
    final AdvBannerViewPager pager;
    VideoProgressListener(AdvBannerViewPager tar)
    {
        pager = tar;
    }

    @Override
    public void onProgress(long totalTime, long curTime)
    {
    }

    @Override
    public void onBufferStart(String url)
    {
        // The adapter's current view is read on each call, so the indicator follows whichever page
        // is showing; other view types are left alone.
        View v = pager.adapter.getCurrentView();
        if(v != null && v instanceof AdvBannerViewPager.VideoItem)
        {
            ((AdvBannerViewPager.VideoItem) v).setProgressVisible(true);
        }
    }

    @Override
    public void onBufferEnd(String url)
    {
        // Hides the indicator only on a VideoItem page.
        View v = pager.adapter.getCurrentView();
        if(v != null && v instanceof AdvBannerViewPager.VideoItem)
        {
            ((AdvBannerViewPager.VideoItem) v).setProgressVisible(false);
        }
    }

    @Override
    public void onVideoEnd()
    {
        // Once the video ends, the pager is no longer marked playing and scrollDelay is reset to
        // 5000.
        pager.videoPlaying = false;
        pager.scrollDelay= 5000;
    }

    @Override
    public void onVideoStart()
    {

    }

    @Override
    public void onVideoStop()
    {

    }

    @Override
    public void reset()
    {

    }
}
