package cn.garmevio.tsv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import java.util.ArrayList;

import cn.garmevio.tianutils.MakeBmp;

/**
 * The material list of the editing pages: each item shows its logo (a drawable id or a file
 * path, loaded in the background by an AsyncImgLoader and faded in) in the def_img_* box, its
 * name under it when def_show_title is set, and the selected item gets the def_bk_over_color
 * background. Presses and taps go to the ControlCallback. FastHSV scrolls it.
 */
public class FastItemList extends FastHSVCore
{
	public static class ItemInfo extends FastHSVCore.ItemInfo
	{
		public Object m_logo;
		public String m_name;
		public Object m_ex;
		/** When the loaded logo is fully shown (ms); 0 while not asked for, -1 while loading. */
		public long expiry;
	}

	public interface ControlCallback
	{
		void OnItemDown(FastItemList list, ItemInfo info, int index);
		void OnItemUp(FastItemList list, ItemInfo info, int index);
		void OnItemClick(FastItemList list, ItemInfo info, int index);
	}

	public int def_img_color = 0xffe0e0e0;
	public int def_bk_over_color = 0xff19b593;
	public int def_bk_x = 0;
	public int def_bk_y = 0;
	public int def_bk_w = 100;
	public int def_bk_h = 100;
	public int def_img_x = 0;
	public int def_img_y = 0;
	public int def_img_w = 100;
	public int def_img_h = 100;
	public int def_img_round_size = 0;
	public boolean def_show_title = false;
	public int def_title_size = 20;
	public int def_title_color_out = 0xffffffff;
	public int def_title_color_over = 0xff19b593;
	public int def_title_bottom_margin = 0;
	/** How the logo is fitted to the image box (MakeBmp.FIX_*). */
	public int imgMode = MakeBmp.FIX_FILL;
	/** How long a loaded logo takes to fade in (ms). */
	public int expiryDelay = 200;

	protected ControlCallback m_cb;
	protected int m_currentSel = -1;
	protected AsyncImgLoader m_loader;
	protected final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	protected final RectF m_rect = new RectF();

	public FastItemList(Context context)
	{
		super(context);
	}

