/*
 * Click listener bound to one ADShowFr instance, kept in a final field for its lifetime.
 */
package cn.garmevio.makeup;

import android.view.View;

/**
 * 广告展示页 点击监听器（不做处理）
 */
class ADShowClickListener implements View.OnClickListener
{

	final ADShowFr fragment;

	ADShowClickListener(ADShowFr adShowFr)
	{
		fragment = adShowFr;
	}

	@Override
	public void onClick(View v)
	{

	}
}
