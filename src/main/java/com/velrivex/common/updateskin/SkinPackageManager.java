package com.velrivex.common.updateskin;

import android.content.Context;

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
}
