/*
 * Hosts a ViewPager with one StickerPagerView per label, and sets the page count from
 * StickerResMgr.getLabelCount. The page-wide methods only loop over the ViewPager's attached
 * children, so pages that are not instantiated are not reached. A StickerPageListener built with
 * this view receives page changes. syncSelection finds the page of the selected label, scrolls it
 * to the selected sticker and sets the helper's enabled flag.
 */
package cn.garmevio.camera3.ui.sticker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.camera3.control.listener.ResourceListener;
import cn.garmevio.camera3.mgr.StickerResMgr;
import cn.garmevio.camera3.model2.ResourceItem;

public class StickerView extends FrameLayout
{
	private ViewPager viewPager;
	private StickerPagerAdapter pagerAdapter;
	/**
	 * Package-private; setCurrentItem compares against it, but this class never assigns it.
	 */
	int currentIndex;
	ResourceListener stickerDataHelper;

	public StickerView(@NonNull Context context)
	{
		super(context);
		initViews(context);
	}

	public void refreshAllPages()
	{
		if(viewPager != null)
		{
			int count = viewPager.getChildCount();
			for(int i = 0; i < count; i++)
			{
				View view = viewPager.getChildAt(i);
				if(view != null && view instanceof StickerPagerView)
				{
					((StickerPagerView) view).refreshStickers();
				}
			}
		}
	}

	public void registerAllListeners()
	{
		if(viewPager != null)
		{
			int count = viewPager.getChildCount();
			for(int i = 0; i < count; i++)
			{
				View view = viewPager.getChildAt(i);
				if(view != null && view instanceof StickerPagerView)
				{
					((StickerPagerView) view).registerListener();
				}
			}
		}
	}

	/**
	 * Unlike the other page-wide methods, this one reads viewPager without a null check, so it
	 * relies on initViews having run in the constructor.
	 */
	public void syncSelection()
	{
		int count = viewPager.getChildCount();
		for(int i = 0; i < count; i++)
		{
			View view = viewPager.getChildAt(i);
			if(view != null && view instanceof StickerPagerView)
			{
				StickerPagerView pagerView = (StickerPagerView) view;
				int viewIndex = pagerView.getLabelIndex();
				if(viewIndex == StickerResMgr.getInstance().getSelectedLabelIndex())
				{
					ResourceItem selected = StickerResMgr.getInstance().getSelectedSticker();
					if(selected != null)
					{
						if(stickerDataHelper != null)
						{
							// Only group type 8 can enable recording. Outside limit mode, the
							// favorite flag decides. In limit mode, the sticker must be a favorite
							// and the limit must not be reached yet. Any other group type leaves
							// the flag false.
							boolean canRecord = false;
							if(StickerResMgr.getInstance().getGroupType() == 8)
							{
								if(!StickerResMgr.getInstance().isLimitMode())
								{
									canRecord = selected.favorite;
								}
								else
								{
									if(!StickerResMgr.getInstance().isLimitReached() && selected.favorite)
									{
										canRecord = true;
									}
								}
							}
							stickerDataHelper.setEnabled(canRecord);
						}
						// Looks up the sticker with the unshifted viewIndex; -1 leaves the page
						// where it is.
						int dataIndex = StickerResMgr.getInstance().findStickerIndex(selected.id, viewIndex);
						if(dataIndex != -1)
						{
							pagerView.scrollToPosition(dataIndex);
						}
					}
				}
			}
		}
	}

	public void updatePagerCount()
	{
		if(pagerAdapter != null)
		{
			pagerAdapter.setCount(StickerResMgr.getInstance().getLabelCount());
		}
	}

	/**
	 * Negative indexes are ignored. A new index animates the pager only when it is within the page
	 * count. Asking again for the current index calls setLevel on the helper instead, and
	 * syncSelection runs in both cases.
	 */
	public void setCurrentItem(int index)
	{
		if(index < 0)
			return;
		if(currentIndex != index)
		{
			if(pagerAdapter != null && pagerAdapter.getCount() > 0 && index >= 0 && index < pagerAdapter.getCount())
			{
				viewPager.setCurrentItem(index, true);
			}
		}
		else
		{
			stickerDataHelper.setLevel(index);
		}
		syncSelection();
	}

	public void setStickerDataHelper(ResourceListener helper)
	{
		stickerDataHelper = helper;
		if(pagerAdapter != null)
		{
			// The pager adapter receives the helper as well.
			pagerAdapter.setStickerDataHelper(helper);
		}
	}

	private void initViews(Context context)
	{
		viewPager = new ViewPager(context);
		// The page listener is added before the adapter is set.
		viewPager.addOnPageChangeListener(new StickerPageListener(this));
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		p.gravity = Gravity.BOTTOM;
		addView(viewPager, p);
		pagerAdapter = new StickerPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
	}

	public void notifyAllPagesChanged()
	{
		if(viewPager != null)
		{
			for(int i = 0, c = viewPager.getChildCount(); i < c; i++)
			{
				View view = viewPager.getChildAt(i);
				if(view != null && view instanceof StickerPagerView)
				{
					((StickerPagerView) view).notifyDataChanged();
				}
			}
		}
	}
}
