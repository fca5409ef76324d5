/*
 * PagerAdapter with one StickerLocalPagerView per position, where the position is used as the
 * label index. The count comes only from setCount. The helper is handed to each page when it is
 * created, so setHelper only reaches pages created after the call. destroyItem releases a page
 * before removing it from the container.
 */
package cn.garmevio.camera3.ui.sticker.local;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.garmevio.camera3.control.listener.IntValueListener;

public class StickerLocalPagerAdapter extends PagerAdapter
{
	private int count;
	private IntValueListener helper;

	void setHelper(IntValueListener helper)
	{
		this.helper = helper;
	}

	/**
	 * This only stores the value; it does not notify the ViewPager itself.
	 */
	void setCount(int count)
	{
		this.count = count;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
	{
		if(object != null && object instanceof StickerLocalPagerView)
		{
			((StickerLocalPagerView) object).release();
		}
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return count;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position)
	{
		StickerLocalPagerView pagerView = new StickerLocalPagerView(container.getContext(), position);
		pagerView.setStickerHelper(helper);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(pagerView, p);
		return pagerView;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
	{
		// The page view itself is the key object returned by instantiateItem.
		return view == object;
	}
}
