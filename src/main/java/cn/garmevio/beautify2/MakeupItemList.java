/*
 * Renders a horizontally scrolling strip of makeup groups on top of FastHSVCore10. Each group
 * shows a main image and a title, and once widened it also shows a row of masked sub images. An
 * AsynImgLoader decodes images and caches them: its MakeBmp builds rounded main images or
 * mask-clipped sub images, and its PopImg repaints when one arrives. Opening or closing a group
 * runs a per-item TweenLite on its width; DrawItem advances that tween and raises m_hasAnim, and
 * onDraw then re-measures, keeps repainting and steers the parent's scroll through ParentCallback.
 * InitData(Activity) must set the static sizes before any ItemInfo or placeholder bitmap is built,
 * and InitData(ControlCallback) must run before drawing, because GetImg uses the loader it
 * creates.
 */
package cn.garmevio.beautify2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.garmevio.tianutils.ImageUtils;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.transitions.TweenLite;
import cn.garmevio.tsv.AsynImgLoader;

import java.util.ArrayList;

import my.zaldeZo.R;

public class MakeupItemList extends FastHSVCore10
{
	/**
	 * Layout sizes shared by every instance and by ItemInfo, in pixels converted from xhdpi units;
	 * they stay 0 until the first InitData(Activity) call fills them.
	 */
	public static int def_item_w = 0;
	public static int def_item_h = 0;
	public static int def_img_w = 0;
	public static int def_img_h = 0;
	public static int def_sub_img_w = 0;
	public static int def_sub_img_h = 0;
	public static int def_item_l = 0;
	public static int def_item_l2 = 0;
	public int def_title_bottom_margin = 0;
	public static float def_title_size = 0;
	public int def_sub_title_size = 0;
	/**
	 * Duration in milliseconds for the width and scroll tweens and for the offset PopImg writes
	 * into m_animTime; def_anim_type is passed as is to TweenLite.M1Start.
	 */
	public static int def_anim_time = 600;
	public static int def_anim_type = 1026;

	/**
	 * Title colours for unselected and selected groups; DrawName picks between them, and sub-item
	 * names always use the first.
	 */
	public static int def_title_color_out = 0xffffffff;
	public static int def_title_color_over = 0xffffffff;

	/**
	 * Guards InitData(Activity) so the static sizes are computed only once per process.
	 */
	protected static boolean s_init = true;

	/**
	 * Marker uris for the two built-in items SetData places in front; DrawItem compares m_uris[0]
	 * against them to pick their layout.
	 */
	public static final int NULL_ITEM_URI = -14;
	public static final int DOWNLOAD_ITEM_URI = -15;

	protected AsynImgLoader m_loader;
	protected Bitmap m_maskBmp;
	protected Bitmap m_defSubImgBmp;
	/**
	 * Sized like a sub image and repainted by DrawSubItemColorBmp with the selected group's
	 * colour, then drawn over the selected sub image.
	 */
	protected Bitmap m_subItemColorBmp;
	protected Bitmap m_subItemSelBmp;
	/**
	 * Badge and overlay bitmaps that DrawItem decodes lazily on first need and ClearAll recycles.
	 */
	protected Bitmap m_readyBmp;
	protected Bitmap m_newBmp;
	protected Bitmap m_loadingBmp;
	protected Bitmap m_lockBmp;
	protected Bitmap m_nullOverBmp;
	protected Bitmap m_downloadMoreTip;

	/**
	 * Selected group index into m_infoList and selected sub index within that group; -1 means
	 * none.
	 */
	protected int m_currentSel = -1;
	protected int m_currentSubSel = -1;

	/**
	 * Drives the parent's scroll from start_scroll_x toward the open group and is read by onDraw,
	 * which acts only while m_hasAnim keeps frames coming.
	 */
	protected TweenLite m_scrollToCenterTween = new TweenLite();
	protected boolean m_hasAnim = false;

	public MakeupItemList(Context context)
	{
		super(context);
		Init();
	}

