package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import cn.garmevio.tsv100.FastHSVCore100;

import java.util.ArrayList;

/**
 * The older beautify page's list of makeup sets: each item is a group (m_uris[0] its uri, the
 * uris after it its members), drawn as its logo and name; an opened group shows its members after
 * it. The entries -15 (download more, DownloadItemInfo with its count), -14 (no makeup) and -13
 * (recommended sets, RecommendItemInfo) come first. A tap on cell subIndex of item index (0 the
 * group itself) goes to the ControlCallback. Sizes come from the RecommendMakeupItemConfig.
 */
public class RecommendMakeupItemList extends FastHSVCore100
{
	public interface ControlCallback
	{
		void OnItemUp(FastHSVCore100 list, FastHSVCore100.ItemInfo info, int index);
		void OnItemDown(FastHSVCore100 list, FastHSVCore100.ItemInfo info, int index);
		void OnItemClick(FastHSVCore100 list, FastHSVCore100.ItemInfo info, int index);
		void OnItemUp(FastHSVCore100 list, FastHSVCore100.ItemInfo info, int index, int subIndex);
		void OnItemDown(FastHSVCore100 list, FastHSVCore100.ItemInfo info, int index, int subIndex);
		void OnItemClick(FastHSVCore100 list, FastHSVCore100.ItemInfo info, int index, int subIndex);
	}

	public static class ItemInfo extends FastHSVCore100.ItemInfo
	{
		public enum Style
		{
			NORMAL, NEW
		}

		public int[] m_uris;
		public Object[] m_logos;
		public String[] m_names;
		public int m_bkColor;
		public Object m_ex;
		public Style m_style = Style.NORMAL;
		public boolean m_isLock;
		public boolean m_open;
		protected Bitmap[] m_bmps;

		public ItemInfo(int[] uris, Object[] logos, String[] names, int color, Object ex)
		{
			m_uris = uris;
			m_bkColor = color;
			m_ex = ex;
			SetLogos(logos, names);
		}

		protected void SetLogos(Object[] logos, String[] names)
		{
			m_logos = logos;
			m_names = names;
			m_bmps = new Bitmap[logos == null ? 0 : logos.length];
		}

		/** The cells shown: the group's, and its members' when it is open. */
		public int GetCellNum()
		{
			return m_open ? Math.max(1, m_uris.length) : 1;
		}

		@Override
		public int getWidth(FastHSVCore100 hsv)
		{
			return ((RecommendMakeupItemList)hsv).m_config.itemWidth * GetCellNum();
		}

		@Override
		public int getHeight(FastHSVCore100 hsv)
		{
			return ((RecommendMakeupItemList)hsv).m_config.itemHeight;
		}

		@Override
		public boolean hitTest(FastHSVCore100 hsv, float x, float y)
		{
			return y >= 0 && y < getHeight(hsv);
		}

		@Override
		public void draw(FastHSVCore100 hsv, Canvas canvas, int index)
		{
			RecommendMakeupItemList list = (RecommendMakeupItemList)hsv;
			RecommendMakeupItemConfig cfg = list.m_config;
			Paint paint = list.m_paint;
			for(int i = 0; i < GetCellNum(); i++)
			{
				int l = i * cfg.itemWidth;
				paint.setColor(i == 0 ? 0xff3a3a3a : (0xff000000 | m_bkColor));
				canvas.drawRect(l + cfg.padding, 0, l + cfg.itemWidth - cfg.padding, cfg.thumbHeight, paint);
				if(m_bmps != null && i < m_bmps.length)
				{
					if(m_bmps[i] == null) m_bmps[i] = list.DecodeLogo(m_logos[i]);
					if(m_bmps[i] != null) canvas.drawBitmap(m_bmps[i], null, new Rect(l + cfg.padding, 0, l + cfg.itemWidth - cfg.padding, cfg.thumbHeight), paint);
				}
				if(m_names != null && i < m_names.length && m_names[i] != null)
				{
					paint.setColor(0xffffffff);
					canvas.drawText(m_names[i], l + cfg.itemWidth / 2f, cfg.itemHeight - cfg.padding, paint);
				}
				if(list.m_sel == index && (list.m_subSel == i || (i == 0 && list.m_subSel < 0)))
				{
					paint.setColor(0xff32c8a0);
					canvas.drawRect(l + cfg.padding, cfg.thumbHeight - cfg.padding * 2, l + cfg.itemWidth - cfg.padding, cfg.thumbHeight, paint);
				}
			}
			DrawBadge(list, canvas, paint);
		}

