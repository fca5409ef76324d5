/*
 * Each page is a view from the fixed array. instantiateItem adds that view and returns the view
 * itself as the page key. That is why isViewFromObject can compare by identity and destroyItem can
 * remove the key directly.
 */
package cn.garmevio.cloudalbumlibs.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager over the given views, one page each.
 */
public class ListPagerAdapter extends PagerAdapter {
    /**
     * The array is kept as given, and getCount reads its length on each call.
     */
    private final View[] views;

    public ListPagerAdapter(View[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so it is removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
