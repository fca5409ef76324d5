/*
 * Gesture callback for a navigation bar item: a double tap sends the id of the bar's currently
 * checked view to the bar's double-click listener, whichever item was actually tapped.
 */
package com.velrivex.common.mainpage;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ItemDoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
	// ==================== 字段 ====================

	final HomePageNavigationBar.ItemView itemView;


	// ==================== 构造 ====================

	ItemDoubleTapListener(final HomePageNavigationBar.ItemView itemView)
	{
		this.itemView = itemView;
	}


	// ==================== 公开方法 ====================

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		// 将双击事件通知给当前选中项
		final int childCount = itemView.navigationBar.tabContainer.getChildCount();
		for(int i = 0; i < childCount; i++)
		{
			final View child = itemView.navigationBar.tabContainer.getChildAt(i);
			// The callback fires only when checkedView is one of the container's children; with no
			// checked view, nothing is reported.
			if(itemView.navigationBar.checkedView == child)
			{
				if(itemView.navigationBar.doubleClickListener != null)
				{
					itemView.navigationBar.doubleClickListener.onDoubleClick(itemView.navigationBar.checkedView.getId());
				}
			}
		}
		// Returning true marks the double tap as handled.
		return true;
	}
}