		/** The NEW mark, or the lock. */
		protected void DrawBadge(RecommendMakeupItemList list, Canvas canvas, Paint paint)
		{
			if(m_style == Style.NEW || m_isLock)
			{
				paint.setColor(m_isLock ? 0xff9e9e9e : 0xffff4081);
				canvas.drawCircle(list.m_config.itemWidth - list.m_config.padding * 3, list.m_config.padding * 3, list.m_config.padding * 2, paint);
			}
		}
	}

	/** The download-more entry (-15): how many sets are still to download, and whether recommended sets wait. */
	public static class DownloadItemInfo extends ItemInfo
	{
		public int m_num;
		public boolean m_hasRecommend;

		public DownloadItemInfo(int[] uris, Object[] logos, String[] names, int color, Object ex)
		{
			super(uris, logos, names, color, ex);
		}

		public void SetNum(int num)
		{
			m_num = num;
		}

		public void SetRecommend(boolean has)
		{
			m_hasRecommend = has;
		}

		@Override
		protected void DrawBadge(RecommendMakeupItemList list, Canvas canvas, Paint paint)
		{
			if(m_num > 0 || m_hasRecommend)
			{
				int r = list.m_config.padding * 3;
				paint.setColor(0xffff4081);
				canvas.drawCircle(list.m_config.itemWidth - r, r, r, paint);
				paint.setColor(0xffffffff);
				canvas.drawText(m_num > 0 ? Integer.toString(m_num) : "!", list.m_config.itemWidth - r, r * 1.4f, paint);
			}
		}
	}

	/** The recommended sets' entry (-13): their logos, names and colours after its own. */
	public static class RecommendItemInfo extends ItemInfo
	{
		public int[] m_bkColors;

		public RecommendItemInfo(int[] uris, Object[] logos, String[] names, int color, Object ex)
		{
			super(uris, logos, names, color, ex);
		}

		public void SetLogos(Object[] logos, String[] names, int[] bkColors)
		{
			SetLogos(logos, names);
			m_bkColors = bkColors;
			if(bkColors != null && bkColors.length > 0) m_bkColor = bkColors[0];
		}
	}

	public int def_move_size;
	protected RecommendMakeupItemConfig m_config;
	protected ArrayList<? extends ItemInfo> m_datas;
	protected ControlCallback m_cb;
	protected int m_sel = -1;
	protected int m_subSel = -1;
	protected Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public RecommendMakeupItemList(Context context)
	{
		super(context);
	}

	public void InitData(RecommendMakeupItemConfig config)
	{
		m_config = config;
		config.InitData();
		m_paint.setTextAlign(Paint.Align.CENTER);
		m_paint.setTextSize(config.titleTextSize > 0 ? config.titleTextSize : config.itemHeight / 8f);
	}

	public void SetData(ArrayList<? extends ItemInfo> datas, ControlCallback cb)
	{
		m_datas = datas;
		m_cb = cb;
		touchSlop = def_move_size;
		m_sel = -1;
		m_subSel = -1;
		AutoMeasureSize();
	}

	public ArrayList<? extends ItemInfo> GetResData()
	{
		return m_datas;
	}

	/** Lays the items out again after they were added, removed, opened or closed. */
	public void AutoMeasureSize()
	{
		items.clear();
		if(m_datas != null) items.addAll(m_datas);
		updateLayoutSize();
		invalidate();
	}

	protected Bitmap DecodeLogo(Object logo)
	{
		if(logo instanceof Integer) return BitmapFactory.decodeResource(getResources(), (Integer)logo);
		if(logo instanceof String) return BitmapFactory.decodeFile((String)logo);
		return null;
	}

	/** {group index, member index} of the uri in arr; the member index stays -1 for a group's own uri. */
	public static int[] GetSubIndexByUri(ArrayList<? extends ItemInfo> arr, int uri)
	{
		int[] out = {-1, -1};
		for(int i = 0; arr != null && i < arr.size(); i++)
		{
			int[] uris = arr.get(i).m_uris;
			for(int j = 0; uris != null && j < uris.length; j++)
			{
				if(uris[j] == uri)
				{
					out[0] = i;
					if(j > 0) out[1] = j;
					return out;
				}
			}
		}
		return out;
	}

