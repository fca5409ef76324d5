/*
 * Adds status marks on top of FastItemList's drawing. DrawItem lets the parent draw the
 * background, logo and title first, then paints a badge or cover over the image box according to
 * the item's style, and a padlock when the item is locked. The setters find an item by uri, change
 * one field and invalidate, so the next onDraw shows the change. All drawing shares the parent's
 * m_paint, so each step first resets the settings it relies on.
 */
package cn.garmevio.tsv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A FastItemList of materials that may still be downloading: each item has a style (NORMAL, NEW,
 * NEED_DOWNLOAD, WAIT, LOADING, FAIL) and may be locked, marked on its image. AddDownloadBtn puts
 * the "download more" item (uri DOWNLOAD_MORE_URI) first; SetNum writes the number of new
 * materials on it.
 */
public class FastDynamicListV2 extends FastItemList
{
	/**
	 * DrawItem draws any item with this uri as the button, and GetIndex matches the first such
	 * item, so material items must not use this uri.
	 */
	public static final int DOWNLOAD_MORE_URI = -15;

	public static class ItemInfo extends FastItemList.ItemInfo
	{
		public enum Style
		{
			NORMAL, NEW, NEED_DOWNLOAD, WAIT, LOADING, FAIL
		}

		/**
		 * Only items of this subclass carry a style and a lock; the setters ignore plain
		 * FastItemList items.
		 */
		public Style m_style = Style.NORMAL;
		public boolean m_isLock = false;
	}

	public int def_download_color = 0xff19b593;
	public int def_mark_color = 0xffff4d4d;
	public int def_cover_color = 0x99000000;

	protected String m_num;

	public FastDynamicListV2(Context context)
	{
		super(context);
	}

