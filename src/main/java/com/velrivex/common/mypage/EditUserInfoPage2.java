package com.velrivex.common.mypage;

import android.content.Context;

import com.garnefen.circle.CommunityLayout;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.framework.BasePage;

/**
 * Page 1280138 (editing the login user's profile) of the page version. The editor itself is
 * MineEditActivity (the activity under the same id), which loads the login user's info:
 * setData/setMyInfo open it and close this page.
 */
public class EditUserInfoPage2 extends BasePage {

	public EditUserInfoPage2(Context context) {
		super(context);
	}

	public void setData() {
		ActivityLoader.startActivity(getContext(), "1280138", null);
		if (CommunityLayout.main != null) {
			CommunityLayout.main.closePopupPageNoAnim(this);
		}
	}

	public void setMyInfo(MyInfo info) {
		setData();
	}
}
