/*
 * Base PagerAdapter for a PhotosViewPager that keeps the item list and a position-to-page map. The
 * constructor hooks layout, page-change and global-layout listeners onto the pager, which call
 * back into this adapter. onPageChanged deactivates the old page and activates the new one. It
 * reports onPageSelected at once but defers onPageUnselected to setPrimaryItem, which fires only
 * once ready is set.
 */
package cn.garmevio.photoview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsPhotoAdapter<T> extends PagerAdapter
{
	protected final PhotosViewPager pager;
	protected final Context context;
	protected PageListener pageListener;
	protected List<T> items = new ArrayList<>();
	protected HashMap<Integer, AbsPhotoPage> pages = new HashMap<>();
	protected int currentPosition = 0;
	/**
	 * Together with unselectPosition, records a pending onPageUnselected for the page that was
	 * left.
	 */
	protected boolean pendingSelect = false;
	private int unselectPosition = 0;
	/**
	 * setPrimaryItem delivers the deferred unselect callback only while this is true.
	 */
	protected boolean ready = false;
	protected int pageWidth;
	protected int pageHeight;

	public AbsPhotoAdapter(PhotosViewPager pager, int pageWidth, int pageHeight)
	{
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.pager = pager;
		context = pager.getContext();
		currentPosition = pager.getCurrentItem();
		this.pager.addOnLayoutChangeListener(new AdapterLayoutListener(this));
		this.pager.addOnPageChangeListener(new PageChangeListener(this));
		this.pager.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
	}

	protected abstract AbsPhotoPage createPage(Context context);

	protected abstract Object getPageData(T item);

	protected void setPageActive(int position, boolean active)
	{
		AbsPhotoPage page = pages.get(position);
		if(page != null)
		{
			if(active)
			{
				page.onPageShown();
			}
			else
			{
				page.resetScale();
			}
		}
	}

	protected void clearPages()
	{
		for(Map.Entry<Integer, AbsPhotoPage> entry : pages.entrySet())
		{
			AbsPhotoPage page = entry.getValue();
			if(page != null)
			{
				page.onClose();
			}
		}
		pages.clear();
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
	{
		pages.remove(position);
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public int getItemPosition(@NonNull Object object)
	{
		// Answering POSITION_NONE for every page makes each notifyDataSetChanged destroy and
		// rebuild all pages.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
	{
		return view == object;
	}

	@Override
	@NonNull
	public Object instantiateItem(@NonNull ViewGroup container, int position)
	{
		AbsPhotoPage page;
		if(pages.containsKey(position) && pages.get(position) != null)
		{
			page = pages.get(position);
		}
		else
		{
			page = createPage(container.getContext());
		}
		// Data is set again even on a reused page, so it always matches the current item at this
		// position.
		page.setData(getPageData(items.get(position)));
		pages.put(position, page);
		container.addView(page);
		return page;
	}

	@Override
	public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object)
	{
		super.setPrimaryItem(container, position, object);
		if(pendingSelect && ready)
		{
			pendingSelect = false;
			// Skips the callback when the old and new positions match, or when the old index no
			// longer fits the list, for example after the list shrank.
			if(pageListener != null && unselectPosition != position && unselectPosition >= 0 && items.size() > unselectPosition)
			{
				pageListener.onPageUnselected(items.get(unselectPosition), unselectPosition);
			}
		}
	}

	protected void onPageChanged(int from, int to)
	{
		if(from != to)
		{
			// A reselection of the same page only reactivates it and does not reset its scale.
			setPageActive(from, false);
		}
		setPageActive(to, true);
		unselectPosition = from;
		pendingSelect = true;
		if(pageListener != null)
		{
			// onPageSelected fires immediately, before the matching onPageUnselected for the
			// previous page.
			pageListener.onPageSelected(items.get(to), to);
		}
	}

	/**
	 * A null list leaves the adapter empty; all pages are closed before the pager is notified.
	 */
	public void setItems(List<T> items)
	{
		this.items.clear();
		if(items != null)
		{
			this.items.addAll(items);
		}
		clearPages();
		notifyDataSetChanged();
	}

	public void setPageListener(PageListener listener)
	{
		this.pageListener = listener;
	}

	public void release()
	{
		clearPages();
	}


	public interface PageListener<T>
	{
		void onPageSelected(T data, int position);

		void onPageUnselected(T data, int position);
	}
}
