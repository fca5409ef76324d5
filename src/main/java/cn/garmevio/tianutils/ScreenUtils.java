package cn.garmevio.tianutils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen size and the scaling of design sizes to it. The layouts of the app are drawn for a
 * 720 x 1280 screen: a size in those units is scaled by the screen width over 720 (the other
 * bases are named by their method). Every field is filled by init; until then they come from the
 * system display metrics.
 */
public class ScreenUtils
{
	/**
	 * Makes the status bar of the context's activity translucent, the page drawing under it
	 * (VideoPreviewActivity). A context that is no activity is left as it is.
	 */
	public static void setTranslucent(Context context)
	{
		if(context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public static final int BASE_WIDTH = 720;
	public static final int BASE_HEIGHT = 1280;

	/** A screen of ratio 16:9 or wider; longer screens are TYPE_LONG. */
	public static final int TYPE_16_9 = 0;
	public static final int TYPE_LONG = 1;
	public static final int referenceType = TYPE_16_9;
	public static int screenType = TYPE_16_9;

	/** Size of the app's window (the screen less the navigation bar). */
	public static int screenWidth;
	public static int screenHeight;
	public static int screenW;
	public static int screenH;
	public static int sScreenW;
	public static int sScreenH;
	public static int width;
	public static int height;
	public static int displayWidth;
	public static int displayHeight;
	public static int displayW;
	public static int m_screenWidth;
	/** Size of the whole display, system bars included. */
	public static int realWidth;
	public static int realHeight;
	public static int realScreenW;
	public static int realScreenH;
	public static int sRealScreenH;
	public static int fullWidth;
	public static int fullHeight;
	/** Largest preview frame (the window) and the smaller side of the screen. */
	public static int frameMaxWidth;
	public static int frameMaxHeight;
	public static int minScreenSize;
	/** Width over height. */
	public static float screenRatio;
	/** Screen width over the 720 base; density is the display density. */
	public static float scale;
	public static float density;

	public static int statusBarHeight;
	public static int navBarHeight;
	public static boolean hasNavBar;
	public static boolean hasStatusBar = true;
	/** Notch: the top inset of a cut-out display, which the status bar covers. */
	public static boolean notchSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
	public static boolean hasNotch;
	public static int notchHeight;
	public static boolean hasTopInset;
	public static boolean hasTopOffset;
	public static boolean hasStatusBarInset;
	public static int topInset;
	public static int topInsetHeight;
	public static int topOffset;

	/** Whether pages lay themselves out under a translucent status bar (from API 19). */
	public static boolean immersive = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	public static boolean immersiveMode = immersive;
	public static boolean immersiveStatusBar = immersive;
	public static boolean isImmersive = immersive;
	public static boolean translucentStatusBar = immersive;
	public static boolean statusBarTranslucent = immersive;
	public static boolean isTranslucentStatus = immersive;
	public static boolean isTranslucentStatusBar = immersive;
	public static boolean isStatusBarTranslucent = immersive;
	public static boolean isFullScreen = immersive;
	public static boolean fullScreen = immersive;

	static
	{
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		setSize(dm.widthPixels, dm.heightPixels, dm.widthPixels, dm.heightPixels, dm.density);
	}

	public static void init(Context context)
	{
		init(context, false);
	}

	/**
	 * Reads the window and display sizes of the context. The window is taken in portrait: its
	 * shorter side is the width.
	 */
	public static void init(Context context, boolean force)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		int rw = w;
		int rh = h;
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		if(wm != null)
		{
			Display display = wm.getDefaultDisplay();
			DisplayMetrics real = new DisplayMetrics();
			display.getRealMetrics(real);
			rw = real.widthPixels;
			rh = real.heightPixels;
		}
		if(w > h)
		{
			int t = w; w = h; h = t;
			t = rw; rw = rh; rh = t;
		}
		setSize(w, h, rw, rh, dm.density);
		statusBarHeight = getStatusBarHeight(context);
		navBarHeight = rh - h;
		hasNavBar = navBarHeight > 0 && !ViewConfiguration.get(context).hasPermanentMenuKey();
		if(context instanceof Activity && notchSupport)
		{
			hasNotch = hasNotch((Activity)context);
		}
		notchHeight = hasNotch ? statusBarHeight : 0;
		topInset = statusBarHeight;
		topInsetHeight = statusBarHeight;
		hasTopInset = immersive;
		hasTopOffset = immersive;
		hasStatusBarInset = immersive;
		topOffset = immersive ? statusBarHeight : 0;
	}

	private static void setSize(int w, int h, int rw, int rh, float dens)
	{
		screenWidth = screenW = sScreenW = width = displayWidth = displayW = m_screenWidth = w;
		screenHeight = screenH = sScreenH = height = displayHeight = h;
		realWidth = realScreenW = fullWidth = rw;
		realHeight = realScreenH = sRealScreenH = fullHeight = rh;
		frameMaxWidth = w;
		frameMaxHeight = h;
		minScreenSize = Math.min(w, h);
		screenRatio = h > 0 ? (float)w / h : 0;
		screenType = (long)h * 9 <= (long)w * 16 ? TYPE_16_9 : TYPE_LONG;
		scale = w / (float)BASE_WIDTH;
		density = dens;
	}

	public static void init(Activity activity)
	{
		init((Context)activity, false);
	}

	public static void initScreen(Context context)
	{
		init(context, false);
	}

	public static void initScreen(Activity activity)
	{
		init((Context)activity, false);
	}

	public static void initScreenInfo(Context context)
	{
		init(context, false);
	}

	public static void initScreenInfo(Activity activity)
	{
		init((Context)activity, false);
	}

	public static void updateScreenSize(Activity activity, boolean force)
	{
		init(activity, force);
	}

	public static int getScreenW()
	{
		return screenWidth;
	}

	public static int getScreenWidth()
	{
		return screenWidth;
	}

	public static int getScreenHeight()
	{
		return screenHeight;
	}

	/** A size of the 720-wide design scaled to the screen width. */
	public static int scaleSize(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	private static int byWidth(int size, int base)
	{
		return (int)(size * screenWidth / (float)base + 0.5f);
	}

	private static int byHeight(int size, int base)
	{
		return (int)(size * screenHeight / (float)base + 0.5f);
	}

	public static int scale(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int getRealPixel(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int dp(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int toPx(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int scalePx(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int toPixel(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int px(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int toPixels(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int getRealPx(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int toDisplayPx(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int getPx(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int scaleSizeAlt(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int scaleToScreen(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int scaleWidth(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int toRealPixel(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int toRealPx(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int scalePixel(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int toScaledPixels(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int toScaledPx(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int scaleRadius(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int scaleDimen(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int scaleDimension(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int scaleWidthPx(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int scaleByWidth(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int toPixelByWidth(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int scaleSizeByDensity(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int scaleStrokeWidth(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	public static int PxToDpi_xhdpi(int size)
	{
		return byWidth(size, BASE_WIDTH);
	}

	/** A size of a 750-wide design. */
	public static int FilterHeight_750(int size)
	{
		return byWidth(size, 750);
	}

	/** A size of a 480-wide (hdpi) design. */
	public static int scaleSizeHd(int size)
	{
		return byWidth(size, 480);
	}

	/** A size of a 320-wide (mdpi) design. */
	public static int getRealPixelMdpi(int size)
	{
		return byWidth(size, 320);
	}

	/** A size of a 1080-wide design. */
	public static int toPxLarge(int size)
	{
		return byWidth(size, 1080);
	}

	/** A size of the 1280-high design scaled to the screen height. */
	public static int scaleHeight(int size)
	{
		return byHeight(size, BASE_HEIGHT);
	}

	public static int scaleVertical(int size)
	{
		return byHeight(size, BASE_HEIGHT);
	}

	public static int scaleByHeight(int size)
	{
		return byHeight(size, BASE_HEIGHT);
	}

	/** Density-independent pixels to pixels. */
	public static int dpToPx(int dp)
	{
		return (int)(dp * density + 0.5f);
	}

	public static int toDensityPixel(int dp)
	{
		return (int)(dp * density + 0.5f);
	}

	public static int getStatusBarHeight(Context context)
	{
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static int getNavigationBarHeight(Context context)
	{
		Resources res = context.getResources();
		int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static int getNavigationBarHeight(Activity activity)
	{
		return getNavigationBarHeight((Context)activity);
	}

	/** Height the navigation bar takes from the display, 0 when the device has none. */
	public static int getBottomBarHeight(Context context)
	{
		init(context);
		return hasNavBar ? navBarHeight : 0;
	}

	public static int getExtraHeight(Context context)
	{
		return getBottomBarHeight(context);
	}

	/** Whether the activity's window has a display cut-out at the top. */
	public static boolean hasNotch(Activity activity)
	{
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
		View decor = activity.getWindow().getDecorView();
		android.view.WindowInsets insets = decor.getRootWindowInsets();
		return insets != null && insets.getDisplayCutout() != null;
	}

	/** Lays the activity out under a transparent status bar, with light (0) or dark (1) icons. */
	public static void setStatusBarStyle(Context context, int style)
	{
		if(!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
		Window window = ((Activity)context).getWindow();
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		if(style != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(0);
		window.getDecorView().setSystemUiVisibility(flags);
	}

	public static void setSystemUiFlags(Context context, int style)
	{
		setStatusBarStyle(context, style);
	}

	public static void setSystemUiMode(Context context, int style)
	{
		setStatusBarStyle(context, style);
	}

	public static void applyImmersive(Activity activity, int style)
	{
		setStatusBarStyle(activity, style);
	}

	/**
	 * Shows (show) or hides the status bar of the context's activity. Answers the system UI visibility
	 * that stood before the change, which a caller keeps from its first hide and hands back as restore
	 * when the bar shows again (-1: nothing kept, the plain visible state). visible repeats show in
	 * every caller; immersive keeps a hidden bar hidden until the user swipes it in.
	 */
	public static int changeSystemUiVisibility(Context context, boolean show, int restore, boolean visible, boolean immersive)
	{
		if(!(context instanceof Activity))
		{
			return restore;
		}
		View decor = ((Activity)context).getWindow().getDecorView();
		int old = decor.getSystemUiVisibility();
		if(show && visible)
		{
			decor.setSystemUiVisibility(restore != -1 ? restore : View.SYSTEM_UI_FLAG_VISIBLE);
		}
		else
		{
			int flags = old | View.SYSTEM_UI_FLAG_FULLSCREEN;
			if(immersive)
			{
				flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			decor.setSystemUiVisibility(flags);
		}
		return old;
	}

	/** Hides (true) or shows the status bar of the activity. */
	public static void setFullScreen(Activity activity, boolean full)
	{
		Window window = activity.getWindow();
		if(full)
		{
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setStatusBarStyle(activity, 0);
		}
	}
}
