/*
 * Supplies a three-page pager of coupon fragments built on FragmentPagerAdapter, with one page
 * each for unused, used and expired coupons. When the pager asks getItem for a page, the new
 * fragment is also stored under its position as a weak reference. getFragment can later look up
 * that live fragment without keeping it from being garbage collected.
 */
package com.elnenor.missionhall.wallet.coupon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elnenor.missionhall.wallet.coupon.fragment.CouponExpiredFragment;
import com.elnenor.missionhall.wallet.coupon.fragment.CouponUnusedFragment;
import com.elnenor.missionhall.wallet.coupon.fragment.CouponUsedFragment;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

public class CouponPagerAdapter extends FragmentPagerAdapter {
    /**
     * This is the page count reported by getCount, and it must match the positions 0 to 2 that
     * getItem handles.
     */
    private static int NUM_ITEMS = 3;

    public CouponPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Maps each page position to the fragment last built for it, and building a position again
     * replaces its entry rather than adding one.
     */
    protected Hashtable<Integer, WeakReference<Fragment>> fragmentReferences = new Hashtable<>();

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    public Fragment getFragment(int position){
        WeakReference<Fragment> f = this.fragmentReferences.get(position);
        // Returns null both when no fragment was built for the position and when the referenced
        // fragment has since been garbage collected.
        return f == null ? null : f.get();
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0: // unused coupons
                fragment = CouponUnusedFragment.newInstance(0, "Page # 1");
                fragmentReferences.put(position,new WeakReference<>(fragment));
                return fragment;
            case 1: // used coupons
                fragment = CouponUsedFragment.newInstance(1, "Page # 2");
                fragmentReferences.put(position,new WeakReference<>(fragment));
                return fragment;
            case 2: // expired coupons
                fragment = CouponExpiredFragment.newInstance(2, "Page # 3");
                fragmentReferences.put(position,new WeakReference<>(fragment));
                return fragment;
            default:
                // Positions outside 0 to 2 yield null and record nothing in fragmentReferences.
                return null;
        }
    }

    // Returns the page title
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the zero-based position, so position 2 gives "Page 2".
        return "Page " + position;
    }
}
