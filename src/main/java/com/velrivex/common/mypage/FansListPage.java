package com.velrivex.common.mypage;

import android.content.Context;

import com.garnefen.circle.CommunityLayout;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.framework.BasePage;

/**
 * Page 1280143 (the fans list) of the page version. The list itself is FansActivity (the
 * activity under the same id, showing the login user's fans): setData opens it and closes this
 * page.
 */
public class FansListPage extends BasePage {

	public FansListPage(Context context) {
		super(context);
	}

	public void setData(String userId) {
		setData(userId, false);
	}

	public void setData(String userId, boolean fromChatList) {
		ActivityLoader.startActivity(getContext(), "1280143", null);
		if (CommunityLayout.main != null) {
			CommunityLayout.main.closePopupPageNoAnim(this);
		}
	}
}