	public FastDynamicListV2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FastDynamicListV2(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/** Puts the "download more" item first, once. */
	public void AddDownloadBtn()
	{
		// AddItem at 0 moves the selected index up by one and drops the loaded logos, because
		// their cache is keyed by index.
		if(GetIndex(m_infoList, DOWNLOAD_MORE_URI) >= 0) return;
		ItemInfo info = new ItemInfo();
		info.m_uri = DOWNLOAD_MORE_URI;
		AddItem(0, info);
	}

	/** The number shown on the "download more" item; null or "0" shows none. */
	public void SetNum(String num)
	{
		m_num = num;
		invalidate();
	}

	public void SetItemStyleByUri(int uri, ItemInfo.Style style)
	{
		// An unknown uri gives null, which fails the instanceof test, so nothing changes and the
		// view is not redrawn.
		FastItemList.ItemInfo info = GetItemInfoByUri(uri);
		if(info instanceof ItemInfo)
		{
			((ItemInfo)info).m_style = style;
			invalidate();
		}
	}

	public void Lock(int uri)
	{
		SetLock(uri, true);
	}

	public void Unlock(int uri)
	{
		SetLock(uri, false);
	}

	protected void SetLock(int uri, boolean lock)
	{
		FastItemList.ItemInfo info = GetItemInfoByUri(uri);
		if(info instanceof ItemInfo)
		{
			((ItemInfo)info).m_isLock = lock;
			invalidate();
		}
	}

	@Override
	protected void DrawItem(Canvas canvas, int index, FastHSVCore.ItemInfo src)
	{
		// The button skips super.DrawItem, so it never gets the selected background, a logo or a
		// title.
		if(src.m_uri == DOWNLOAD_MORE_URI)
		{
			DrawDownloadBtn(canvas);
			return;
		}
		super.DrawItem(canvas, index, src);
		if(!(src instanceof ItemInfo)) return;
		ItemInfo info = (ItemInfo)src;
		// The mark size follows the image width, with a floor of 6. A 100-wide image gives r = 10,
		// which puts the download dot 15 px in from the right and bottom edges.
		float r = Math.max(6, def_img_w / 10f);
		float right = def_img_x + def_img_w;
		// The overlays are drawn in flat colour, not with the logo's bitmap shader.
		m_paint.setShader(null);
		m_paint.setAlpha(255);
		switch(info.m_style)
		{
			case NEED_DOWNLOAD:
				// a green dot with a down arrow in the bottom right corner
				m_paint.setColor(def_download_color);
				canvas.drawCircle(right - r * 1.5f, def_img_y + def_img_h - r * 1.5f, r, m_paint);
				m_paint.setColor(0xffffffff);
				m_paint.setStrokeWidth(Math.max(2, r / 4));
				float cx = right - r * 1.5f;
				float cy = def_img_y + def_img_h - r * 1.5f;
				canvas.drawLine(cx, cy - r / 2, cx, cy + r / 2, m_paint);
				canvas.drawLine(cx - r / 2, cy, cx, cy + r / 2, m_paint);
				canvas.drawLine(cx + r / 2, cy, cx, cy + r / 2, m_paint);
				break;
			case WAIT:
			case LOADING:
				m_paint.setColor(def_cover_color);
				canvas.drawRect(def_img_x, def_img_y, right, def_img_y + def_img_h, m_paint);
				DrawText(canvas, "...", def_img_x + def_img_w / 2f, def_img_y + def_img_h / 2f, 0xffffffff);
				break;
			case FAIL:
				m_paint.setColor(def_cover_color);
				canvas.drawRect(def_img_x, def_img_y, right, def_img_y + def_img_h, m_paint);
				DrawText(canvas, "!", def_img_x + def_img_w / 2f, def_img_y + def_img_h / 2f, def_mark_color);
				break;
			case NEW:
				m_paint.setColor(def_mark_color);
				canvas.drawCircle(right - r, def_img_y + r, r / 2, m_paint);
				break;
			default:
				break;
		}
		if(info.m_isLock)
		{
			// a padlock: a dark body with a white shackle in the top right corner
			m_paint.setColor(0xcc000000);
			canvas.drawRect(right - r * 2.5f, def_img_y + r, right - r * 0.5f, def_img_y + r * 2.5f, m_paint);
			m_paint.setColor(0xffffffff);
			// The shackle is drawn as an outline. The style goes back to FILL afterwards because
			// the next item's drawing uses the same paint.
			m_paint.setStyle(Paint.Style.STROKE);
			m_paint.setStrokeWidth(Math.max(2, r / 4));
			canvas.drawCircle(right - r * 1.5f, def_img_y + r, r * 0.6f, m_paint);
			m_paint.setStyle(Paint.Style.FILL);
		}
	}

	protected void DrawDownloadBtn(Canvas canvas)
	{
		m_paint.setShader(null);
		m_paint.setAlpha(255);
		m_paint.setColor(def_download_color);
		m_rect.set(def_img_x, def_img_y, def_img_x + def_img_w, def_img_y + def_img_h);
		canvas.drawRoundRect(m_rect, def_img_round_size, def_img_round_size, m_paint);
		DrawText(canvas, "+", m_rect.centerX(), m_rect.centerY(), 0xffffffff);
		// A null, empty or "0" count hides the badge.
		if(m_num != null && m_num.length() > 0 && !m_num.equals("0"))
		{
			// The badge radius is a seventh of the image width, at least 8. A 100-wide image gives
			// about 14.3, with text 1.2 times that size.
			float r = Math.max(8, def_img_w / 7f);
			m_paint.setColor(def_mark_color);
			canvas.drawCircle(m_rect.right - r, m_rect.top + r, r, m_paint);
			m_paint.setTextSize(r * 1.2f);
			m_paint.setColor(0xffffffff);
			m_paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(m_num, m_rect.right - r, m_rect.top + r - (m_paint.ascent() + m_paint.descent()) / 2, m_paint);
		}
	}

	protected void DrawText(Canvas canvas, String text, float cx, float cy, int color)
	{
		m_paint.setColor(color);
		m_paint.setTextSize(def_img_h / 3f);
		m_paint.setTextAlign(Paint.Align.CENTER);
		// Ascent is negative, so this moves the baseline down by half the glyph height to centre
		// the text on cy. For example, an ascent of -30 and a descent of 8 put the baseline at cy
		// + 11.
		canvas.drawText(text, cx, cy - (m_paint.ascent() + m_paint.descent()) / 2, m_paint);
	}
}
