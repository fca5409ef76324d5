package com.velrivex.common.login;

import android.content.Context;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.framework.BasePage;

/**
 * The page that shows the profile kept when two accounts merge (the user's choice in the merge
 * dialog); going back closes it (the page layout does).
 */
public class MergeInformationPage extends BasePage {
	private PageDataInfo.UserInfo mUserInfo;

	public MergeInformationPage(Context context) {
		super(context);
	}

	public void setUserInfo(PageDataInfo.UserInfo info) {
		mUserInfo = info;
	}
}
