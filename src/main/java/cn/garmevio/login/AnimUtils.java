package cn.garmevio.login;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The login page's exit: the header slides up out of the screen (start); reset stops an exit
 * under way and puts the header back, for a page that leaves without it.
 */
class AnimUtils
{
	static final int DURATION = 300;
	private static ObjectAnimator s_exit;
	private static View s_view;

	static void start(View header)
	{
		reset();
		s_view = header;
		s_exit = ObjectAnimator.ofFloat(header, "translationY", 0f, -header.getHeight());
		s_exit.setDuration(DURATION);
		s_exit.start();
	}

	static void reset()
	{
		if(s_exit != null)
		{
			s_exit.cancel();
			s_view.setTranslationY(0f);
		}
		s_exit = null;
		s_view = null;
	}
}
