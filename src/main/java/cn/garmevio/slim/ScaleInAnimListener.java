/*
 * Marks the page busy while its animation runs. When it ends, the primary icon pops in by scaling
 * from 0 to 1 over 100 ms, and the secondary icon does the same only when the config holds more
 * than one face.
 */
package cn.garmevio.slim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.garmevio.makeup2.MakeupConfig;

class ScaleInAnimListener extends AnimatorListenerAdapter
{
	final SlimPage page;

	ScaleInAnimListener(SlimPage page)
	{
		this.page = page;
	}


	@Override
	public void onAnimationStart(Animator animation)
	{
		page.animating = true;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.animating = false;

		// Scale is set to 0 before the icon is made visible, so it never shows at full size before
		// animate() begins.
		page.primaryIcon.setScaleX(0.0f);
		page.primaryIcon.setScaleY(0.0f);
		page.primaryIcon.setVisibility(View.VISIBLE);
		page.primaryIcon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100);

		MakeupConfig config = MakeupConfig.peekInstance();
		if (config != null && config.size > 1)
		{
			page.secondaryIcon.setScaleX(0.0f);
			page.secondaryIcon.setScaleY(0.0f);
			page.secondaryIcon.setVisibility(View.VISIBLE);
			page.secondaryIcon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100);
		}
	}
}
