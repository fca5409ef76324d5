package cn.garmevio.business;

import android.view.ViewGroup;

import cn.garmevio.tianutils.ScreenUtils;

/**
 * Caps the ActSignUpView content height at 600 scaled units; it must run after layout.
 */
class SignUpView2HeightLimiter implements Runnable
{
	final ActSignUpView view;

	SignUpView2HeightLimiter(ActSignUpView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		// Shorter content keeps its own height.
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
