/*
 * When a hide animation ends, sets the root layout to GONE if both the parent and root layouts
 * exist, then tells the panel listener the action was confirmed.
 */
package cn.garmevio.beautify;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener
{
	final BeautifyUnlockPanel panel;

	HideAnimationListener(BeautifyUnlockPanel instance)
	{
		panel = instance;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if(panel.parentLayout != null && panel.rootLayout != null)
		{
			panel.rootLayout.setVisibility(View.GONE);
		}
		if(panel.listener != null)
		{
			panel.listener.onConfirmed();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
