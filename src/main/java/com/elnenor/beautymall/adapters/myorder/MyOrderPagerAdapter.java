/*
 * Pages the order-list fragments in a ViewPager under four fixed tab titles.
 */
package com.elnenor.beautymall.adapters.myorder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的订单的四页：全部、待付款、待发货、已发货（顺序与 MyOrderFragment.createFragments 一致）
 */
public class MyOrderPagerAdapter extends FragmentPagerAdapter {
    /**
     * Title i labels fragment i; with more than four fragments, getPageTitle throws
     * ArrayIndexOutOfBoundsException for index 4 and above.
     */
    private static final String[] TITLES = {"全部", "待付款", "待发货", "已发货"};
    private final List<Fragment> fragments;

    public MyOrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the list, not TITLES.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
