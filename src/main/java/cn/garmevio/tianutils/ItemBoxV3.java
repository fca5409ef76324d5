/*
 * The ViewPager gets its pages from BoxAdapter, which counts pages from m_resArr and Columns times
 * Rows and fills each page from its first item index. Pages are ItemPage views of Item cells that
 * are built once, kept through soft references in m_pageArr and reused when free, so a page's
 * layout is fixed when it is built. The m_inUse and m_position flags on a page link
 * instantiateItem, destroyItem and GetCurrentPageView. InitData sets the adapter and must come
 * before SetData for any page to appear.
 */
package cn.garmevio.tianutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * A paged grid of material items, frW x frH: each page holds as many def_item_width x
 * def_item_height cells as fit, def_gap_h and def_gap_v apart and centred. A cell shows its
 * background (def_bk_*, def_bk_over_color while pressed) and its logo (def_img_*, corners rounded
 * by def_img_round_size). Presses, clicks and page changes go to the ControlCallback.
 */
public class ItemBoxV3 extends ViewPager
{
	public static class ItemInfo
	{
		public int m_uri;
		public Object m_logo;
		public String m_name;
		public Object m_ex;
	}

	public interface ControlCallback
	{
		void OnItemDown(ItemBoxV3 box, Item v);
		void OnItemUp(ItemBoxV3 box, Item v);
		void OnItemClick(ItemBoxV3 box, Item v);
		void UpdatePageNum(ItemBoxV3 box, int now, int max);

		/** Told of an item before it is shown, so that it can be brought up to date. */
		default void UpdateItem(Item v)
		{
		}
	}

	/**
	 * Item.Init, the ItemPage constructor, Columns and Rows read these sizes when they build, so a
	 * change reaches only pages and cells built afterwards.
	 */
	public int def_item_width = ShareData.PxToDpi_xhdpi(128);
	public int def_item_height = ShareData.PxToDpi_xhdpi(128);
	public int def_bk_x;
	public int def_bk_y;
	public int def_bk_w = ShareData.PxToDpi_xhdpi(128);
	public int def_bk_h = ShareData.PxToDpi_xhdpi(128);
	public int def_bk_out_color = 0;
	public int def_bk_over_color = 0xff19b593;
	public int def_img_x = ShareData.PxToDpi_xhdpi(4);
	public int def_img_y = ShareData.PxToDpi_xhdpi(4);
	public int def_img_w = ShareData.PxToDpi_xhdpi(120);
	public int def_img_h = ShareData.PxToDpi_xhdpi(120);
	public int def_img_round_size;
	public int def_gap_h = ShareData.PxToDpi_xhdpi(18);
	public int def_gap_v = ShareData.PxToDpi_xhdpi(22);

	protected int m_frW;
	protected int m_frH;
	protected ControlCallback m_cb;
	/**
	 * The list may hold objects of any type: an entry that is not an ItemInfo still takes a slot
	 * and leaves its cell empty.
	 */
	protected ArrayList<?> m_resArr = new ArrayList<Object>();
	/**
	 * Soft references let idle pages be reclaimed under memory pressure; the adapter drops the
	 * cleared ones and reuses a live page that is not in use.
	 */
	protected ArrayList<SoftReference<ItemPage>> m_pageArr = new ArrayList<SoftReference<ItemPage>>();

	/** One cell. */
	public class Item extends FrameLayout
	{
		public ItemInfo m_info;
		protected View m_bk;
		protected ImageView m_img;

		public Item(Context context)
		{
			super(context);
			Init();
		}

