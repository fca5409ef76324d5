/*
 * On each banner page change, runs the shown ad's show-monitor tasks and then checks every ad's
 * time window. If any ad is outside its window, it starts a list refresh and stops the banner's
 * auto-scroll. Nothing happens when the banner or its ad list is null or empty.
 */
package com.velrivex.common.meetpage.select;

import android.text.TextUtils;

import com.velrivex.utils.CommonUtils;

class BannerShowHandler implements AutoScrollViewPager.OnPageChangeListener {
    final SelectFragment fragment;

    BannerShowHandler(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.banner == null || fragment.banner.getAd() == null || fragment.banner.getAd().size() <= 0) {
            return;
        }
        CommonUtils.runTasksInWindow(fragment.getContext(), fragment.executor, fragment.banner.getAd().get(position).getBegin_time(), fragment.banner.getAd().get(position).getEnd_time(), fragment.banner.getAd().get(position).getShow_monitor());
        // Now is in seconds, so the begin and end strings are parsed as whole seconds. A
        // non-numeric string throws NumberFormatException. An ad with either time empty is never
        // treated as out of window.
        long nowTime = System.currentTimeMillis() / 1000L;
        for (int i = 0; i < fragment.banner.getAd().size(); i++) {
            if (!TextUtils.isEmpty(fragment.banner.getAd().get(i).getBegin_time()) && !TextUtils.isEmpty(fragment.banner.getAd().get(i).getEnd_time()) && (nowTime < (long) Long.valueOf(fragment.banner.getAd().get(i).getBegin_time()) || nowTime > (long) Long.valueOf(fragment.banner.getAd().get(i).getEnd_time()))) {
                fragment.refreshLayout.startRefresh();
                fragment.bannerPager.stopAutoScroll();
                // Returning after the first out-of-window ad starts the refresh only once.
                return;
            }
        }
    }
}
