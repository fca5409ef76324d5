/*
 * Takes the ad list delivered for an AdvBannerViewPager and rebuilds the pager's adapter from it.
 * It writes adList, adapter and loaded straight into the pager's fields, then calls adSlot.onShow
 * once either branch has run.
 */
package cn.garmevio.share;

import android.view.View;

import com.elnenor.admasterlibs.data.AbsAdRes;

import java.util.ArrayList;

import cn.garmevio.ad2.AdSlot;
import cn.garmevio.tianutils.NetworkUtils;

class AdvBannerAdsListener implements AdSlot.AdsCallback
{
    final AdvBannerViewPager pager;
    AdvBannerAdsListener(AdvBannerViewPager tar)
    {
        pager = tar;
    }

    @Override
    public void onAdsReady(ArrayList<AbsAdRes> data)
    {
        // Once the pager is released, no field is touched and onShow is not called.
        if(pager.released)
            return;
        // Real ads are used only when the list has at least one item and the network is connected;
        // otherwise the adapter is built with null data.
        if(data != null && data.size() > 0 && NetworkUtils.isNetworkConnected(pager.getContext()))
        {
            pager.adList = data;
            if(pager.adapter != null)
            {
                // The previous adapter is released before a new one is built on the same list.
                pager.adapter.release();
                pager.adapter = null;
            }
            pager.adapter = pager.new MyPagerAdapter(pager.getContext(), data);
            pager.viewPager.setAdapter(pager.adapter);
            pager.viewPager.setCurrentItem(0);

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
        // Both branches reach this point, so loaded becomes true even when the null-data adapter
        // was installed.
        pager.loaded = true;
        pager.adSlot.onShow();
    }
}
