/*
 * Caps an ActSignUpView's laid-out content height at ScreenUtils.scaleSize(600). For example, with
 * a 900-pixel cap, content 1100 pixels tall gets height 900.
 */
package cn.garmevio.business;

import android.view.ViewGroup;

import cn.garmevio.tianutils.ScreenUtils;

class SignUpHeightLimiter implements Runnable
{
	final ActSignUpView view;

	SignUpHeightLimiter(ActSignUpView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		if (view.contentView.getHeight() > ScreenUtils.scaleSize(600))
		{
			ViewGroup.LayoutParams lp = view.contentView.getLayoutParams();
			if (lp != null)
			{
				lp.height = ScreenUtils.scaleSize(600);
				view.contentView.setLayoutParams(lp);
			}
		}
	}
}
