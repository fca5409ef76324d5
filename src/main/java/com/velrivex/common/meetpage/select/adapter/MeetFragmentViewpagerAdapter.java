/*
 * Serves a fixed array of BaseFragment pages to a ViewPager: the page count is the array length
 * and each position returns the array element at that index, while creating, attaching and tearing
 * down pages is left to FragmentPagerAdapter.
 */
package com.velrivex.common.meetpage.select.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velrivex.common.base.BaseFragment;

public class MeetFragmentViewpagerAdapter extends FragmentPagerAdapter
{
	private BaseFragment[] fragments;
	public MeetFragmentViewpagerAdapter(FragmentManager fm , BaseFragment[] fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount()
	{
		return fragments.length;	//fragment 的数量
	}

	@Override
	public Fragment getItem(int position)
	{
		// An index outside the array throws ArrayIndexOutOfBoundsException, so the array must not
		// shrink after the pager has read the count.
		return fragments[position];		//顺序已知，fragment下标可直接定位
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		return super.instantiateItem(container, position);
	}


}
