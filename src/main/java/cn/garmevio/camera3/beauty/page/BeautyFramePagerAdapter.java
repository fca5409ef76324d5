/*
 * A ViewPager adapter that builds one settings page per tab item taken from a TabUIConfig. Until
 * setTabConfig supplies a non-null config, it reports no pages. instantiateItem picks the page
 * class from the item's tabType and adds the page to the container itself. It then passes the
 * shared BaseListener to the page as its callback, along with a map holding a list loaded from
 * that listener and the page position. destroyItem releases pages before removing them, and
 * getTabBounds feeds per-tab x/y values to the tab indicator.
 */
package cn.garmevio.camera3.beauty.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.garmevio.camera3.beauty.TabUIConfig;
import cn.garmevio.camera3.beauty.data2.BaseListener;
import cn.garmevio.camera3.beauty.viewpagerIndicator.TabBoundsProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautyFramePagerAdapter  extends PagerAdapter implements TabBoundsProvider{

    protected Context context;
    protected BaseListener dataProvider;
    /**
     * Stays null until setTabConfig receives a non-null config, so each reader checks it and falls
     * back to zero, an empty title, {0,0} bounds or a null page.
     */
    private ArrayList<TabUIConfig.TabItem> tabItems;
    protected TabUIConfig tabConfig;

    public BeautyFramePagerAdapter(@NonNull Context context, @NonNull BaseListener dataProvider) {
        this.context = context;
        this.dataProvider = dataProvider;
    }

    /**
     * Passing null clears tabConfig but leaves tabItems from the previous config, so count and
     * titles keep their old values.
     */
    public void setTabConfig(TabUIConfig tabConfig) {
        this.tabConfig = tabConfig;
        if(tabConfig != null)
        {
            tabItems = tabConfig.getTabItems();
        }
    }

    @Override
    public int[] getTabBounds(int position) {
        int[] bounds = new int[2];
        if (tabItems == null) {
            return bounds;
        }
        TabUIConfig.TabItem tabItem = tabItems.get(position);
        bounds[0] = tabItem.boundsX;
        bounds[1] = tabItem.boundsY;
        return bounds;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Gives the page a chance to free its resources before its view leaves the container.
        if(object instanceof BaseFramePager)
        {
            ((BaseFramePager)object).release();
        }
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return tabItems != null ? tabItems.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps PagerAdapter's default of POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that already exist.
        return super.getItemPosition(object);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (tabItems == null) {
            return "";
        }
        return tabItems.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (tabItems == null) {
            return null;
        }

        Object pager = null;
        HashMap<String, Object> data = null;
        // tabType 4 is filter, 1 is beauty and 2 is shape; any other type returns null and adds no
        // view.
        switch (tabItems.get(position).tabType) {
            case 4: // filter
                FilterFramePager pagerFt = new FilterFramePager(context, getTabConfig());
                forceAttachPager(container, pagerFt);
                pagerFt.setTag(pagerFt.getFramePagerTAG());
                pagerFt.setCallback(this.dataProvider);
                pager = pagerFt;
                data = new HashMap<>();
                if (dataProvider != null) {
                    // loadExtra receives the position, the page tag and false. If dataProvider is
                    // null, the map ends up holding only the position.
                    data.put("bundle_key_data_filter_list", dataProvider.loadExtra(position,pagerFt.getFramePagerTAG(),false));
                }
                break;
            case 1: // beauty
                BeautyFramePager pagerBt = new BeautyFramePager(context,getTabConfig());
                pagerBt.setTag(pagerBt.getFramePagerTAG());
                pagerBt.setCallback(this.dataProvider);
                pager = pagerBt;
                forceAttachPager(container, pagerBt);
                data = new HashMap<>();
                if (dataProvider != null) {
                    data.put("bundle_key_data_beauty_list", dataProvider.loadExtra(position,pagerBt.getFramePagerTAG(),false));
                }
                break;

            case 2: // shape
                ShapeFramePager pagerSt = new ShapeFramePager(context, getTabConfig());
                pagerSt.setTag(pagerSt.getFramePagerTAG());
                pager = pagerSt;
                forceAttachPager(container, pagerSt);
                pagerSt.setCallback(this.dataProvider);
                data = new HashMap<>();
                if (dataProvider != null) {
                    data.put("bundle_key_data_shape_list", dataProvider.loadExtra(position,pagerSt.getFramePagerTAG(),false));
                }

                break;

            default:
                return null;
        }
        // Every path that reaches here has built data, because the default case returns early.
        data.put("bundle_key_position", position);
        if (data != null && pager instanceof BaseFramePager) {
            ((BaseFramePager) pager).setData(data);
        }
        return pager;
    }

    /**
     * Pages fill the pager and must be added to the container here, since ViewPager expects
     * instantiateItem to add its own views.
     */
    private void forceAttachPager(ViewGroup container, BaseFramePager pager) {
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(pager);
    }

    private TabUIConfig getTabConfig() {
        return tabConfig;
    }
}