	public MakeupItemList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Init();
	}

	public MakeupItemList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		Init();
	}

	/**
	 * InitData must come first: it fills def_sub_img_w and def_sub_img_h, and Bitmap.createBitmap
	 * throws for a width or height of 0.
	 */
	private void Init()
	{
		InitData((Activity)getContext());

		def_title_size = ShareData.PxToDpi_xhdpi(22);
		def_title_bottom_margin = ShareData.PxToDpi_xhdpi(10);
		def_sub_title_size = ShareData.PxToDpi_xhdpi(30);

		def_move_size = ShareData.PxToDpi_hdpi(30);
		m_maskBmp = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_makeup_item_sub_mask);
		// Placeholder for sub images still loading: a half-transparent white fill, then the mask
		// drawn with SRC_IN, so the result is the mask's pixels at about half opacity.
		m_defSubImgBmp = Bitmap.createBitmap(def_sub_img_w, def_sub_img_h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(m_defSubImgBmp);
		canvas.drawColor(0x80ffffff);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(m_maskBmp, new Matrix(), p);
		// Left blank here; DrawSubItemColorBmp fills it when a selection is made.
		m_subItemColorBmp = Bitmap.createBitmap(def_sub_img_w, def_sub_img_h, Bitmap.Config.ARGB_8888);
	}

	public static void InitData(Activity ac)
	{
		// Converts xhdpi design sizes to screen pixels once, after ShareData is initialised for
		// the activity; later calls from any instance do nothing.
		if(s_init)
		{
			ShareData.InitData(ac);

			def_item_w = ShareData.PxToDpi_xhdpi(120);
			def_item_h = ShareData.PxToDpi_xhdpi(154);
			def_img_w = ShareData.PxToDpi_xhdpi(120);
			def_img_h = ShareData.PxToDpi_xhdpi(120);
			def_sub_img_w = ShareData.PxToDpi_xhdpi(110);
			def_sub_img_h = ShareData.PxToDpi_xhdpi(120);
			def_item_l = ShareData.PxToDpi_xhdpi(10);
			def_item_l2 = ShareData.PxToDpi_xhdpi(20);

			s_init = false;
		}
	}

	protected ControlCallback m_cb;
	/**
	 * Installs the item callback and creates the image loader; GetImg dereferences m_loader, so
	 * this must run before the list is drawn.
	 */
	public void InitData(ControlCallback cb)
	{
		m_cb = cb;
		m_loader = new AsynImgLoader(new AsynImgLoader.ControlCallback()
		{
			@Override
			public void PopImg(int id)
			{
				// Stamps the group owning the loaded id with a time def_anim_time ahead, then
				// repaints so DrawItem picks the bitmap up from the cache.
				ItemInfo info = GetItemInfoById(id);
				if(info != null)
				{
					info.m_animTime = System.currentTimeMillis() + def_anim_time;
				}

				invalidate();
			}

			@Override
			public Bitmap MakeBmp(AsynImgLoader.Item item)
			{
				Bitmap out = null;
				if(item != null)
				{
					LoadItem res = (LoadItem)item.m_res;
					Bitmap temp = null;
					if(res.m_res instanceof Integer)
					{
						temp = BitmapFactory.decodeResource(getResources(), (Integer)res.m_res);
					}
					else if(res.m_res instanceof String)
					{
						temp = BitmapFactory.decodeFile((String)res.m_res);
					}
					// A set flag means a sub image: it is scaled to cover def_sub_img_w by
					// def_sub_img_h, centred, and clipped to the mask.
					if(res.m_flag)
					{
						if(temp != null && temp.getWidth() > 0 && temp.getHeight() > 0)
						{
							out = Bitmap.createBitmap(def_sub_img_w, def_sub_img_h, Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(out);

							Paint p = new Paint();
							p.reset();
							p.setAntiAlias(true);
							p.setFilterBitmap(true);
							// scale to cover the whole sub item, centered
							Matrix m = new Matrix();
							float temp_scale1 = out.getWidth() / (float)temp.getWidth();
							float temp_scale2 = out.getHeight() / (float)temp.getHeight();
							// The larger ratio makes the image cover the box: a 200x100 source
							// into 110x120 gives ratios 0.55 and 1.2, so 1.2 is used and the image
							// becomes 240x120 with its sides cropped.
							float temp_scale = (temp_scale1 > temp_scale2)?temp_scale1:temp_scale2;
							m.postScale(temp_scale, temp_scale, temp.getWidth() / 2f, temp.getHeight() / 2f);
							// Scaling about the source centre leaves that centre in place, and the
							// translate moves it to the output centre, e.g. (100,50) shifted by
							// (-45,10) lands on (55,60).
							m.postTranslate((out.getWidth() - temp.getWidth()) / 2f, (out.getHeight() - temp.getHeight()) / 2f);
							canvas.drawBitmap(temp, m, p);
							temp.recycle();

							p.reset();
							p.setAntiAlias(true);
							p.setFilterBitmap(true);
							// DST_IN keeps the drawn pixels only where the mask is opaque,
							// trimming the photo to the sub-item shape.
							p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
							m.reset();
							canvas.drawBitmap(m_maskBmp, m, p);
						}
					}
					else
					{
						if(temp != null)
						{
							// Main images go through ImageUtils.MakeRoundBmp at def_img_w by
							// def_img_h; the decoded source is recycled only when a different
							// bitmap came back, so the returned one stays usable.
							out = ImageUtils.MakeRoundBmp(temp, def_img_w, def_img_h, 0);
							if(out != temp)
							{
								temp.recycle();
							}
						}
					}
				}
				return out;
			}
		});
		// Sizes the loader's queue to as many items as GetShowNum says can show across the screen.
		m_loader.SetQueueSize(GetShowNum(ShareData.m_screenWidth, def_item_w));
	}

	/**
	 * Counts the items needed to cover viewW, plus one for a partly scrolled view: viewW 720 and
	 * itemW 120 give ceil(840/120) = 7; a non-positive itemW gives 0.
	 */
	protected int GetShowNum(int viewW, int itemW)
	{
		int out = 0;
		if(itemW > 0)
		{
			out = (int)Math.ceil((viewW + itemW) / (float)itemW);
		}
		return out;
	}

	protected ParentCallback m_parentCb;
	public void SetParentCallback(ParentCallback cb)
	{
		m_parentCb = cb;
	}

	/**
	 * Finds the first group whose uri list holds uri and returns {group index, sub index}; a match
	 * on the group's own uri at position 0 leaves the sub index -1, and no match gives {-1, -1}.
	 */
	public static int[] GetSubIndexByUri(ArrayList<? extends FastHSVCore10.ItemInfo> arr, int uri)
	{
		int[] out = {-1, -1};
		if(arr != null)
		{
			int len = arr.size();
			for(int i = 0; i < len; i++)
			{
				ItemInfo temp = (ItemInfo)arr.get(i);
				int index = GetIndex(temp.m_uris, uri);
				if(index > -1)
				{
					out[0] = i;
					if(index > 0)
					{
						out[1] = index;
					}
					break;
				}
			}
		}
		return out;
	}

	/**
	 * Linear search for the first position of id, or -1 for a null array or no match.
	 */
	public static int GetIndex(int[] arr, int id)
	{
		int out = -1;
		if(arr != null)
		{
			int len = arr.length;
			for(int i = 0; i < len; i++)
			{
				if(arr[i] == id)
				{
					out = i;
					break;
				}
			}
		}
		return out;
	}

	/**
	 * Maps a loader id back to its group by searching each group's m_ids, which ItemInfo assigns
	 * one per logo.
	 */
	public ItemInfo GetItemInfoById(int id)
	{
		ItemInfo out = null;
		if(m_infoList != null)
		{
			int len = m_infoList.size();
			for(int i = 0; i < len; i++)
			{
				ItemInfo temp = (ItemInfo)m_infoList.get(i);
				if(GetIndex(temp.m_ids, id) > -1)
				{
					out = temp;
					break;
				}
			}
		}
		return out;
	}

	/**
	 * Matches only the group uri at m_uris[0], so sub-item uris are not found here;
	 * GetSubIndexByUri handles those.
	 */
	public ItemInfo GetGroupItemInfoByUri(int uri)
	{
		ItemInfo out = null;
		if(m_infoList != null)
		{
			int len = m_infoList.size();
			for(int i = 0; i < len; i++)
			{
				ItemInfo temp = (ItemInfo)m_infoList.get(i);
				if(temp.m_uris[0] == uri)
				{
					out = temp;
					break;
				}
			}
		}
		return out;
	}

	@Override
	public void SetData(ArrayList<?> infoList)
	{
		super.SetData(infoList);

		// Old indices would point at the wrong rows once the data is replaced.
		m_currentSel = -1;
		m_currentSubSel = -1;
		// the "none" item and the "download more" item always lead the list
		ItemInfo item = new ItemInfo(new int[]{NULL_ITEM_URI}, new Object[]{R.drawable.photofactory_makeup_item_null_out}, new String[]{"无"}, -1, null);
		m_infoList.add(0, item);
		ItemInfo item1=new ItemInfo(new int[]{DOWNLOAD_ITEM_URI}, new Object[]{R.drawable.photofactory_download_logo}, new String[]{"下载更多"}, 0xFF000000, null);
		// Both are inserted at 0, so the download item ends at index 0 and the none item at 1;
		// GetResData relies on these two leading entries.
		m_infoList.add(0, item1);

		AutoMeasureSize();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// DrawItem sets m_hasAnim while any width tween runs; each such frame schedules another
		// frame and re-measures, because item widths have changed.
		if(m_hasAnim)
		{
			invalidate();
			AutoMeasureSize();
			m_hasAnim = false;

			if(m_parentCb != null)
			{
				// While the scroll tween runs, the parent scroll is interpolated from
				// start_scroll_x to the scroll that centres the open group at its current width;
				// start 100, target 400 and tween position 0.5 give 250, with 0.5 added for
				// rounding.
				if(!m_scrollToCenterTween.M1IsFinish())
				{
					if(m_infoList != null && m_infoList.size() > open_index && open_index >= 0)
					{
						ItemInfo info = (ItemInfo)m_infoList.get(open_index);
						int[] ps = info.GetCurrentSubPos(-1);
						int endX = m_parentCb.GetParentScrollX(ps[0] + info.m_x, ps[1]);
						m_parentCb.OnScrollToCenter((int)((endX - start_scroll_x) * m_scrollToCenterTween.M1GetPos() + start_scroll_x + 0.5f), false);
					}
				}
			}
		}
	}

	protected int start_scroll_x;
	/**
	 * Drawing objects reused by every item so DrawItem allocates nothing per frame; each use
	 * resets temp_paint first, because a previous use may have left an xfermode, colour or text
	 * settings on it.
	 */
	protected PaintFlagsDrawFilter temp_filter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG| Paint.FILTER_BITMAP_FLAG);
	protected Paint temp_paint = new Paint();
	protected Matrix temp_matrix = new Matrix();
	/**
	 * Draws one group in item-local coordinates and chooses the layout by m_uris[0]: the download
	 * item, the none item, or a normal group with optional sub items, status badge and lock.
	 */
	@Override
	protected void DrawItem(Canvas canvas, int index, FastHSVCore10.ItemInfo orgInfo)
	{
		canvas.setDrawFilter(temp_filter);
		ItemInfo info = (ItemInfo) orgInfo;
		Bitmap bmp;
		if(info.m_uris[0] == DOWNLOAD_ITEM_URI)
		{
			bmp = GetImg(info.m_ids[0], info.m_logos[0], false);
			if(bmp != null)
			{
				temp_paint.reset();
				temp_paint.setAntiAlias(true);
				temp_paint.setFilterBitmap(true);
				// The download logo is centred vertically in the item height using integer
				// division.
				canvas.drawBitmap(bmp, def_item_l, (def_item_h - bmp.getHeight()) / 2, temp_paint);
			}
			if(m_downloadMoreTip != null)
			{
				temp_paint.reset();
				temp_paint.setAntiAlias(true);
				temp_paint.setFilterBitmap(true);
				// The tip is centred over the image column, which is def_img_w wide starting at
				// def_item_l.
				canvas.drawBitmap(m_downloadMoreTip, def_item_l + (def_img_w - m_downloadMoreTip.getWidth()) / 2, (def_item_h - m_downloadMoreTip.getHeight()) / 2, temp_paint);
			}
		}
		else if(info.m_uris[0] == NULL_ITEM_URI)
		{
			DrawBk(canvas, info.m_bkColor);
			// When the none item is selected, its logo is swapped for a separately decoded
			// highlighted bitmap.
			if(index == m_currentSel)
			{
				if(m_nullOverBmp == null)
				{
					m_nullOverBmp = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_makeup_item_null_over);
				}
				bmp = m_nullOverBmp;
			}
			else
			{
				bmp = GetImg(info.m_ids[0], info.m_logos[0], false);
			}
			DrawImg(canvas, bmp);
			temp_paint.reset();
			temp_paint.setAntiAlias(true);
			temp_paint.setTextSize(def_title_size);
			temp_paint.setTextAlign(Paint.Align.CENTER);
			temp_paint.setColor(0xff8c8c8c);
			canvas.drawText(info.m_names[0], def_item_l + def_item_w / 2, def_item_h - def_title_bottom_margin, temp_paint);
		}
		else
		{
			DrawBk(canvas, info.m_bkColor);
			bmp = GetImg(info.m_ids[0], info.m_logos[0], false);
			DrawImg(canvas, bmp);
			// The selection tint covers only the image area and uses the group colour at alpha
			// 0xcc, so m_bkColor 0xff123456 becomes 0xcc123456.
			if(index == m_currentSel)
			{
				temp_paint.reset();
				temp_paint.setStyle(Paint.Style.FILL);
				temp_paint.setColor((info.m_bkColor & 0x00ffffff) | 0xcc000000);
				canvas.drawRect(def_item_l, 0, def_item_l + def_item_w, def_img_h, temp_paint);
			}
			DrawName(canvas, index, info.m_names[0]);

			if(info.m_logos.length > 1)
			{
				// Sub items are drawn only while the group is wider than its closed width, that is
				// while opening, open or closing.
				if(info.m_w > info.m_minW)
				{
					// The first sub image starts after the main column plus a def_item_l2 gap, and
					// each next one is def_sub_img_w + def_item_l2 further on, the same layout
					// GetTouchSubIndex and GetCurrentSubPos assume.
					int x = def_item_l + def_item_w + def_item_l2;
					int len = info.m_logos.length;
					for(int i = 1; i < len; i++)
					{
						bmp = GetImg(info.m_ids[i], info.m_logos[i], true);
						if(bmp != null)
						{
							temp_paint.reset();
							temp_paint.setAntiAlias(true);
							temp_paint.setFilterBitmap(true);
							canvas.drawBitmap(bmp, x, (def_item_h - def_sub_img_h) / 2, temp_paint);
						}

						// The selected sub item gets the group-coloured mask overlay and the
						// selection icon instead of its name.
						if(index == m_currentSel && i == m_currentSubSel)
						{
							bmp = m_subItemColorBmp;
							if(bmp != null)
							{
								temp_paint.reset();
								temp_paint.setAntiAlias(true);
								temp_paint.setFilterBitmap(true);
								canvas.drawBitmap(bmp, x, (def_item_h - def_sub_img_h) / 2, temp_paint);
							}

							if(m_subItemSelBmp == null)
							{
								m_subItemSelBmp = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_makeup_item_sub_sel);
							}
							if(m_subItemSelBmp != null)
							{
								temp_paint.reset();
								temp_paint.setAntiAlias(true);
								temp_paint.setFilterBitmap(true);
								canvas.drawBitmap(m_subItemSelBmp, (def_sub_img_w - m_subItemSelBmp.getWidth()) / 2 + x, (def_item_h - m_subItemSelBmp.getHeight()) / 2, temp_paint);
							}
						}
						else
						{
							String name = info.m_names[i];
							if(name != null && name.length() > 0)
							{
								temp_paint.reset();
								temp_paint.setAntiAlias(true);
								temp_paint.setTypeface(Typeface.DEFAULT_BOLD);
								temp_paint.setTextSize(def_sub_title_size);
								temp_paint.setTextAlign(Paint.Align.CENTER);
								temp_paint.setColor(def_title_color_out);
								Paint.FontMetricsInt fmi = temp_paint.getFontMetricsInt();
								// Centres the text box vertically: with top -28 and bottom 8 in an
								// item 154 high, the baseline is (154 - 36) / 2 + 28 = 87.
								canvas.drawText(name, x + def_sub_img_w / 2, (def_item_h - (fmi.bottom - fmi.top)) / 2 - fmi.top, temp_paint);
							}
						}

						x += def_sub_img_w + def_item_l2;
					}
				}
			}

			// Status badges sit at the item's top-right corner, except the spinner shared by
			// LOADING and WAIT, which is centred on the image; NORMAL and FAIL draw nothing.
			switch(info.m_style)
			{
				case NEED_DOWNLOAD:
					if(m_readyBmp == null)
					{
						m_readyBmp = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_makeup_item_ready);
					}
					if(m_readyBmp != null)
					{
						canvas.drawBitmap(m_readyBmp, def_item_l + def_item_w - m_readyBmp.getWidth(), 0, null);
					}
					break;
				case NEW:
					if(m_newBmp == null)
					{
						m_newBmp = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_makeup_item_new);
					}
					if(m_newBmp != null)
					{
						canvas.drawBitmap(m_newBmp, def_item_l + def_item_w - m_newBmp.getWidth(), 0, null);
					}
					break;
				case LOADING:
				case WAIT:
					if(m_loadingBmp == null)
					{
						m_loadingBmp = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_item_loading);
					}
					if(m_loadingBmp != null)
					{
						canvas.drawBitmap(m_loadingBmp, def_item_l + (def_item_w - m_loadingBmp.getWidth()) / 2, (def_img_h - m_loadingBmp.getHeight()) / 2, null);
					}
					break;
				default:
					break;
			}

			// The lock uses the same top-right spot as the badges and is drawn after them, so it
			// covers any badge.
			if(info.m_isLock)
			{
				if(m_lockBmp == null)
				{
					m_lockBmp = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_item_lock);
				}
				if(m_lockBmp != null)
				{
					canvas.drawBitmap(m_lockBmp, def_item_l + def_item_w - m_lockBmp.getWidth(), 0, null);
				}
			}
		}

		// Steps the width tween for this frame and tells onDraw to keep animating; this also
		// applies to the two built-in items.
		if(!info.m_tween.M1IsFinish())
		{
			info.m_w = (int)info.m_tween.M1GetPos();
			m_hasAnim = true;
		}
	}

	protected void DrawBk(Canvas canvas, int color)
	{
		temp_paint.reset();
		temp_paint.setStyle(Paint.Style.FILL);
		temp_paint.setColor(color);
		canvas.drawRect(def_item_l, 0, def_item_l + def_item_w, def_item_h, temp_paint);
	}

	/**
	 * Returns the cached bitmap for id, or queues a LoadItem for it; on a miss, sub images get the
	 * shared placeholder, while main images get null and stay blank until PopImg repaints.
	 */
	protected Bitmap GetImg(int id, Object res, boolean flag)
	{
		Bitmap out = null;

		out = m_loader.GetImg(id, true);

		if(out == null)
		{
			m_loader.PushImg(id, new LoadItem(flag, res));
			if(flag)
			{
				out = m_defSubImgBmp;
			}
		}

		return out;
	}

	protected void DrawImg(Canvas canvas, Bitmap bmp)
	{
		if(bmp != null)
		{
			temp_paint.reset();
			temp_paint.setAntiAlias(true);
			temp_paint.setFilterBitmap(true);
			canvas.drawBitmap(bmp, def_item_l, 0, temp_paint);
		}
	}

	protected void DrawName(Canvas canvas, int index, String name)
	{
		if(name != null && name.length() > 0)
		{
			temp_paint.reset();
			temp_paint.setAntiAlias(true);
			temp_paint.setTextSize(def_title_size);
			temp_paint.setTextAlign(Paint.Align.CENTER);
			if(m_currentSel == index)
			{
				temp_paint.setColor(def_title_color_over);
			}
			else
			{
				temp_paint.setColor(def_title_color_out);
			}
			canvas.drawText(name, def_item_l + def_item_w / 2, def_item_h - def_title_bottom_margin, temp_paint);
		}
	}

	// 0 for the main image, 1.. for sub items, -1 when nothing is hit
	protected int GetTouchSubIndex(float x)
	{
		int out = -1;
		// Walk through item-local x: with def_item_l 10, def_item_w 120, def_item_l2 20 and
		// def_sub_img_w 110, x 50 gives 0, x 140 falls in the gap and gives -1, x 160 gives 1 and
		// x 290 gives 2.
		float touchX = x - def_item_l;
		if(touchX > 0)
		{
			if(touchX < def_item_w)
			{
				out = 0;
			}
			else
			{
				int i = 1;
				touchX -= def_item_w + def_item_l2;
				while(touchX > 0)
				{
					if(touchX < def_sub_img_w)
					{
						out = i;
						break;
					}
					touchX -= def_sub_img_w + def_item_l2;
					i++;
				}
			}
		}
		return out;
	}

	/**
	 * Down, up and click events are each forwarded to m_cb with the group and the sub index hit at
	 * x; without a callback nothing happens.
	 */
	@Override
	protected void OnItemDown(int index, float x, float y)
	{
		if(m_cb != null)
		{
			m_cb.OnItemDown(this, (ItemInfo) m_infoList.get(index), index, GetTouchSubIndex(x));
		}
	}

	@Override
	protected void OnItemUp(int index, float x, float y)
	{
		if(m_cb != null)
		{
			m_cb.OnItemUp(this, (ItemInfo) m_infoList.get(index), index, GetTouchSubIndex(x));
		}
	}

	@Override
	protected void OnItemClick(int index, float x, float y)
	{
		if(m_cb != null)
		{
			m_cb.OnItemClick(this, (ItemInfo) m_infoList.get(index), index, GetTouchSubIndex(x));
		}
	}

	public void CancelSelect()
	{
		m_currentSel = -1;
		m_currentSubSel = -1;
		invalidate();
	}

	/**
	 * An out-of-range index changes nothing and returns -1. An out-of-range subIndex keeps the
	 * previous m_currentSubSel instead of clearing it. The colour overlay is rebuilt from the
	 * newly selected group's colour.
	 */
	public int SetSelectByIndex(int index, int subIndex)
	{
		int out = -1;
		if(m_infoList != null && m_infoList.size() > index && index >= 0)
		{
			m_currentSel = index;
			out = m_currentSel;

			ItemInfo temp = (ItemInfo)m_infoList.get(m_currentSel);
			if(subIndex >= 0 && subIndex < temp.m_logos.length)
			{
				m_currentSubSel = subIndex;
			}

			DrawSubItemColorBmp(temp);
			invalidate();

		}
		return out;
	}

	public int SetSelectByUri(int uri, int subIndex)
	{
		// An unknown uri gives index -1, which SetSelectByIndex rejects.
		return SetSelectByIndex(GetGroupIndex(m_infoList, uri), subIndex);
	}

	public void ScrollToCenter(int index, int subIndex, boolean hasAnim)
	{
		if(m_parentCb != null)
		{
			if(index >= 0 && index < m_infoList.size())
			{
				// Ending the scroll tween first stops onDraw from overriding this scroll with its
				// interpolated one.
				m_scrollToCenterTween.M1End();

				ItemInfo info = (ItemInfo)m_infoList.get(index);
				// The target is the sub item's span, or the whole group for a subIndex of 0 or
				// less, shifted by the group's m_x.
				int[] ps = info.GetCurrentSubPos(subIndex);
				m_parentCb.OnScrollToCenter(ps[0] + info.m_x, ps[1], hasAnim);
			}
		}
	}

	/**
	 * Starts a 0-to-1 tween that onDraw uses as the interpolation factor toward the open group.
	 */
	public void InitScrollToCenterAnim()
	{
		m_scrollToCenterTween.M1End();
		m_scrollToCenterTween.Init(0, 1, def_anim_time);
		m_scrollToCenterTween.M1Start(def_anim_type);
	}

	@Override
	protected void OnDown(MotionEvent event)
	{
		super.OnDown(event);

		// A new touch cancels any automatic centring so it does not fight the drag.
		m_scrollToCenterTween.M1End();
	}

	public void OpenOrCloseItem(ItemInfo item, boolean open, boolean hasAnim)
	{
		if(item != null)
		{
			int w = 0;
			if(open)
			{
				w = item.m_maxW;
			}
			else
			{
				w = item.m_minW;
			}
			// If a tween is already heading to the same width, the method returns without
			// restarting it or requesting layout; otherwise the tween restarts from the current
			// width. Without animation, or when the width already matches, the width snaps.
			if(hasAnim && item.m_w != w)
			{
				if(item.m_tween.M1IsFinish() || w != item.m_tween.GetEnd())
				{
					item.m_tween.M1End();
					item.m_tween.Init(item.m_w, w, def_anim_time);
					item.m_tween.M1Start(def_anim_type);
				}
				else
				{
					return;
				}
			}
			else
			{
				item.m_tween.M1End();
				item.m_w = w;
			}
			// Raising m_hasAnim lets onDraw re-measure and drive the scroll on the next frame.
			m_hasAnim = true;
			requestLayout();
			invalidate();
		}
	}

	/**
	 * Collapses every group except index to its closed width; unlike OpenOrCloseItem, it restarts
	 * a running tween even when that tween already targets the same width.
	 */
	public void CloseOtherIndex(int index, boolean hasAnim)
	{
		if(m_infoList != null)
		{
			int len = m_infoList.size();
			for(int i = 0; i < len; i++)
			{
				if(i != index)
				{
					ItemInfo temp = (ItemInfo)m_infoList.get(i);
					int w = temp.m_minW;
					if(hasAnim && temp.m_w != w)
					{
						temp.m_tween.M1End();
						temp.m_tween.Init(temp.m_w, w, def_anim_time);
						temp.m_tween.M1Start(def_anim_type);
					}
					else
					{
						temp.m_tween.M1End();
						temp.m_w = w;
					}
				}
			}
			m_hasAnim = true;
			requestLayout();
			invalidate();
		}
	}

	protected int old_frW;
	protected int open_index;
	/**
	 * Closes the others first. It then records open_index and the parent's current scroll as the
	 * scroll tween's start, and only after that changes the chosen group's width; onDraw takes its
	 * from and to values from these fields.
	 */
	public void OpenOrCloseByIndex(int index, boolean open, boolean hasAnim)
	{
		if(m_infoList != null && m_infoList.size() > index && index >= 0)
		{
			CloseOtherIndex(index, hasAnim);

			open_index = index;

			if(m_parentCb != null)
			{
				start_scroll_x = m_parentCb.GetParentScrollX();
			}
			old_frW = m_frW;

			OpenOrCloseItem((ItemInfo)m_infoList.get(index), open, hasAnim);
		}
	}

	public void OpenOrCloseByUri(int uri, boolean open, boolean hasAnim)
	{
		OpenOrCloseByIndex(GetGroupIndex(m_infoList, uri), open, hasAnim);
	}

	public void AutoOpenOrCloseByIndex(int index, boolean hasAnim)
	{
		if(m_infoList != null && m_infoList.size() > index && index >= 0)
		{
			ItemInfo temp = (ItemInfo)m_infoList.get(index);

			int w;
			// Decides from the width the item is heading to, so a click during opening closes it:
			// a tween running from min to max yields max, which is not min, so open stays false.
			if(!temp.m_tween.M1IsFinish())
			{
				w = (int)temp.m_tween.GetEnd();
			}
			else
			{
				w = temp.m_w;
			}
			boolean open = false;
			if(w == temp.m_minW)
			{
				open = true;
			}
			OpenOrCloseByIndex(index, open, hasAnim);
		}
	}

	public void AutoOpenOrCloseByUri(int uri, boolean hasAnim)
	{
		AutoOpenOrCloseByIndex(GetGroupIndex(m_infoList, uri), hasAnim);
	}

	protected void DrawSubItemColorBmp(ItemInfo item)
	{
		// Rebuilds the selection overlay: clear to transparent, fill with the group colour at
		// alpha 0xee, then apply the mask with DST_IN so only the sub-item shape remains; after
		// ClearAll the bitmap is null and nothing happens.
		if(m_subItemColorBmp != null && m_maskBmp != null)
		{
			Canvas canvas = new Canvas(m_subItemColorBmp);
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			canvas.drawColor(0xee000000 | (item.m_bkColor & 0x00ffffff));

			temp_paint.reset();
			temp_paint.setAntiAlias(true);
			temp_paint.setFilterBitmap(true);
			temp_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			temp_matrix.reset();
			canvas.drawBitmap(m_maskBmp, temp_matrix, temp_paint);
		}
	}

	public void AddGroupItem(int index, ItemInfo info)
	{
		if(m_infoList != null && info != null)
		{
			// A group whose uri is already present is ignored.
			ItemInfo temp = GetGroupItemInfoByUri(info.m_uris[0]);
			if(temp == null)
			{
				// Keeps m_currentSel on the same group: inserting at or before it shifts it by
				// one, and appending past the end leaves it. An index of 0 or less puts the group
				// ahead of the two built-in items.
				if(index <= 0)
				{
					m_infoList.add(0, info);
					if(m_currentSel >= 0)
					{
						m_currentSel++;
					}
				}
				else if(index < m_infoList.size())
				{
					m_infoList.add(index, info);
					if(m_currentSel >= index)
					{
						m_currentSel++;
					}
				}
				else
				{
					m_infoList.add(info);
				}
				AutoMeasureSize();
			}
		}
	}

	public int DeleteItemByIndex(int index)
	{
		int out = -1;
		if(m_infoList != null && m_infoList.size() > index && index >= 0)
		{
			// A selection after the removed row moves up one; removing the selected row clears the
			// group selection but leaves m_currentSubSel as it was.
			if(m_currentSel > index)
			{
				m_currentSel--;
			}
			else if(m_currentSel == index)
			{
				m_currentSel = -1;
			}
			m_infoList.remove(index);
			out = index;
			AutoMeasureSize();
		}
		return out;
	}

	public int DeleteItemByUri(int uri)
	{
		return DeleteItemByIndex(GetGroupIndex(m_infoList, uri));
	}

	public void UpdateGroupOrder(int uris[])
	{
		if(m_infoList != null && uris != null && uris.length > 0)
		{
			// Remembers the selected group by uri so it can be found again after reordering.
			Integer selUri = null;
			if(m_currentSel > -1)
			{
				selUri = ((ItemInfo)m_infoList.get(m_currentSel)).m_uris[0];
			}
			ArrayList<FastHSVCore10.ItemInfo> tempList = new ArrayList<>();
			// Moves each named group to the front in the given order; uris not present, or named
			// twice, are skipped, since a moved group is no longer in m_infoList. Unnamed groups,
			// including the two built-in items unless named, keep their order after them.
			for(int i = 0; i < uris.length; i++)
			{
				int index = GetGroupIndex(m_infoList, uris[i]);
				if(index >= 0)
				{
					tempList.add(m_infoList.remove(index));
				}
			}
			m_infoList.addAll(0, tempList);
			if(selUri != null)
			{
				m_currentSel = GetGroupIndex(m_infoList, selUri);
			}
		}
	}

	public ArrayList<?> GetResData()
	{
		// Returns a shallow copy without the first two entries, the built-in download and none
		// items, and leaves m_infoList untouched.
		ArrayList<?> out = null;
		if(m_infoList != null)
		{
			out = (ArrayList<?>)m_infoList.clone();
			out.remove(0);
			out.remove(0);
		}
		return out;
	}

	public void SetDownloadMoreTipItem(Object res)
	{
		// Recycles the previous tip, so a Bitmap passed in becomes owned by this list and is
		// recycled by the next call or by ClearAll; null or any other type leaves no tip.
		if(m_downloadMoreTip != null)
		{
			m_downloadMoreTip.recycle();
			m_downloadMoreTip = null;
		}
		if(res instanceof Bitmap)
		{
			m_downloadMoreTip = (Bitmap)res;
		}
		else if(res instanceof String)
		{
			m_downloadMoreTip = MakeBmpV2.DecodeXHDpiResource((Activity)getContext(), res);
		}
		else if(res instanceof Integer)
		{
			m_downloadMoreTip = BitmapFactory.decodeResource(getResources(), (int)res);
		}
		invalidate();
	}

	public int GetSelectIndex()
	{
		return m_currentSel;
	}

	public int GetSubSelectIndex()
	{
		return m_currentSubSel;
	}

	/**
	 * Index of the first element whose group uri m_uris[0] equals uri, or -1; each element is cast
	 * to this class's ItemInfo.
	 */
	public <T extends FastHSVCore10.ItemInfo> int GetGroupIndex(ArrayList<T> arr, int uri)
	{
		int out = -1;
		if(arr != null)
		{
			int len = arr.size();
			for(int i = 0; i < len; i++)
			{
				if(((ItemInfo)arr.get(i)).m_uris[0] == uri)
				{
					out = i;
					break;
				}
			}
		}
		return out;
	}

	/**
	 * Sets the status badge of the group at index and repaints; returns index, or -1 when index is
	 * not below the list size.
	 */
	public int SetItemStyleByIndex(int index, ItemInfo.Style style)
	{
		int out = -1;
		if(m_infoList != null && m_infoList.size() > index)
		{
			ItemInfo info = (ItemInfo)m_infoList.get(index);
			info.m_style = style;
			out = index;
			invalidate();
		}
		return out;
	}

	public int SetItemStyleByUri(int uri, ItemInfo.Style style)
	{
		int out = GetGroupIndex(m_infoList, uri);
		if(out >= 0)
		{
			ItemInfo info = (ItemInfo)m_infoList.get(out);
			info.m_style = style;
			invalidate();
		}
		return out;
	}

	/**
	 * An unknown uri changes nothing, but the view is still repainted.
	 */
	public void Lock(int uri)
	{
		ItemInfo info = GetGroupItemInfoByUri(uri);
		if(info != null)
		{
			info.m_isLock = true;
		}
		invalidate();
	}

	public void Unlock(int uri)
	{
		ItemInfo info = GetGroupItemInfoByUri(uri);
		if(info != null)
		{
			info.m_isLock = false;
		}
		invalidate();
	}

	/**
	 * Releases the loader's cache and every lazily decoded or owned bitmap; afterwards GetImg
	 * hands out null placeholders for sub images and DrawSubItemColorBmp does nothing.
	 */
	@Override
	public void ClearAll()
	{
		super.ClearAll();
		m_loader.ClearAll();
		if(m_defSubImgBmp != null)
		{
			m_defSubImgBmp.recycle();
			m_defSubImgBmp = null;
		}
		if(m_readyBmp != null)
		{
			m_readyBmp.recycle();
			m_readyBmp = null;
		}
		if(m_newBmp != null)
		{
			m_newBmp.recycle();
			m_newBmp = null;
		}
		if(m_loadingBmp != null)
		{
			m_loadingBmp.recycle();
			m_loadingBmp = null;
		}
		if(m_lockBmp != null)
		{
			m_lockBmp.recycle();
			m_lockBmp = null;
		}

		if(m_nullOverBmp != null)
		{
			m_nullOverBmp.recycle();
			m_nullOverBmp = null;
		}
		if(m_subItemSelBmp != null)
		{
			m_subItemSelBmp.recycle();
			m_subItemSelBmp = null;
		}
		if(m_subItemColorBmp != null)
		{
			m_subItemColorBmp.recycle();
			m_subItemColorBmp = null;
		}
		if(m_downloadMoreTip != null)
		{
			m_downloadMoreTip.recycle();
			m_downloadMoreTip = null;
		}
	}

	/**
	 * One group: parallel arrays of uris, logos, loader ids and names, where index 0 is the main
	 * item and the rest are its sub items, plus colour, status, lock and animated width.
	 */
	public static class ItemInfo extends FastHSVCore10.ItemInfo
	{
		public enum Style
		{
			NORMAL(0),NEED_DOWNLOAD(1),LOADING(2),WAIT(3),FAIL(4), NEW(5);

			private final int m_value;
			Style(int value)
			{
				m_value = value;
			}
			public int GetValue()
			{
				return m_value;
			}
		}

		public int[] m_uris;
		public Object[] m_logos;
		public int[] m_ids;
		public String[] m_names;
		public int m_bkColor;
		public Object m_ex;
		public Style m_style = Style.NORMAL;
		public boolean m_isLock = false;

		/**
		 * Process-wide counter that gives each logo of each ItemInfo a distinct loader id.
		 */
		public static int MY_ID = 1;

		/**
		 * Set by the loader's PopImg to the arrival time plus def_anim_time.
		 */
		public long m_animTime = 0;

		/**
		 * m_w is the width drawn now and moves between m_minW and m_maxW through m_tween.
		 */
		protected TweenLite m_tween = new TweenLite();
		public int m_minW;
		public int m_maxW;
		public int m_w;
		public int m_h;

		public ItemInfo(int[] uris, Object[] logos, String[] names, int color, Object ex)
		{
			m_uris = uris;
			m_logos = logos;
			m_names = names;
			m_bkColor = color;
			m_ex = ex;
			if(m_logos != null)
			{
				m_ids = new int[m_logos.length];
				for(int i = 0; i < m_logos.length; i++)
				{
					m_ids[i] = MY_ID++;
				}
				if(m_logos.length > 1)
				{
					// The closed width is the main column with def_item_l on both sides; the open
					// width adds one sub column plus gap per extra logo. With def_item_l 10,
					// def_item_w 120, def_sub_img_w 110, def_item_l2 20 and three logos, m_maxW =
					// 10 + 120 + 130 * 2 + 20 - 10 = 400.
					m_minW = def_item_l + def_item_w + def_item_l;
					m_maxW = def_item_l + def_item_w + (def_sub_img_w + def_item_l2) * (m_logos.length - 1) + def_item_l2 - def_item_l;

					m_w = m_minW;
					m_h = def_item_h;
				}
				else
				{
					m_minW = def_item_l + def_item_w + def_item_l;
					m_maxW = m_minW;

					m_w = m_minW;
					m_h = def_item_h;
				}
			}
			else
			{
				m_minW = def_item_l + def_item_w + def_item_l;
				m_maxW = m_minW;

				m_w = m_minW;
				m_h = def_item_h;
			}
		}

		@Override
		public int GetCurrentW()
		{
			return m_w;
		}

		@Override
		public int GetCurrentH()
		{
			return m_h;
		}

		/**
		 * Returns {x, visible width} of a sub item within the group, with the width capped at
		 * def_sub_img_w and cut by the current m_w. A subIndex of 0 or less, or past the logos,
		 * gives {0, m_w}. For m_w 400 and subIndex 2 with the sizes above, x goes 150 then 280 and
		 * the width is min(120, 110) = 110; a narrower m_w can make the width zero or negative.
		 */
		public int[] GetCurrentSubPos(int subIndex)
		{
			int[] out = new int[2];
			if(subIndex > 0 && m_logos != null && subIndex < m_logos.length)
			{
				out[0] = def_item_l + def_item_w + def_item_l2;
				out[1] = m_w - out[0];
				if(out[1] > def_sub_img_w)
				{
					out[1] = def_sub_img_w;
				}
				for(int i = 1; i < subIndex; i++)
				{
					out[0] += def_sub_img_w + def_item_l2;
					out[1] = m_w - out[0];
					if(out[1] > def_sub_img_w)
					{
						out[1] = def_sub_img_w;
					}
				}
			}
			else
			{
				out[0] = 0;
				out[1] = m_w;
			}
			return out;
		}

		/**
		 * Reports the width the item will settle at, the tween end rounded, so layout can use the
		 * final size during an animation.
		 */
		@Override
		public int GetFixW()
		{
			if(m_tween.M1IsFinish())
			{
				return m_w;
			}
			else
			{
				return (int)(m_tween.GetEnd() + 0.5f);
			}
		}

		@Override
		public int GetFixH()
		{
			return m_h;
		}
	}

	/**
	 * Load request queued with the loader: m_flag picks the sub-image path in MakeBmp, and m_res
	 * is a resource id or a file path.
	 */
	public static class LoadItem
	{
		public boolean m_flag;
		public Object m_res;

		public LoadItem(boolean flag, Object res)
		{
			m_flag = flag;
			m_res = res;
		}
	}

	/**
	 * Receives touch events with the group, its list index and the sub index from
	 * GetTouchSubIndex.
	 */
	public interface ControlCallback
	{
		void OnItemClick(MakeupItemList list, ItemInfo item, int index, int subIndex);
		void OnItemDown(MakeupItemList list, ItemInfo item, int index, int subIndex);
		void OnItemUp(MakeupItemList list, ItemInfo item, int index, int subIndex);
	}

	/**
	 * Implemented by the scrolling parent: the two OnScrollToCenter overloads scroll to an
	 * absolute x or centre a span given as x and width, GetParentScrollX(x, w) returns the scroll
	 * onDraw animates toward for that span, and the no-argument form reports the current scroll.
	 */
	public interface ParentCallback
	{
		void OnScrollToCenter(int scrollX, boolean hasAnim);
		void OnScrollToCenter(int x, int w, boolean hasAnim);
		int GetParentScrollX();
		int GetParentScrollX(int x, int w);
	}
}
