/*
 * Serves the pages of a ViewPager whose count is set from outside. Each page is built only when
 * the pager asks for its position, is given the shared data helper, and is released and removed
 * when the pager drops it.
 */
package cn.garmevio.live.sticker;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * The sticker panel's pages: one StickerPagerView a sticker group, handing its taps to the panel.
 */
class StickerPagerAdapter extends PagerAdapter
{
	/**
	 * Each page receives this reference as it is built; pages already built are not given a later
	 * one.
	 */
	private StickerMgr.StickerDataHelper dataHelper;
	private int pageCount;

	void setDataHelper(StickerMgr.StickerDataHelper helper)
	{
		dataHelper = helper;
	}

	void setPageCount(int count)
	{
		pageCount = count;
		// ViewPager throws an IllegalStateException if getCount changes without this notification,
		// so the count and the notify go together.
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return pageCount;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position)
	{
		StickerPagerView page = new StickerPagerView(container.getContext(), position);
		page.setStickerDataHelper(dataHelper);
		container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return page;
	}

	/**
	 * The object here is the page itself, because instantiateItem returns the view it added.
	 */
	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
	{
		((StickerPagerView)object).release();
		container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
	{
		// Identity works as the match because the key object and the page view are the same
		// instance.
		return view == object;
	}
}
