/*
 * Pages a list of fragments in a ViewPager and gives each page its title from a parallel array,
 * which serves as the tab text.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 积分明细的分页（全部、收入、支出、过期），标题即 tab 文字
 */
public class IntegrationDetailPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final List<Fragment> fragments;

    /**
     * titles is indexed in step with fragments, so title i labels fragment i; a shorter array
     * makes getPageTitle throw ArrayIndexOutOfBoundsException.
     */
    public IntegrationDetailPagerAdapter(FragmentManager fm, Context context, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone; titles is not consulted.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
