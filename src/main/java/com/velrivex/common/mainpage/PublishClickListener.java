/*
 * Handles the publish button: it records a click statistic, checks login, pauses the current tab's
 * fragment and shows an entry popup over the fragment's view. Circle type 4 gets a
 * FunctionEntryPopup and skips the login check; other types get a PublishEntryPopup. The popup's
 * result goes to PermissionResultListener and its dismissal to PublishPopupDismissListener, which
 * resumes the paused tab.
 */
package com.velrivex.common.mainpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.entrypage.FunctionEntryPopup;
import com.velrivex.common.entrypage.PublishEntryPopup;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.CircleLoginFacade;
import com.garnefen.circle.UserPrefs;

class PublishClickListener implements View.OnClickListener
{
	// ==================== 字段 ====================

	final MainFragment fragment;


	// ==================== 构造方法 ====================

	PublishClickListener(final MainFragment fragment)
	{
		this.fragment = fragment;
	}


	// ==================== 公开方法 ====================

	@Override
	public void onClick(View v)
	{
		// Tracked before the login check, so clicks that fail login are counted too.
		CircleShenCeStat.trackClick(fragment.getContext(), R.string.底部table栏_所在页面_点击发布, R.string.页面_遇见_遇见页面);
		//登录状态判断
		if(CircleConfig.circleType == 4 || CircleLoginFacade.checkLoginById(fragment.getContext(), R.integer.好朋友_发布照片_右上角icon))
		{
			// Paused here and resumed when the popup is dismissed; both calls pick the fragment by
			// currentTab as it stands at that call.
			fragment.fragments[fragment.currentTab].onPause();
			//弹出菜单
			if(CircleConfig.circleType == 4)
			{
				if(UserPrefs.shouldShowGuide(fragment.getContext(), "interphoto_tips"))
				{
					UserPrefs.markGuideShown(fragment.getContext(), "interphoto_tips");
					fragment.hideInterphotoTips();
				}
				fragment.entryDialog = new FunctionEntryPopup(fragment.getContext());
				fragment.updateEntryBackground();
				fragment.entryDialog.setOpenFunctionListener(fragment.callback);
			}
			else
			{
				fragment.entryDialog = new PublishEntryPopup(fragment.getContext());
			}
			fragment.entryDialog.setFragment(fragment);
			fragment.entryDialog.setResultListener(new PermissionResultListener(PublishClickListener.this));
			fragment.entryDialog.setDismissCallback(new PublishPopupDismissListener(PublishClickListener.this));
			fragment.entryDialog.show(fragment.getView());
		}
	}
}
