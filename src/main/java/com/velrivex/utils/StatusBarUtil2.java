/*
 * Controls the status bar of an activity or dialog window: its color, its transparency,
 * placeholder views as tall as the bar, and whether its icons are dark. Dark icons are set through
 * one of two reflective window hooks or the system light-status-bar flag. detectDarkModeType
 * records which path worked in statusBarMode so that restoreStatusBarMode can undo it the same
 * way. Several setters replace the decor view's system UI flags, so the dark-icon call must come
 * after them.
 */
package com.velrivex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import cn.garmevio.communitylib.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 设置状态栏相关工具类。
 */

public class StatusBarUtil2 {

	// 1：MIUI，2：魅族，3：系统方式
	public static int statusBarMode = 3;

	/**
	 * Builds a full-width view of the bar's height in the given color and alpha. It is tagged with
	 * the fixed id from getFakeStatusBarViewId so it can be found in the layout later.
	 */
	public static TextView createFakeStatusBarView(Activity activity, @ColorInt int colorBase, float alpha) {
		TextView fakeStatusBarView = new TextView(activity);
		fakeStatusBarView.setBackgroundColor(colorBase);
		fakeStatusBarView.setAlpha(alpha);
		fakeStatusBarView.setId(getFakeStatusBarViewId());
		fakeStatusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));

		return fakeStatusBarView;
	}

	public static TextView createStatusBarPlaceholder(Context ctx) {
		if (isAboveMarshmallow()) {
			// 未设置颜色或为白色时使用深色状态栏图标
			if ((CommonUtils.getBaseWidth() == Color.TRANSPARENT ? Color.WHITE : CommonUtils.getBaseWidth()) == Color.WHITE) {
				detectDarkModeType((Activity) ctx);
			}
			return createFakeStatusBarView((Activity) ctx, CommonUtils.getBaseWidth() != Color.TRANSPARENT ? CommonUtils.getBaseWidth() : Color.WHITE, 1.0f);
		} else {
			// Below M no icon switch is tried here, so white and transparent fall back to a black
			// placeholder.
			return createFakeStatusBarView((Activity) ctx, CommonUtils.getBaseWidth() != Color.TRANSPARENT && CommonUtils.getBaseWidth() != Color.WHITE ? CommonUtils.getBaseWidth() : Color.BLACK, 1.0f);
		}
	}

	public static int getFakeStatusBarViewId() {
		return R.id.statusbarutil_fake_status_bar_view;
	}

	/**
	 * 设置状态栏颜色（Android 5.0或以上）
	 *
	 * @param activity 需要设置的activity
	 * @param color    状态栏颜色值
	 */
	public static void setStatusBarColor(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// The window must draw system bar backgrounds, or setStatusBarColor has no visible
			// effect.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}

	public static void restoreStatusBarMode(Activity activity) {
		// Uses the path recorded by the last detectDarkModeType call to return the icons to their
		// light state.
		if (statusBarMode == 1) {
			setMiuiDarkIcon(activity, false);
		} else if (statusBarMode == 2) {
			setMeizuDarkIcon(activity.getWindow(), false);
		} else if (statusBarMode == 3) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
	}

	/**
	 * 清除全屏标志
	 */
	public static void clearTranslucentFlag(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 设置状态栏透明，内容顶至状态栏
	 */
	public static void setTransparentStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setWindowStatusBarColor((Object) activity, Color.TRANSPARENT);
			if ((CommonUtils.getBaseWidth() == Color.TRANSPARENT ? Color.WHITE : CommonUtils.getBaseWidth()) == Color.WHITE) {
				// Dark icons are set after the color call because setWindowStatusBarColor
				// overwrote the system UI flags.
				detectDarkModeType(activity);
			}

			ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
			// Zero padding on the first content child lets it draw under the now transparent bar.
			mContentView.getChildAt(0).setPadding(0, 0, 0, 0);
		}
	}

	public static void setWindowStatusBarColor(Object callback, int colorResId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow2(callback);
			if (null != window) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// This replaces every system UI flag, including a light-status-bar flag set
				// earlier. Layout fullscreen plus stable lets content extend behind the bar.
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LOW_PROFILE);
				window.setStatusBarColor(colorResId);
			}
		}
	}

	/**
	 * 在Android 4.4或以上版本判定沉浸式状态栏是否适用
	 */
	public static boolean isAboveKitKat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/**
	 * 在Android 6.0或以上版本判定沉浸式状态栏是否适用
	 */
	public static boolean isAboveMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * 设置深色状态栏图标，返回所用方式：1 MIUI，2 魅族，3 系统
	 */
	public static int detectDarkModeType(Activity activity) {
		int mode;
		// Below M the two reflective hooks are tried in order before the system flag; from M on
		// only setMiuiDarkIcon is tried before it. Whichever succeeds first fixes the stored and
		// returned mode.
		if (!isAboveMarshmallow()) {
			if (setMiuiDarkIcon(activity, true)) {
				mode = 1;
			} else if (setMeizuDarkIcon(activity.getWindow(), true)) {
				mode = 2;
			} else {
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				mode = 3;
			}
		} else {
			if (setMiuiDarkIcon(activity, true)) {
				mode = 1;
			} else {
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				mode = 3;
			}
		}
		return statusBarMode = mode;
	}

	public static void setStatusBarMode(Activity activity, int mode) {
		// Works like restoreStatusBarMode but with a caller-given mode. Values other than 1, 2 and
		// 3 change nothing.
		if (mode == 1) {
			setMiuiDarkIcon(activity, false);
		} else if (mode == 2) {
			setMeizuDarkIcon(activity.getWindow(), false);
		} else if (mode == 3) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
	}

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// Before KitKat the height comes from the internal dimension by reflection; otherwise it
		// comes from the platform's status_bar_height resource.
		if (!isAboveKitKat()) {
			result = getStatusBarHeightByReflection(context);
		} else {
			//获取status_bar_height资源的ID
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 反射获取状态栏高度
	 */
	private static int getStatusBarHeightByReflection(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 设置状态栏颜色，并给内容留出状态栏高度的顶部间距
	 */
	public static void setStatusBarColorWithPadding(Activity activity, int color) {
		setWindowStatusBarColor((Object) activity, color);
		ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
		View mChildOfContent = mContentView.getChildAt(0);
		if (mChildOfContent != null) {
			// Top padding equal to the bar height keeps the content below the colored bar.
			mChildOfContent.setPadding(0, getStatusBarHeight(activity), 0, 0);
		}
		// Dark icons are requested only for exactly white on M or later, after the flags above
		// were replaced.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && color == Color.WHITE) {
			detectDarkModeType(activity);
		}
	}

	public static Window getWindow2(Object callback) {
		Window window = null;
		// Null comes back below KitKat, for a null callback, or for anything other than an
		// Activity or Dialog. setWindowStatusBarColor then does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (callback == null) {
				return null;
			}
			if (callback instanceof Activity) {
				window = ((Activity) callback).getWindow();
			} else if (callback instanceof Dialog) {
				window = ((Dialog) callback).getWindow();
			}
		}
		return window;
	}

	// 魅族：通过反射修改meizuFlags设置状态栏图标颜色
	public static boolean setMeizuDarkIcon(Window window, boolean isDarkText) {
		if (window != null) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class
						.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class
						.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// The static field gives the bit to toggle. It is OR-ed in for dark text and
				// masked out otherwise; for example, flags 0b100 with bit 0b001 become 0b101 for
				// dark text or stay 0b100 for light. The result is then written back with
				// setAttributes.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (isDarkText) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				window.setAttributes(lp);
				return true;
			} catch (Exception e) {

			}
		}
		// Missing fields or any other exception end here with false.
		return false;
	}

	// MIUI：通过反射调用setExtraFlags设置状态栏图标颜色
	public static boolean setMiuiDarkIcon(Activity activity, boolean isDarkText) {
		boolean result = false;
		Window window = activity.getWindow();
		if (window != null) {
			Class<? extends Window> clazz = window.getClass();
			try {
				int darkModeFlag = 0;
				Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				darkModeFlag = field.getInt(layoutParams);
				// setExtraFlags takes a value and a mask. Dark text passes the flag as both, and
				// light text passes 0 under the same mask, so only that bit changes.
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				if (isDarkText) {
					extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
				} else {
					extraFlagField.invoke(window, 0, darkModeFlag);
				}
				// Success is decided by the reflective call alone, so a failure in the system-flag
				// step below leaves the result true.
				result = true;

				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (isDarkText) {
							activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
						} else {
							activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
						}
					}
				} catch (Exception e) {

				}
			} catch (Exception e) {
			}
		}
		return result;
	}
}
