/*
 * Supplies a ViewPager with one full-size StickerManagerPagerView per label group for the sticker
 * management screen. Each page gets the shared callback and its group position. While a page
 * exists it is registered with the data observable. On destruction the page is unregistered,
 * cleared and then removed from the container.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class StickerResManagerAdapter extends PagerAdapter
{
	protected Context mContext;
	protected ArrayList<StickerLabelInfo> mList;

	protected StickerManagerObservable mObservable;
	protected StickerManagerPage.Callback mCallback;

	public StickerResManagerAdapter(Context context)
	{
		mContext = context;
	}

	public void setList(ArrayList<StickerLabelInfo> srcList)
	{
		// The list is kept by reference and not copied, and a null list gives zero pages.
		mList = srcList;
	}

	public void setCallback(StickerManagerPage.Callback callback)
	{
		mCallback = callback;
	}

	public void setDataObservable(StickerManagerObservable observable)
	{
		mObservable = observable;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object o)
	{
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		StickerLabelInfo dataObj = mList.get(position);
		StickerManagerPagerView pagerView = new StickerManagerPagerView(container.getContext(), dataObj, true);
		pagerView.setCallback(mCallback);
		// The group index equals the page position, so the list order defines each page's group
		// index.
		pagerView.setGroupIndex(position);

		ViewGroup.LayoutParams cfg = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(pagerView, cfg);
		if(mObservable != null)
		{
			mObservable.registerObserver(pagerView);
		}


		return pagerView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The page is unregistered and cleared before removeView, which is the reverse of
		// StickerResAdapter.destroyItem.
		if(mObservable != null && object instanceof StickerManagerObservable.StickerManagerDataObserver)
		{
			mObservable.unregisterObserver((StickerManagerObservable.StickerManagerDataObserver)object);
		}
		if(object instanceof StickerManagerPagerView)
		{
			StickerManagerPagerView pagerView = (StickerManagerPagerView)object;
			pagerView.clearAll();
		}

		container.removeView((View)object);
	}


}
