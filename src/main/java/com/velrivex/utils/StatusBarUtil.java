package com.velrivex.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

/**
 * The status bar calls of the community pages, in the names that PageLayout and CommunityLayout
 * use; the work is done by StatusBarUtil2.
 */
public class StatusBarUtil {

	/** Whether the page draws its own status bar view (Android 4.4 or above). */
	public static boolean confirmFourUp() {
		return StatusBarUtil2.isAboveKitKat();
	}

	public static TextView createView(Activity activity, int color, int alpha) {
		return StatusBarUtil2.createFakeStatusBarView(activity, color, alpha);
	}

	public static int getId() {
		return StatusBarUtil2.getFakeStatusBarViewId();
	}

	public static int getStatusBarHeight(Context context) {
		return StatusBarUtil2.getStatusBarHeight(context);
	}

	public static void setStatusBarColor1(Context context, int color) {
		StatusBarUtil2.setWindowStatusBarColor(context, color);
	}

	/** Dark status bar icons; returns the way used (1 MIUI, 2 Meizu, 3 system). */
	public static int setStatusBarUpperM(Activity activity) {
		return StatusBarUtil2.detectDarkModeType(activity);
	}

	/** Back to light icons in the way that setStatusBarUpperM returned. */
	public static void StatusBarDarkMode(Activity activity, int mode) {
		StatusBarUtil2.setStatusBarMode(activity, mode);
	}

	public static void quitFullScreen(Activity activity) {
		StatusBarUtil2.clearTranslucentFlag(activity);
	}
}
