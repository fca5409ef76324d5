/*
 * Starts playback of the given AdvBannerViewPager video item when its view is clicked.
 */
package cn.garmevio.share;

import android.view.View;

class VideoClickListener implements View.OnClickListener
{
    final AdvBannerViewPager.VideoItem item;

    VideoClickListener(AdvBannerViewPager.VideoItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.play();
    }
}
