/*
 * Pager adapter that keeps a PhotoItem for each position in dataMap beside the page views in
 * pages, and fills those items through the abstract loadImage and prefetchImage. instantiateItem
 * reuses or creates a page and gives it the item from getOrLoadData. onPageChanged prefetches the
 * neighbour in the direction of travel. setBitmap stores a decoded bitmap and pushes it to the
 * live page. The two update methods re-key surviving pages and items to their new indices before
 * notifyDataSetChanged runs. While that runs, the updating flag stops destroyItem from discarding
 * the re-keyed entries.
 */
package cn.garmevio.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsLocalAdapter<T> extends AbsPhotoAdapter<T>
{
	protected HashMap<Integer, PhotoItem> dataMap = new HashMap<>();
	protected ArraySet<String> pendingPaths = new ArraySet<>();
	/**
	 * Midpoint between the default medium and maximum scales; setPageActive replaces it with the
	 * shown page's own value.
	 */
	protected float criticalScale = (PhotoViewAttacher.DEFAULT_MID_SCALE + PhotoViewAttacher.DEFAULT_MAX_SCALE) / 2f;
	/**
	 * Set only around notifyDataSetChanged in updateItems and updateItemsAt, so that destroyItem
	 * removes views without dropping the map entries that were just moved.
	 */
	protected boolean updating = false;
	protected OnScaleChangedListener scaleListener = new AdapterScaleListener(this);
	protected BitmapLoadListener loader = new AdapterBitmapListener(this);

	public AbsLocalAdapter(PhotosViewPager pager, int pageWidth, int pageHeight)
	{
		super(pager, pageWidth, pageHeight);
	}

	protected abstract void loadImage(Context context, BitmapLoadListener loader, String key, int width, int height);

	protected abstract void prefetchImage(Context context, BitmapLoadListener loader, String key, int width, int height);

	protected abstract AbsLocalPhotoPage createLocalPage(Context context);

	@Override
	protected void setPageActive(int position, boolean active)
	{
		AbsLocalPhotoPage page = (AbsLocalPhotoPage) pages.get(position);
		if(page != null)
		{
			if(active)
			{
				page.onPageShown();
				page.setScaleChangeListener(scaleListener);
				criticalScale = page.getCriticalScale();
			}
			else
			{
				page.resetScale();
				page.setScaleChangeListener(null);
			}
		}
	}

	/**
	 * Moves the page and its item together, and only when both exist at from; any entry already at
	 * to is overwritten, so callers must order their moves to avoid clobbering an entry that has
	 * not moved yet.
	 */
	protected void movePage(int to, int from)
	{
		if(pages.containsKey(from) && dataMap.containsKey(from))
		{
			pages.put(to, pages.get(from));
			dataMap.put(to, dataMap.get(from));
			pages.remove(from);
			dataMap.remove(from);
		}
	}

	public Bitmap getBitmap(int position)
	{
		return dataMap.containsKey(position) ? dataMap.get(position).bitmap : null;
	}

	public RectF getCurrentDisplayRect()
	{
		RectF rect = new RectF();
		AbsPhotoPage page = pages.get(currentPosition);
		if(page != null)
		{
			rect.set(page.getPhotoView().getDisplayRect());
		}
		return rect;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
	{
		// getItemPosition always answers POSITION_NONE, so notifyDataSetChanged destroys every
		// page; skipping removePage here keeps the maps that updateItems rebuilt.
		if(!updating)
		{
			removePage(position);
		}
		container.removeView((View) object);
	}

	@Override
	@NonNull
	public Object instantiateItem(@NonNull ViewGroup container, int position)
	{
		AbsLocalPhotoPage page;
		if(pages.containsKey(position) && pages.get(position) != null)
		{
			page = (AbsLocalPhotoPage) pages.get(position);
		}
		else
		{
			page = createLocalPage(container.getContext());
			page.addOnLayoutChangeListener(new LocalPhotoLayoutListener(this));
			pages.put(position, page);
		}
		// A visible page asks with showLoading true, which only flags the item and records its key
		// in pendingPaths; no load call is started from here.
		PhotoItem data = dataMap.containsKey(position) ? dataMap.get(position) : getOrLoadData(position, true, false);
		page.setData(data);
		container.addView(page);
		return page;
	}

	public Bitmap getCurrentBitmap()
	{
		return getBitmap(currentPosition);
	}

	protected void removePage(int position)
	{
		if(pages.containsKey(position))
		{
			pages.get(position).onClose();
			pages.remove(position);
		}
		if(dataMap.containsKey(position))
		{
			PhotoItem item = dataMap.get(position);
			if(item.key != null && pendingPaths.contains(item.key))
			{
				pendingPaths.remove(item.key);
			}
			dataMap.remove(position);
		}
	}

	@Override
	public void clearPages()
	{
		super.clearPages();
		dataMap.clear();
		pendingPaths.clear();
	}

	@Override
	protected void onPageChanged(int from, int to)
	{
		super.onPageChanged(from, to);
		// Prefetches one step ahead in the direction of travel: with 10 items, moving from 3 to 4
		// prefetches 5, and moving from 4 to 3 prefetches 2; nothing is fetched past either end.
		if(from < to && to < items.size() - 1)
		{
			getOrLoadData(to + 1, false, false);
		}
		else if(from > to && to > 0)
		{
			getOrLoadData(to - 1, false, false);
		}
	}

	@Override
	public int getItemPosition(@NonNull Object object)
	{
		return POSITION_NONE;
	}

	/**
	 * Creates and caches an entry even when its key is empty, so later calls reuse it. Items
	 * marked failed are never requested again. A full-resolution load is only considered once a
	 * preview bitmap exists or is already loading, and it uses the same page size as the preview.
	 */
	protected PhotoItem getOrLoadData(int position, boolean showLoading, boolean high_res)
	{
		PhotoItem data;
		if(dataMap.containsKey(position))
		{
			data = dataMap.get(position);
		}
		else
		{
			data = new PhotoItem();
			// The page data of a local item is cast to String and used as the image key.
			data.key = (String) getPageData(items.get(position));
			dataMap.put(position, data);
		}
		if(!data.failed)
		{
			if(data.bitmap == null && !data.loading)
			{
				if(!TextUtils.isEmpty(data.key))
				{
					if(showLoading)
					{
						data.loading = true;
						pendingPaths.add(data.key);
					}
					else
					{
						data.loading = true;
						prefetchImage(context, loader, data.key, pageWidth, pageHeight);
					}
				}
			}
			else if(high_res && !data.fullFailed && data.fullBitmap == null && !data.fullLoading && !TextUtils.isEmpty(data.key))
			{
				data.fullLoading = true;
				loadImage(context, loader, data.key, pageWidth, pageHeight);
			}
		}
		return data;
	}

	@Override
	protected AbsPhotoPage createPage(Context context)
	{
		return createLocalPage(context);
	}

	/**
	 * Null bitmaps and positions outside the list are ignored. Storing a new preview clears both
	 * loading flags and drops any full bitmap, so a later high_res request reloads it. If the
	 * position has no entry yet, a new one is built from the item's key.
	 */
	public void setBitmap(int position, Bitmap bitmap)
	{
		if(bitmap != null && position >= 0 && position < items.size())
		{
			PhotoItem data;
			if(dataMap.containsKey(position))
			{
				data = dataMap.get(position);
				data.loading = false;
				data.fullLoading = false;
				data.fullBitmap = null;
			}
			else
			{
				data = new PhotoItem();
				data.key = (String) getPageData(items.get(position));
			}
			data.bitmap = bitmap;
			dataMap.put(position, data);
			if(pendingPaths.contains(data.key))
			{
				pendingPaths.remove(data.key);
			}
			// Only a page that currently exists is refreshed; otherwise the item waits in dataMap
			// for instantiateItem.
			if(pages.containsKey(position))
			{
				pages.get(position).showData(data);
			}
		}
	}

	public void setCurrentBitmap(Bitmap bitmap)
	{
		setBitmap(currentPosition, bitmap);
	}

	/**
	 * With smooth set, only pages inside the offscreen window around position are kept, and only
	 * when their key matches the new item at the same index; all others are closed. Example:
	 * position 5 and limit 1 give the window 4..6, clamped against the old list size. Without
	 * smooth, setItems drops every page.
	 */
	public void updateItems(List<T> items, boolean smooth, int position)
	{
		//索引变化
		if(smooth)
		{
			int start = position - pager.getOffscreenPageLimit();
			if(start < 0)
			{
				start = 0;
			}
			int end = position + pager.getOffscreenPageLimit();
			if(end >= this.items.size())
			{
				end = this.items.size() - 1;
			}

			HashMap<Integer, PhotoItem> dataMap = this.dataMap;
			HashMap<Integer, AbsPhotoPage> pages = this.pages;
			this.pages = new HashMap<>();
			this.dataMap = new HashMap<>();
			pendingPaths.clear();
			for(; start <= end; start++)
			{
				// An old entry is carried over for each window index whose new item has the same
				// key, whatever index it had before.
				for(Map.Entry<Integer, PhotoItem> entry : dataMap.entrySet())
				{
					int key = entry.getKey();
					PhotoItem data = entry.getValue();
					if(start >= 0 && start < items.size() && data.key.equals(getPageData(items.get(start))))
					{
						this.pages.put(start, pages.get(key));
						this.dataMap.put(start, dataMap.get(key));
					}
				}
			}

			//清理已不显示页面
			for(AbsPhotoPage kept : this.pages.values())
			{
				pages.values().remove(kept);
			}
			for(Map.Entry<Integer, AbsPhotoPage> entry : pages.entrySet())
			{
				AbsPhotoPage page = entry.getValue();
				if(page != null)
				{
					page.onClose();
				}
			}
			pages.clear();
			dataMap.clear();

			updating = true;
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
			updating = false;
		}
		else
		{
			//所有页面需要变化
			setItems(items);
		}
		pager.setCurrentItem(position, false);
		currentPosition = position;
	}

	public void updateItemsAt(List<T> items, int newPosition)
	{
		// Shifts the pages in the window around the current item by offset, then checks them
		// against the new list. Example: offset 2 and window 3..5 move 5 to 7, 4 to 6, then 3 to
		// 5, so walking from the high end keeps each target free. A negative offset walks from the
		// low end for the same reason.
		int offset = newPosition - currentPosition;
		int start = pager.getCurrentItem() - pager.getOffscreenPageLimit();
		if(start < 0)
		{
			start = 0;
		}
		int end = pager.getCurrentItem() + pager.getOffscreenPageLimit();
		if(end >= this.items.size())
		{
			end = this.items.size() - 1;
		}
		if(offset > 0)
		{
			for(int i = end; i >= start; i--)
			{
				movePage(i + offset, i);
			}
		}
		else if(offset < 0)
		{
			for(int i = start; i <= end; i++)
			{
				movePage(i + offset, i);
			}
		}

		//移除已更新对象
		for(int i = end + offset; i >= start + offset; i--)
		{
			if(i >= 0 && dataMap.containsKey(i) && i < items.size())
			{
				PhotoItem data = dataMap.get(i);
				if(!data.key.equals(getPageData(items.get(i))))
				{
					removePage(i);
				}
			}
		}

		updating = true;
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
		updating = false;
		pager.setCurrentItem(newPosition, false);
	}

	@Override
	public void release()
	{
		super.release();
		// Clearing loader after release means later load calls receive a null listener.
		loader = null;
	}
}
