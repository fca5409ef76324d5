/*
 * Press-scale click listener for the left panel's settings item; each release calls
 * UserPrefs.isLoggedIn with the layout's context, and the layout is used only for that context.
 */
package com.velrivex.common.mainpage;

import android.view.View;

import com.velrivex.ctrls.PressScaleClickListener;
import com.garnefen.circle.UserPrefs;

class SettingsClickListener extends PressScaleClickListener
{
	// ==================== 字段 ====================

	final MainLeftFrameLayout layout;


	// ==================== 构造 ====================

	SettingsClickListener(final MainLeftFrameLayout layout)
	{
		this.layout = layout;
	}


	// ==================== 公开方法 ====================

	@Override
	public void onRelease(View v)
	{
		UserPrefs.isLoggedIn(layout.getContext());
	}
}
