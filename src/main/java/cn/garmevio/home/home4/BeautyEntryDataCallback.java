/*
 * Receives banner feed data for BeautyEntryPage. On success with at least one campaign, it pauses
 * scrolling, loads the banners into the adapter, sets the page count and indicator, positions a
 * looping list mid-way and restarts auto scroll. The feed JSON is then saved to preferences; a
 * load error skips all of this.
 */
package cn.garmevio.home.home4;

import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.feed.loader.ImageProcessor;
import cn.garmevio.feed.model.FeedData;
import cn.garmevio.flags.PreferenceUtils;

import java.util.List;

class BeautyEntryDataCallback implements ImageProcessor.Callback
{
    final BeautyEntryPage page;

    BeautyEntryDataCallback(BeautyEntryPage page)
    {
        this.page = page;
    }

    @Override
    public void onDataLoaded(Object data, ImageProcessor.LoadError e)
    {
        if(e == null)
        {
            // Stays null when there are no banners, so a null string is saved under the key.
            String json = null;
            FeedData bannerData = (FeedData)data;
            if(bannerData != null && page.adapter != null)
            {
                List<CampaignInfo> banners = bannerData.campaigns;
                if(banners != null && banners.size() > 0)
                {
                    json = bannerData.json;
                    page.recyclerView.stopScroll();
                    page.scheduleAutoScroll(false);
                    page.adapter.setBanners(bannerData.campaigns);
                    page.pageCount = page.adapter.getItemCount();
                    page.centerIndex = page.adapter.getLoopCount();
                    if(page.bannerIndicator != null){
                        page.bannerIndicator.setCount(page.adapter.getRealCount());
                    }

                    // A single page gets no auto scroll and no indicator reveal.
                    if(page.pageCount > 1)
                    {
                        if(page.adapter.getRealCount() > 2){
                            // start from the middle so the banner can loop both ways
                            int position = page.centerIndex / 2 * page.adapter.getRealCount();
                            page.loopEnabled = true;
                            // The start position is centerIndex / 2 * realCount in integer math,
                            // so it is always a multiple of realCount: centerIndex 100 with 4
                            // banners gives 200, and the scroll listener gets offset itemWidth *
                            // 200.
                            page.scrollListener.setPosition(page.recyclerView, position, page.itemWidth * position);
                            page.recyclerView.scrollToPosition(position);
                        }

                        page.scheduleAutoScroll(true);
                        if(page.bannerIndicator != null){
                            page.bannerIndicator.post(new ShowViewRunnable(this));
                        }
                    }
                }
            }

            PreferenceUtils.saveString(page.getContext(), (Object)"home_beauty_entry_json", json);
        }
    }
}
