/*
 * Fragment pager for a topic screen. It serves fragments and tab titles from two parallel lists,
 * indexed by page position.
 */
package com.velrivex.common.topicpage.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velrivex.common.base.BaseFragment;

import java.util.List;

public class TopicPagerAdapter extends FragmentPagerAdapter {
    public List<BaseFragment> fragments;
    public List<String> titles;

    public TopicPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles must have at least as many entries
        // as fragments, or getPageTitle throws for the extra pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
