/*
 * Serves a list of fragments to a state-saving ViewPager adapter and reports removed fragments as
 * POSITION_NONE, so notifyDataSetChanged drops their pages.
 */
package com.elnenor.beautymall.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 限时抢购的今日/明日两页，页面随 fragment 列表增减而刷新
 */
public class FlashSaleViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public FlashSaleViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment that is no longer in the list returns POSITION_NONE and the pager destroys
        // it; one still present reports its current index, for example 0 after moving from 1.
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
