/*
 * Handles a tap on a banner page. It reports the ad's sensors string when one is present, runs the
 * ad's click-monitor tasks with its begin and end times, and opens the ad's link through the link
 * router. Each step checks index < ad list size first, so an index past the list does nothing.
 */
package com.velrivex.common.meetpage.select;

import android.text.TextUtils;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.LinkRouter;

import com.velrivex.utils.statistics.CircleShenCeStat;

class BannerClickHandler implements AutoScrollViewPager.OnPageClickListener {
    final SelectFragment fragment;

    BannerClickHandler(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageClick(int index) {
        if ((index < fragment.banner.getAd().size()) && (fragment.banner.getAd().get(index).getPoint_num() != null)) {
            fragment.banner.getAd().get(index).getPoint_num().length();
        }
        if ((index < fragment.banner.getAd().size()) && !TextUtils.isEmpty(fragment.banner.getAd().get(index).getAd_sensors())) {
            // This is skipped for a null or empty string, because TextUtils.isEmpty treats both as
            // empty.
            CircleShenCeStat.onClick(fragment.banner.getAd().get(index).getAd_sensors());
        }
        if (index < fragment.banner.getAd().size()) {
            CommonUtils.runTasksIfValid(fragment.getContext(), fragment.executor, fragment.banner.getAd().get(index).getBegin_time(), fragment.banner.getAd().get(index).getEnd_time(), fragment.banner.getAd().get(index).getClick_monitor());
            String linkUrl = fragment.banner.getAd().get(index).getLink_url();
            LinkRouter.getInstance().openUrl(fragment.getContext(), linkUrl);
        }
    }
}
