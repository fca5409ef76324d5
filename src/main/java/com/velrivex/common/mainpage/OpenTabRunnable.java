package com.velrivex.common.mainpage;

import android.text.TextUtils;

import com.garnefen.circle.DeepLink;

class OpenTabRunnable implements Runnable {
	final CommunityMainPage act;
	final String dl;
	OpenTabRunnable(CommunityMainPage act, String dl) {
		this.act = act;
		this.dl = dl;
	}

	@Override
	public void run() {
		DeepLink deepLink = new DeepLink(this.dl);
		String openTabIndex = deepLink.queryParams.get("open_tab_key");
		if (TextUtils.isEmpty(openTabIndex)) {
			openTabIndex = "0";
		}
		int tabIndex = 0;
		try {
			tabIndex = Integer.valueOf(openTabIndex);
		} catch (Exception e) {

		}
		act.mainFragment.switchTab(tabIndex, null);
	}
}
