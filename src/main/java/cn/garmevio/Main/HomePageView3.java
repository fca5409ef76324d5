package cn.garmevio.Main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import tian.utils.MyBitmapFactoryV2;

/**
 * The oldest home's two screens side by side. The first holds the camera (256), beautify (512),
 * puzzles (1024), decoration (2048), VIP (4096) and more (131072) entries and the campaign logos
 * (16 at the bottom, 32 at the top, shown once they have a picture); the second the banners (64 top
 * left, 8192 print, 65536 the big circle), the material centre (16384) and the recommended apps
 * (32768). A drag or the arrow (262144) slides to the other screen; a tap on an entry tells the
 * callback its id. SetItem gives an entry its picture (a file, a resource or a Bitmap; id + 1 its
 * pressed picture); an entry without one shows its plain shape and name.
 */
public class HomePageView3 extends FrameLayout
{
	public interface Callback
	{
		void OnDown(float x, float y);

		void OnClick(int btn);

		void CurrentPageIndex(int idx);
	}

	protected static final int ARROW = 262144;
	/** Each entry: id, screen, centre x and y in thousandths of the screen, size (xhdpi), colour. */
	protected static final int[][] ITEMS = {
		{256, 0, 500, 420, 360, 0xff519816}, {512, 0, 220, 700, 180, 0xfff5a623}, {1024, 0, 500, 700, 180, 0xff26a69a},
		{2048, 0, 780, 700, 180, 0xffab47bc}, {4096, 0, 150, 900, 120, 0xffec407a}, {131072, 0, 850, 900, 120, 0xff8e8e8e},
		{16, 0, 160, 120, 180, 0xffffca28}, {32, 0, 840, 120, 180, 0xffffca28}, {ARROW, 0, 940, 500, 80, 0xffbdbdbd},
		{64, 1, 250, 180, 240, 0xff7e57c2}, {8192, 1, 250, 480, 240, 0xff26a69a}, {16384, 1, 750, 480, 200, 0xff5c6bc0},
		{32768, 1, 750, 180, 200, 0xff43a047}, {65536, 1, 500, 780, 360, 0xffffca28}, {ARROW, 1, 60, 500, 80, 0xffbdbdbd}};
	protected static final String[] LABELS = {"拍照", "美化", "拼图", "装饰", "VIP", "更多", "", "", ">", "", "冲印", "素材中心", "精彩推荐", "推荐", "<"};

	protected Callback m_cb;
	protected FrameLayout m_pages;
	protected FrameLayout[] m_page = new FrameLayout[2];
	protected SparseArray<TextView> m_items = new SparseArray<>();
	protected SparseArray<Object[]> m_pics = new SparseArray<>();
	protected int m_index;
	protected float m_downX;
	protected boolean m_dragging;
	protected int m_touchSlop;

