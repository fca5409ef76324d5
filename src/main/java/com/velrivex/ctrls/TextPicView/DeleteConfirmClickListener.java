/*
 * Confirm handler for deleting an image: it asks the adapter to animate removal of the stored view
 * and position, then records a tap statistic.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class DeleteConfirmClickListener implements View.OnClickListener
{
	final ImageDeleteClickListener imageDeleteListener;
	DeleteConfirmClickListener(ImageDeleteClickListener imageDeleteClickListener)
	{
		this.imageDeleteListener = imageDeleteClickListener;
	}

	@Override
	public void onClick(View v)
	{
		// Uses the adapter, view and position captured by the ImageDeleteClickListener that opened
		// the dialog.
		imageDeleteListener.adapter.animateRemove(imageDeleteListener.view, imageDeleteListener.position);
		CircleShenCeStat.trackEvent(imageDeleteListener.adapter.context, R.string.帖子发布_帖子发布页面_点击删除图片);
	}
}
