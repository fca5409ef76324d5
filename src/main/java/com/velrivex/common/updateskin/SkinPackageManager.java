package com.velrivex.common.updateskin;

import android.content.Context;
import android.widget.ImageView;

/**
 * The community's skin packages; CommunityLayout makes the one instance at its start.
 */
public class SkinPackageManager {
	private static SkinPackageManager sInstance;
	private final Context mContext;

	private SkinPackageManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized SkinPackageManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SkinPackageManager(context);
		}
		return sInstance;
	}

	/**
	 * Shows the drawable resId in view: no skin package is installed, so it is the app's own.
	 */
	public void setDrawable(ImageView view, int resId) {
		if (view != null) {
			view.setImageResource(resId);
		}
	}
}