	public HomePageView3(Activity context, Callback cb)
	{
		super(context);
		ShareData.InitData(context);
		m_cb = cb;
		m_touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		int w = ShareData.m_screenWidth;
		int h = ShareData.m_screenHeight;
		m_pages = new FrameLayout(context);
		addView(m_pages, new LayoutParams(w * 2, LayoutParams.MATCH_PARENT));
		for(int i = 0; i < 2; i++)
		{
			m_page[i] = new FrameLayout(context);
			LayoutParams fl = new LayoutParams(w, LayoutParams.MATCH_PARENT);
			fl.leftMargin = w * i;
			m_pages.addView(m_page[i], fl);
		}
		for(int i = 0; i < Items().length; i++)
		{
			final int[] item = Items()[i];
			int size = ShareData.PxToDpi_xhdpi(item[4]);
			TextView v = new TextView(context);
			v.setGravity(Gravity.CENTER);
			v.setTextColor(0xffffffff);
			v.setText(Labels()[i]);
			LayoutParams fl = new LayoutParams(size, size);
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			fl.leftMargin = w * item[2] / 1000 - size / 2;
			fl.topMargin = h * item[3] / 1000 - size / 2;
			m_page[item[1]].addView(v, fl);
			v.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if(item[0] == ARROW)
					{
						OnArrow();
					}
					else if(m_cb != null)
					{
						m_cb.OnClick(item[0]);
					}
				}
			});
			if(item[0] != ARROW)
			{
				m_items.put(item[0], v);
			}
			ShowItem(item[0], v, item[5]);
		}
	}

	/** The entries (ITEMS' form) and their names: a version of the home that lays out others gives its own. */
	protected int[][] Items()
	{
		return ITEMS;
	}

	protected String[] Labels()
	{
		return LABELS;
	}

	/** The screens fade in. */
	public void StartAnim()
	{
		m_pages.setAlpha(0f);
		m_pages.animate().alpha(1f).setDuration(500);
	}

	/** Slides to the other screen. */
	public void OnArrow()
	{
		SetPage(1 - m_index, true);
	}

	public void FinishDragAnim()
	{
		m_pages.animate().cancel();
		m_pages.setTranslationX(-m_index * ShareData.m_screenWidth);
	}

	public void FinishAllAnim()
	{
		FinishDragAnim();
		m_pages.setAlpha(1f);
	}

	public int GetCurrentPageIndex()
	{
		return m_index;
	}

	/** The screen as it shows, drawn into bmp (made when null). */
	public Bitmap GetShowBmp(Bitmap bmp)
	{
		if(bmp == null)
		{
			bmp = Bitmap.createBitmap(ShareData.m_screenWidth, ShareData.m_screenHeight, Bitmap.Config.ARGB_8888);
		}
		bmp.eraseColor(0);
		draw(new Canvas(bmp));
		return bmp;
	}

	public void SetItem(int id, Object res)
	{
		boolean over = m_items.get(id) == null;
		int key = over ? id - 1 : id;
		TextView v = m_items.get(key);
		if(v == null)
		{
			return;
		}
		Object[] pics = m_pics.get(key);
		if(pics == null)
		{
			pics = new Object[2];
			m_pics.put(key, pics);
		}
		pics[over ? 1 : 0] = res == null ? null : res instanceof Bitmap ? res : MyBitmapFactoryV2.MyDecodeImage(getContext(), res, 0, -1, v.getLayoutParams().width, -1);
		for(int[] item : Items())
		{
			if(item[0] == key)
			{
				ShowItem(key, v, item[5]);
			}
		}
	}

	/** The entry's picture (pressed: its pressed picture), else its plain shape and name. */
	protected void ShowItem(int id, TextView v, int color)
	{
		Object[] pics = m_pics.get(id);
		Bitmap out = pics != null ? (Bitmap)pics[0] : null;
		Bitmap over = pics != null ? (Bitmap)pics[1] : null;
		StateListDrawable states = new StateListDrawable();
		if(out != null)
		{
			states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(getResources(), over != null ? over : out));
			states.addState(new int[]{}, new BitmapDrawable(getResources(), out));
		}
		else
		{
			states.addState(new int[]{android.R.attr.state_pressed}, Shape(color & 0xffbfbfbf));
			states.addState(new int[]{}, Shape(color));
		}
		v.setBackground(states);
		v.setTextColor(out != null ? 0 : 0xffffffff);
		// The campaign logos show only with their picture.
		v.setVisibility((id == 16 || id == 32) && out == null ? GONE : VISIBLE);
	}

	protected static Drawable Shape(int color)
	{
		GradientDrawable d = new GradientDrawable();
		d.setShape(GradientDrawable.OVAL);
		d.setColor(color);
		return d;
	}

	protected void SetPage(int index, boolean anim)
	{
		boolean changed = index != m_index;
		m_index = index;
		float x = -index * ShareData.m_screenWidth;
		if(anim)
		{
			m_pages.animate().translationX(x).setDuration(300);
		}
		else
		{
			m_pages.setTranslationX(x);
		}
		if(changed && m_cb != null)
		{
			m_cb.CurrentPageIndex(index);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if(ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			m_downX = ev.getX();
			m_dragging = false;
			if(m_cb != null)
			{
				m_cb.OnDown(ev.getX(), ev.getY());
			}
		}
		else if(ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - m_downX) > m_touchSlop)
		{
			m_dragging = true;
		}
		return m_dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		float dx = ev.getX() - m_downX;
		int w = ShareData.m_screenWidth;
		switch(ev.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				m_pages.setTranslationX(Math.max(-w, Math.min(0, -m_index * w + dx)));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				SetPage(dx < -w / 4f ? 1 : dx > w / 4f ? 0 : m_index, true);
				break;
		}
		return true;
	}

	/** Stops the animations and lets go of the pictures and the callback. */
	public void ClearAll()
	{
		m_cb = null;
		m_pages.animate().cancel();
		for(int i = 0; i < m_items.size(); i++)
		{
			m_items.valueAt(i).setBackground(null);
		}
		m_pics.clear();
	}
}