		protected void Init()
		{
			m_bk = new View(getContext());
			LayoutParams bk = new LayoutParams(def_bk_w, def_bk_h, Gravity.LEFT | Gravity.TOP);
			bk.leftMargin = def_bk_x;
			bk.topMargin = def_bk_y;
			addView(m_bk, bk);
			m_img = new ImageView(getContext());
			m_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LayoutParams img = new LayoutParams(def_img_w, def_img_h, Gravity.LEFT | Gravity.TOP);
			img.leftMargin = def_img_x;
			img.topMargin = def_img_y;
			addView(m_img, img);
			setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// A cell with no item ignores touches, and returning false leaves the event to
					// the view, so its click listener still fires.
					if(m_info == null) return false;
					if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
					{
						m_bk.setBackgroundColor(def_bk_over_color);
						if(m_cb != null) m_cb.OnItemDown(ItemBoxV3.this, Item.this);
					}
					else if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
					{
						// CANCEL also restores the idle colour, so a press that a page swipe cuts
						// short does not leave the cell highlighted.
						m_bk.setBackgroundColor(def_bk_out_color);
						if(m_cb != null) m_cb.OnItemUp(ItemBoxV3.this, Item.this);
					}
					return false;
				}
			});
			setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(m_info != null && m_cb != null) m_cb.OnItemClick(ItemBoxV3.this, Item.this);
				}
			});
		}

		/** Shows the item (null: an empty cell); the callback may change it first (UpdateItem). */
		public void SetData(ItemInfo info)
		{
			m_info = info;
			// The old bitmap is cleared first, so an empty cell or a logo that fails to decode
			// shows nothing left over from earlier data.
			m_img.setImageBitmap(null);
			setVisibility(info != null ? VISIBLE : INVISIBLE);
			if(info == null) return;
			// UpdateItem runs before decoding, so the callback may replace m_info.m_logo, and the
			// new logo is the one shown.
			if(m_cb != null) m_cb.UpdateItem(this);
			Bitmap bmp = info.m_logo != null ? MakeBmpV2.DecodeImage(getContext(), info.m_logo, 0, -1, def_img_w, def_img_h, Bitmap.Config.ARGB_8888) : null;
			if(bmp != null && def_img_round_size > 0)
			{
				Bitmap round = ImageUtils.MakeRoundBmp(bmp, def_img_w, def_img_h, def_img_round_size);
				// With a radius above 0, MakeRoundBmp always draws into a new bitmap, so the
				// decoded one is recycled here.
				if(round != bmp) bmp.recycle();
				bmp = round;
			}
			m_img.setImageBitmap(bmp);
		}
	}

	/** One page of cells. */
	public class ItemPage extends FrameLayout
	{
		protected ArrayList<Item> m_items = new ArrayList<Item>();
		protected boolean m_inUse;
		protected int m_position = -1;
		/** How many of the page's cells show an item. */
		public int m_showCount;

		public ItemPage(Context context)
		{
			super(context);
			int cols = Columns();
			int rows = Rows();
			// The grid is centred in the frame. For example, with frW 720, cells 128 wide and gaps
			// of 18, there are 5 columns, which span 712, so left is 4. When a single cell is
			// wider than the frame, left is negative.
			int left = (m_frW - (cols * def_item_width + (cols - 1) * def_gap_h)) / 2;
			int top = (m_frH - (rows * def_item_height + (rows - 1) * def_gap_v)) / 2;
			for(int r = 0; r < rows; r++)
			{
				for(int c = 0; c < cols; c++)
				{
					Item item = NewItem();
					LayoutParams lp = new LayoutParams(def_item_width, def_item_height, Gravity.LEFT | Gravity.TOP);
					lp.leftMargin = left + c * (def_item_width + def_gap_h);
					lp.topMargin = top + r * (def_item_height + def_gap_v);
					addView(item, lp);
					m_items.add(item);
				}
			}
		}

		/** Shows the items from the start index on, one a cell. */
		public void SetData(ArrayList<?> infos, int start)
		{
			m_showCount = 0;
			for(int i = 0; i < m_items.size(); i++)
			{
				int k = start + i;
				// Cells past the end of the list get null and are hidden.
				Object info = infos != null && k < infos.size() ? infos.get(k) : null;
				m_items.get(i).SetData(info instanceof ItemInfo ? (ItemInfo)info : null);
				if(info instanceof ItemInfo)
				{
					m_showCount++;
				}
			}
		}

		public ArrayList<Item> GetItemArr()
		{
			return m_items;
		}
	}

	protected class BoxAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			int per = Columns() * Rows();
			// This is a rounded-up division: 23 items with 10 per page gives 3 pages, and an empty
			// list gives 0 pages.
			return (m_resArr.size() + per - 1) / per;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			ItemPage page = null;
			// The scan runs backwards, so removing a cleared reference does not shift the entries
			// that are still to be visited.
			for(int i = m_pageArr.size() - 1; i >= 0; i--)
			{
				ItemPage p = m_pageArr.get(i).get();
				if(p == null) m_pageArr.remove(i);
				else if(!p.m_inUse && page == null) page = p;
			}
			if(page == null)
			{
				page = new ItemPage(getContext());
				m_pageArr.add(new SoftReference<ItemPage>(page));
			}
			// Marking the page stops another instantiateItem from taking it until destroyItem
			// releases it.
			page.m_inUse = true;
			page.m_position = position;
			page.SetData(m_resArr, position * Columns() * Rows());
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			ItemPage page = (ItemPage)object;
			container.removeView(page);
			// The page stays in m_pageArr, so a later instantiateItem can refill it.
			page.m_inUse = false;
		}

		@Override
		public int getItemPosition(Object object)
		{
			// With POSITION_NONE, notifyDataSetChanged destroys and rebuilds every page, so each
			// one is refilled from the current m_resArr.
			return POSITION_NONE;
		}
	}

	public ItemBoxV3(Context context, int frW, int frH)
	{
		super(context);
		m_frW = frW;
		m_frH = frH;
	}

	protected int Columns()
	{
		// The gap is added to the frame because the last column needs no gap after it: 720 plus
		// 18, divided by 146, gives 5. The result is at least 1 even when the frame is too small.
		return Math.max(1, (m_frW + def_gap_h) / (def_item_width + def_gap_h));
	}

	protected int Rows()
	{
		return Math.max(1, (m_frH + def_gap_v) / (def_item_height + def_gap_v));
	}

	/** The page that shows the current position, or null while none is made. */
	public View GetCurrentPageView()
	{
		for(SoftReference<ItemPage> ref : m_pageArr)
		{
			ItemPage page = ref.get();
			// The page is matched on the position that instantiateItem recorded, because the view
			// order in the pager does not follow page order.
			if(page != null && page.m_inUse && page.m_position == getCurrentItem())
			{
				return page;
			}
		}
		return null;
	}

	/** The cells are made by this; a box with other cells makes them here. */
	public Item NewItem()
	{
		return new Item(getContext());
	}

	/** Starts the box with the callback; its size fields must be set first. */
	public void InitData(ControlCallback cb)
	{
		m_cb = cb;
		// Until this runs there is no adapter, so SetData and UpdateData only store the list.
		setAdapter(new BoxAdapter());
		addOnPageChangeListener(new SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				if(m_cb != null) m_cb.UpdatePageNum(ItemBoxV3.this, position, getAdapter().getCount());
			}
		});
	}

	/** Shows the items from the page on. */
	public void SetData(ArrayList<?> infos, int page)
	{
		// The list is held by reference, not copied, so later changes the caller makes to it
		// appear on the next UpdateData.
		m_resArr = infos != null ? infos : new ArrayList<Object>();
		UpdateData();
		setCurrentItem(page, false);
		// The page count is reported here as well, so the caller gets it for the new list even
		// when no onPageSelected follows.
		if(m_cb != null && getAdapter() != null) m_cb.UpdatePageNum(this, getCurrentItem(), getAdapter().getCount());
	}

	public void UpdateData(ArrayList<?> infos)
	{
		m_resArr = infos != null ? infos : new ArrayList<Object>();
		UpdateData();
	}

	/** Redraws the pages from the items. */
	public void UpdateData()
	{
		if(getAdapter() != null) getAdapter().notifyDataSetChanged();
	}

	public void ClearAll()
	{
		m_resArr = new ArrayList<Object>();
		// Dropping the cached pages means later pages are built again with the current sizes.
		m_pageArr.clear();
		removeAllViews();
		if(getAdapter() != null) getAdapter().notifyDataSetChanged();
	}
}
