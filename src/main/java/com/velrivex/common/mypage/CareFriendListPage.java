package com.velrivex.common.mypage;

import android.content.Context;

import com.garnefen.circle.CommunityLayout;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.framework.BasePage;

import java.util.HashMap;

/**
 * Page 1280140 (the followed-users list) of the page version. The list itself is
 * FollowListActivity (the activity under the same id): setData hands the user id on to it and
 * closes this page.
 */
public class CareFriendListPage extends BasePage {

	public CareFriendListPage(Context context) {
		super(context);
	}

	public void setData(String userId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", userId);
		ActivityLoader.startActivity(getContext(), "1280140", params);
		if (CommunityLayout.main != null) {
			CommunityLayout.main.closePopupPageNoAnim(this);
		}
	}
}
