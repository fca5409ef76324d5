/*
 * Press-scale click listener for one left-panel item: on release it passes the item's type to
 * MainLeftFrameLayout.handleItemType.
 */
package com.velrivex.common.mainpage;

import android.view.View;

import com.velrivex.ctrls.PressScaleClickListener;

class LeftItemClickListener extends PressScaleClickListener
{
	// ==================== 字段 ====================

	final MainLeftFrameLayout layout;
	/**
	 * The type is read at each release, not copied when the listener is built.
	 */
	final LeftItem.LeftItemData item;


	// ==================== 构造 ====================

	LeftItemClickListener(final MainLeftFrameLayout layout, final LeftItem.LeftItemData item)
	{
		this.layout = layout;
		this.item = item;
	}


	// ==================== 公开方法 ====================

	@Override
	public void onRelease(View v)
	{
		layout.handleItemType(item.type);
	}
}
