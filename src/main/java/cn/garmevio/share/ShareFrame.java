package cn.garmevio.share;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The share screens' show and hide animation: the background and the mask fade, the top panel
 * slides in from above (out upwards) and the bottom part from below (out downwards). The listener
 * follows the first of the views that is not null; the views keep their end state until their
 * animation is cleared.
 */
public class ShareFrame
{
	public static void showViews(View background, View top, View mask, View bottom, Animation.AnimationListener listener)
	{
		animateViews(new View[]{background, top, mask, bottom}, true, listener);
	}

	public static void hideViews(View background, View top, View mask, View bottom, Animation.AnimationListener listener)
	{
		animateViews(new View[]{background, top, mask, bottom}, false, listener);
	}

	private static void animateViews(View[] views, boolean show, Animation.AnimationListener listener)
	{
		for(int i = 0; i < views.length; i++)
		{
			if(views[i] == null)
			{
				continue;
			}
			Animation anim;
			if(i == 1 || i == 3)
			{
				// The top panel goes up, the bottom part down, each by its own height.
				float away = i == 1 ? -1f : 1f;
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, show ? away : 0, Animation.RELATIVE_TO_SELF, show ? 0 : away);
			}
			else
			{
				anim = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
			}
			anim.setDuration(300);
			anim.setFillAfter(true);
			if(listener != null)
			{
				anim.setAnimationListener(listener);
				listener = null;
			}
			views[i].startAnimation(anim);
		}
	}
}
