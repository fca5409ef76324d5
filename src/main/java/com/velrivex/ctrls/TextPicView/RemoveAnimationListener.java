/*
 * Finishes an animated item removal: when the animation ends it drops the item at the stored
 * position, lets the adapter merge items, and reports that no edit field is selected.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.animation.Animation;

class RemoveAnimationListener implements Animation.AnimationListener
{
	final FullTextAdapter adapter;
	final int position;

	RemoveAnimationListener(FullTextAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Removal waits for the animation end, so the view stays in the list while it animates.
		adapter.items.remove(position);
		adapter.mergeItems();
		// 更新当前焦点
		if(adapter.listener != null)
		{
			adapter.listener.onEditSelected(null, 0);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}
}