	protected int GetGroupIndex(int uri)
	{
		for(int i = 0; m_datas != null && i < m_datas.size(); i++)
		{
			if(m_datas.get(i).m_uris[0] == uri) return i;
		}
		return -1;
	}

	public ItemInfo GetGroupItemInfoByUri(int uri)
	{
		int i = GetGroupIndex(uri);
		return i >= 0 ? m_datas.get(i) : null;
	}

	public void SetSelectByIndex(int index, int subIndex)
	{
		if(m_datas != null && index >= 0 && index < m_datas.size())
		{
			m_sel = index;
			m_subSel = subIndex;
			invalidate();
		}
	}

	public void SetSelectByUri(int uri, int subIndex)
	{
		SetSelectByIndex(GetGroupIndex(uri), subIndex);
	}

	public void SetItemStyleByIndex(int index, ItemInfo.Style style)
	{
		if(m_datas != null && index >= 0 && index < m_datas.size())
		{
			m_datas.get(index).m_style = style;
			invalidate();
		}
	}

	/** The set of this uri is unlocked. */
	public void Unlock2(int uri)
	{
		ItemInfo item = GetGroupItemInfoByUri(uri);
		if(item != null)
		{
			item.m_isLock = false;
			invalidate();
		}
	}

	public void DeleteItemByUri(int uri)
	{
		int index = GetGroupIndex(uri);
		if(index >= 0)
		{
			m_datas.remove(index);
			if(m_sel == index) m_sel = -1;
			else if(m_sel > index) m_sel--;
		}
	}

	/** Opens (or closes) the group at index, closing the others. */
	public void OpenOrCloseByIndex(int index, boolean open, boolean hasAnim)
	{
		for(int i = 0; m_datas != null && i < m_datas.size(); i++)
		{
			m_datas.get(i).m_open = i == index && open;
		}
		AutoMeasureSize();
	}

	/** A closed group opens, an open one closes. */
	public void AutoOpenOrCloseByIndex(int index, boolean hasAnim)
	{
		if(m_datas != null && index >= 0 && index < m_datas.size())
		{
			OpenOrCloseByIndex(index, !m_datas.get(index).m_open, hasAnim);
		}
	}

	/** Stops a scroll to the centre that is still running, so the next one starts from here. */
	public void InitScrollToCenterAnim()
	{
		ViewParent p = getParent();
		if(p instanceof HorizontalScrollView) ((HorizontalScrollView)p).scrollTo(((HorizontalScrollView)p).getScrollX(), 0);
	}

	/** Scrolls the list's scroller so that the cell (subIndex -1 or 0: the group's) is in its centre. */
	public void ScrollToCenter(int index, int subIndex, boolean hasAnim)
	{
		ViewParent p = getParent();
		if(p instanceof HorizontalScrollView && m_datas != null && index >= 0 && index < m_datas.size())
		{
			HorizontalScrollView sv = (HorizontalScrollView)p;
			int x = m_datas.get(index).startX + Math.max(0, subIndex) * m_config.itemWidth + m_config.itemWidth / 2 - sv.getWidth() / 2;
			if(hasAnim) sv.smoothScrollTo(Math.max(0, x), 0);
			else sv.scrollTo(Math.max(0, x), 0);
		}
	}

	protected int SubIndexAt(int index, float x)
	{
		int sub = (int)(x / m_config.itemWidth);
		return Math.min(sub, m_datas.get(index).GetCellNum() - 1);
	}

	@Override
	protected void onItemDown(int index, float x, float y)
	{
		if(m_cb != null) m_cb.OnItemDown(this, m_datas.get(index), index, SubIndexAt(index, x));
	}

	@Override
	protected void onItemUp(int index, float x, float y)
	{
		if(m_cb != null) m_cb.OnItemUp(this, m_datas.get(index), index, SubIndexAt(index, x));
	}

	@Override
	protected void onItemSelected(int index, float x, float y)
	{
		if(m_cb != null) m_cb.OnItemClick(this, m_datas.get(index), index, SubIndexAt(index, x));
	}
}
