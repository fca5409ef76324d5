/*
 * Maps clicks on the fragment's two top images to selection indices for the fragment's listener:
 * the right image gives 1 and the left image gives 2.
 */
package cn.garmevio.makeup;

import android.view.View;

/**
 * 广告展示页 标签点击监听器
 */
class ADShowTabClickListener implements View.OnClickListener
{
	final ADShowFr fragment;

	ADShowTabClickListener(ADShowFr adShowFr)
	{
		fragment = adShowFr;
	}

	@Override
	public void onClick(View v)
	{
		// With no listener set, clicks on either image are ignored.
		if(fragment.listener != null)
		{
			if(v == fragment.topRightImage)
			{
				fragment.listener.onSelected(1);
			} else if(v == fragment.topLeftImage)
			{
				fragment.listener.onSelected(2);
			}
		}
	}
}
