/*
 * Takes the ad list delivered for an AdvBannerViewPager and installs a fresh adapter, either over
 * the ads or over null data. It then marks the pager loaded and reports through
 * adSlot.onAdsLoaded.
 */
package cn.garmevio.share;

import android.view.View;

import com.elnenor.admasterlibs.data.AbsAdRes;

import java.util.ArrayList;

import cn.garmevio.ad2.AdSlot;
import cn.garmevio.tianutils.NetworkUtils;

class AdvBannerDataListener implements AdSlot.AdsCallback
{
    final AdvBannerViewPager pager;
    AdvBannerDataListener(AdvBannerViewPager tar)
    {
        pager = tar;
    }

    @Override
    public void onAdsReady(ArrayList<AbsAdRes> data)
    {
        // A released pager is left as it is, and onAdsLoaded is not called.
        if(pager.released)
            return;
        // Real ads are used only with a non-empty list and a connected network; any other case
        // falls to the null-data adapter below.
        if(data != null && data.size() > 0 && NetworkUtils.isNetworkConnected(pager.getContext()))
        {
            pager.adList = data;
            if(pager.adapter != null)
            {
                pager.adapter.release();
                pager.adapter = null;
            }
            pager.adapter = pager.new MyPagerAdapter(pager.getContext(), data);
            pager.viewPager.setAdapter(pager.adapter);
            pager.viewPager.setCurrentItem(0);

            // With two or more ads and hideOnMultiple set, the pager is hidden and auto play is
            // started; a single ad leaves visibility unchanged.
            if(data != null && data.size() > 1 && pager.hideOnMultiple)
            {
                pager.setVisibility(View.GONE);
                pager.startAutoPlay();
            }
        }
        else
        {
            pager.adapter = pager.new MyPagerAdapter(pager.getContext(), null);
            pager.viewPager.setAdapter(pager.adapter);
            pager.viewPager.setCurrentItem(0);
        }
        // Set on both paths, so loaded is true whether or not ads were shown.
        pager.loaded = true;
        pager.adSlot.onAdsLoaded();
    }
}
