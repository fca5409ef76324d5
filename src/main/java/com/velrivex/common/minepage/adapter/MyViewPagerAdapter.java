/*
 * Pages a list of fragments and builds a custom tab view per position, with a title, an icon and
 * text colors that change when the tab is selected. setTabType must run before getTabView, because
 * initTabStyle is the only place that builds textColors and fills tabIcons. tabIcons always ends
 * up with exactly two icons, ordered by tab type, so getTabView works only for positions 0 and 1.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged recreates every page. release
 * clears the caller's fragment list, which makes the count zero, and drops the context and icons.
 */
package com.velrivex.common.minepage.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseFragment;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    /**
     * Held by reference, so release empties the caller's list too.
     */
    private List<BaseFragment> fragments;
    /**
     * Filled only by initTabStyle, which runs from setTabType.
     */
    private List<Drawable> tabIcons;
    private ColorStateList textColors;
    private List<String> titles;
    /**
     * Only read inside initTabStyle.
     */
    private int tabType;

    public MyViewPagerAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments,List<String> titles) {
        super(fm);
        mContext = context;
        this.fragments = fragments;
        tabIcons = new ArrayList<>();
        this.titles = titles;
    }

    /**
     * 初始化tab页的字体颜色、图标等
     */
    private void initTabStyle() {
        // Unselected text is grey. Selected text uses the default color, or a fixed fallback color
        // when getDefaultColor returns 0.
        textColors = CommonUtils.createToggleColorStateList(0xffa1a1a1,
                CommonUtils.getDefaultColor() != 0 ? CommonUtils.getDefaultColor() : android.graphics.Color.parseColor("#96A8D0"),
                android.R.attr.state_selected);
        // Clearing first lets repeated setTabType calls rebuild the icons instead of appending
        // more, so exactly two remain.
        tabIcons.clear();
        tabIcons.add(CommonUtils.createToggleDrawable(
                mContext.getResources().getDrawable(R.drawable.mine_article_icon2),
                mContext.getResources().getDrawable(R.drawable.mine_article_icon),
                android.R.attr.state_selected));
        // Type 5 inserts the post icon at index 0, giving [post, article]. Any other type appends
        // the like icon, giving [article, like].
        if(tabType == 5){
            tabIcons.add(0, CommonUtils.createToggleDrawable(
                    mContext.getResources().getDrawable(R.drawable.mine_post_unselect),
                    mContext.getResources().getDrawable(R.drawable.mine_post_select),
                    android.R.attr.state_selected));
        }else {
            tabIcons.add(CommonUtils.createToggleDrawable(
                    mContext.getResources().getDrawable(R.drawable.mine_like_unselect),
                    mContext.getResources().getDrawable(R.drawable.mine_like_select),
                    android.R.attr.state_selected));
        }
    }

    /**
     * After this, tabIcons and mContext are null, so getTabView and setTabType would throw;
     * getCount returns 0 because the list has been emptied.
     */
    public void release(){
        tabIcons.clear();
        fragments.clear();
        tabIcons = null;
        mContext = null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Unlike getCount, there is no null check here; the pager only asks for positions below
        // the count.
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * 获取TabLayout中单个Tab的自定义view
     */
    public View getTabView(int position) {
        // Inflating with a null root ignores the root's layout_ attributes; the TabLayout that
        // holds the view supplies its own params.
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.view_tablayout, null);
        TextView tab_title = tabView.findViewById(R.id.tv_tab_title);
        tab_title.setTextColor(textColors);
        tab_title.setText(titles.get(position));
        ImageView tab_icon = tabView.findViewById(R.id.iv_tab_icon);
        // tabIcons has two entries, so positions 2 and above throw IndexOutOfBoundsException.
        tab_icon.setImageDrawable(tabIcons.get(position));
        ((TextView)tabView.findViewById(R.id.tv_count)).setTextColor(textColors);
        return tabView;
    }

    /**
     * Must be called before any getTabView call, because it builds the colors and icons that
     * method reads.
     */
    public void setTabType(int tabType){
        this.tabType = tabType;
        initTabStyle();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treating every page as changed makes notifyDataSetChanged rebuild all fragments rather
        // than keep the ones already created.
        return PagerAdapter.POSITION_NONE;
    }
}
