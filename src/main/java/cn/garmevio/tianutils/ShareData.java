package cn.garmevio.tianutils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Screen data shared by the pages: the window size, the whole display size and the scaling of
 * the design sizes (drawn for an hdpi 480, xhdpi 720 or xxhdpi 1080 wide screen) to this screen.
 * InitData fills the fields; until then they come from the system display metrics.
 */
public class ShareData
{
	/** Window size in portrait (the display less the navigation bar). */
	public static int m_screenWidth;
	public static int m_screenHeight;
	/** The whole display, system bars included. */
	public static int m_screenRealWidth;
	public static int m_screenRealHeight;
	/** Display density: pixels per dp. */
	public static float m_resScale = 1f;
	public static int m_realStatusBarHeight;
	public static boolean m_HasNotch;

	static
	{
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		m_screenWidth = m_screenRealWidth = Math.min(dm.widthPixels, dm.heightPixels);
		m_screenHeight = m_screenRealHeight = Math.max(dm.widthPixels, dm.heightPixels);
		m_resScale = dm.density;
	}

	public static void InitData(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		DisplayMetrics real = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		if(wm != null)
		{
			wm.getDefaultDisplay().getRealMetrics(real);
		}
		else
		{
			real.setTo(dm);
		}
		int rw = real.widthPixels;
		int rh = real.heightPixels;
		if(w > h)
		{
			int t = w; w = h; h = t;
			t = rw; rw = rh; rh = t;
		}
		m_screenWidth = w;
		m_screenHeight = h;
		m_screenRealWidth = rw;
		m_screenRealHeight = rh;
		m_resScale = dm.density;
		m_realStatusBarHeight = GetStatusBarHeight(context);
		if(context instanceof Activity)
		{
			m_HasNotch = ScreenUtils.notchSupport && ScreenUtils.hasNotch((Activity)context);
		}
	}

	public static void InitData(Activity activity)
	{
		InitData((Context)activity);
	}

	public static int getScreenW()
	{
		return m_screenWidth;
	}

	public static int getScreenH()
	{
		return m_screenHeight;
	}

	/** A size of the 720-wide (xhdpi) design on this screen. */
	public static int PxToDpi_xhdpi(int size)
	{
		return (int)(size * m_screenWidth / 720f + 0.5f);
	}

	/** A size of the 480-wide (hdpi) design on this screen. */
	public static int PxToDpi_hdpi(int size)
	{
		return (int)(size * m_screenWidth / 480f + 0.5f);
	}

	public static int PxToDpi(int size)
	{
		return PxToDpi_hdpi(size);
	}

	/** A size of the 1080-wide (xxhdpi) design on this screen. */
	public static int PxToDpi_xxhdpi(int size)
	{
		return (int)(size * m_screenWidth / 1080f + 0.5f);
	}

	/** A size of the 720p design, scaled by the whole display's width. */
	public static int getRealPixel_720P(int size)
	{
		return (int)(size * m_screenRealWidth / 720f + 0.5f);
	}

	public static int GetStatusBarHeight(Context context)
	{
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/** Status bar height as the window shows it: the top of its visible frame. */
	public static int GetStatusBarHeight2(Activity activity)
	{
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top > 0 ? frame.top : GetStatusBarHeight(activity);
	}

	/** Whether the device has a hardware menu key, and so no navigation keys on screen. */
	public static boolean hasPhysicalKey(Context context)
	{
		return ViewConfiguration.get(context).hasPermanentMenuKey();
	}

	public static int getNavigationBarHeight(Context context)
	{
		if(hasPhysicalKey(context)) return 0;
		Resources res = context.getResources();
		int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/** Height that the navigation keys take from the display now: the display less the window. */
	public static int getCurrentVirtualKeyHeight(Activity activity)
	{
		DisplayMetrics real = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int h = Math.max(real.heightPixels, real.widthPixels) - Math.max(dm.heightPixels, dm.widthPixels);
		return h > 0 ? h : 0;
	}

	public static int getVirtualKeyHeight(Context context)
	{
		if(context instanceof Activity) return getCurrentVirtualKeyHeight((Activity)context);
		return m_screenRealHeight - m_screenHeight;
	}
}
