package cn.garmevio.slim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The slim page's entrance: once the picture has come in, the stretch tool (mode 4) is set.
 */
class SlimPageCallback extends AnimatorListenerAdapter
{
	final SlimPage page;

	SlimPageCallback(SlimPage page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.post(new SetModeRunnable(this));
	}
}
