package com.garnefen.circle;

import android.content.Context;
import android.graphics.Color;

import com.velrivex.framework.BasePage;

/**
 * The welcome screen that CommunityLayout shows over everything at the start (id 1280189) and
 * closes after a while.
 */
public class WelcomePage extends BasePage {
	public WelcomePage(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
	}

	/** Before closing, the page takes the background that stays behind it. */
	public void setSurfaceBgk() {
		setBackgroundColor(Color.TRANSPARENT);
	}

	public void closePage() {
		if (CommunityLayout.main != null) {
			CommunityLayout.main.closePopupPage(this);
		}
	}
}