	public FastItemList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FastItemList(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public void InitData(ControlCallback cb)
	{
		m_cb = cb;
	}

	/** Shows the items, none selected. */
	public void SetData(ArrayList<? extends ItemInfo> data)
	{
		ResetImages();
		m_infoList.clear();
		m_currentSel = -1;
		if(data != null) m_infoList.addAll(data);
		requestLayout();
		invalidate();
	}

	/** A copy of the items, in their order. */
	public ArrayList<? extends ItemInfo> GetResData()
	{
		ArrayList<ItemInfo> out = new ArrayList<ItemInfo>();
		for(FastHSVCore.ItemInfo info : m_infoList)
		{
			out.add((ItemInfo)info);
		}
		return out;
	}

	public ItemInfo getItem(int index)
	{
		return index >= 0 && index < m_infoList.size() ? (ItemInfo)m_infoList.get(index) : null;
	}

	@Override
	public ItemInfo GetItemInfoByUri(int uri)
	{
		return (ItemInfo)super.GetItemInfoByUri(uri);
	}

	/** Puts the item in at the index (clamped to the list). */
	public void AddItem(int index, ItemInfo info)
	{
		if(info == null) return;
		index = Math.max(0, Math.min(index, m_infoList.size()));
		ResetImages();
		m_infoList.add(index, info);
		if(m_currentSel >= index) m_currentSel++;
		requestLayout();
		invalidate();
	}

	public void DeleteItemByUri(int uri)
	{
		int index = GetIndex(m_infoList, uri);
		if(index < 0) return;
		ResetImages();
		m_infoList.remove(index);
		if(m_currentSel == index) m_currentSel = -1;
		else if(m_currentSel > index) m_currentSel--;
		requestLayout();
		invalidate();
	}

	/** Selects the item at the index; -1 or an index outside the list selects none. */
	public void SetSelectByIndex(int index)
	{
		m_currentSel = index >= 0 && index < m_infoList.size() ? index : -1;
		invalidate();
	}

	/** Selects the item of the uri; its index, or -1 (none selected) when there is none. */
	public int SetSelectByUri(int uri)
	{
		int index = GetIndex(m_infoList, uri);
		SetSelectByIndex(index);
		return index;
	}

	public void CancelSelect()
	{
		SetSelectByIndex(-1);
	}

	public int GetSelectIndex()
	{
		return m_currentSel;
	}

	@Override
	protected void OnDown(int index)
	{
		if(m_cb != null) m_cb.OnItemDown(this, getItem(index), index);
	}

	@Override
	protected void OnUp(int index)
	{
		if(m_cb != null) m_cb.OnItemUp(this, getItem(index), index);
	}

	@Override
	protected void OnClick(int index)
	{
		if(m_cb != null) m_cb.OnItemClick(this, getItem(index), index);
	}

	/** The loaded logo of the item, asking the loader for it when it has none. */
	protected Bitmap GetLogo(int index, ItemInfo info)
	{
		if(info.m_logo == null) return null;
		if(m_loader == null) m_loader = new AsyncImgLoader(new ItemBitmapLoader(this));
		m_loader.setMaxSize(Math.max(10, m_infoList.size()));
		Bitmap bmp = m_loader.getBitmap(index, true);
		// A failed decode stays in the cache as null and is not asked for again.
		if(bmp == null && info.expiry >= 0 && m_loader.cache.get(index) == null)
		{
			info.expiry = -1;
			m_loader.load(index, info.m_logo);
		}
		return bmp;
	}

	@Override
	protected void DrawItem(Canvas canvas, int index, FastHSVCore.ItemInfo src)
	{
		ItemInfo info = (ItemInfo)src;
		boolean selected = index == m_currentSel;
		float round = def_img_round_size;
		if(selected)
		{
			m_paint.setShader(null);
			m_paint.setAlpha(255);
			m_paint.setColor(def_bk_over_color);
			m_rect.set(def_bk_x, def_bk_y, def_bk_x + def_bk_w, def_bk_y + def_bk_h);
			canvas.drawRoundRect(m_rect, round, round, m_paint);
		}

		m_rect.set(def_img_x, def_img_y, def_img_x + def_img_w, def_img_y + def_img_h);
		Bitmap bmp = GetLogo(index, info);
		if(bmp != null && !bmp.isRecycled())
		{
			BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Matrix matrix = new Matrix();
			matrix.setRectToRect(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), m_rect, Matrix.ScaleToFit.FILL);
			shader.setLocalMatrix(matrix);
			m_paint.setColor(0xffffffff);
			m_paint.setShader(shader);
			long left = info.expiry - System.currentTimeMillis();
			if(left > 0 && expiryDelay > 0)
			{
				m_paint.setAlpha((int)(255 * (expiryDelay - Math.min(left, expiryDelay)) / expiryDelay));
				postInvalidateOnAnimation();
			}
			canvas.drawRoundRect(m_rect, round, round, m_paint);
			m_paint.setShader(null);
			m_paint.setAlpha(255);
		}
		else
		{
			m_paint.setShader(null);
			m_paint.setColor(def_img_color);
			canvas.drawRoundRect(m_rect, round, round, m_paint);
		}

		if(def_show_title && info.m_name != null)
		{
			m_paint.setColor(selected ? def_title_color_over : def_title_color_out);
			m_paint.setTextSize(def_title_size);
			m_paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(info.m_name, def_item_width / 2f, def_item_height - def_title_bottom_margin - m_paint.descent(), m_paint);
		}
	}

	/** Drops the loaded logos (their keys are the indices, which are about to change). */
	protected void ResetImages()
	{
		if(m_loader != null)
		{
			m_loader.release();
			m_loader = null;
		}
		for(FastHSVCore.ItemInfo info : m_infoList)
		{
			((ItemInfo)info).expiry = 0;
		}
	}

	@Override
	public void ClearAll()
	{
		ResetImages();
		m_currentSel = -1;
		super.ClearAll();
	}
}
