/*
 * Handles banner taps. When navigation is requested, it halts the list's scroll and auto scroll,
 * clears resumeReady, fires the banner's tracking URL, records the statistic and opens the
 * campaign; taps without needNavigate do nothing.
 */
package cn.garmevio.home.home4;

import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.widget.recycle.EntryPageAdapter;

class BeautyEntryBannerListener extends EntryPageAdapter.ItemListener
{
    final BeautyEntryPage page;

    BeautyEntryBannerListener(BeautyEntryPage page)
    {
        this.page = page;
    }

    @Override
    public void onBannerClick(int position, CampaignInfo info, boolean needNavigate)
    {
        if(needNavigate)
        {
            if(page.recyclerView != null)
            {
                page.recyclerView.stopScroll();
            }
            // These are the same pause steps the tag listener takes before leaving the page.
            page.resumeReady = false;
            page.scheduleAutoScroll(false);
            cn.garmevio.utils.Utils.UrlTrigger(page.getContext(), info.getBannerTjUrl());
            MyBeautyStat.trackBanner(info.getStatisticId());
            page.pageSite.openCampaign(page.getContext(), info);
        }
    }
}
