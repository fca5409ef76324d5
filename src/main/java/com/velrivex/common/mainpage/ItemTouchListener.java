/*
 * Feeds every touch on a navigation item into that item's gestureDetector.
 */
package com.velrivex.common.mainpage;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener
{
	// ==================== 字段 ====================

	final HomePageNavigationBar.ItemView itemView;


	// ==================== 构造 ====================

	ItemTouchListener(final HomePageNavigationBar.ItemView itemView)
	{
		this.itemView = itemView;
	}


	// ==================== 公开方法 ====================

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Because the detector's result is returned, the item's own touch and click handling still
		// runs for any event the detector does not consume.
		return itemView.gestureDetector.onTouchEvent(event);
	}
}
