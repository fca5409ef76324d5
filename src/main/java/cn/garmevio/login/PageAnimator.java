package cn.garmevio.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The login page's entrance: the page is made transparent when its data comes (prepareEntrance),
 * then, once its content has a height, the header drops in from the top while the page and the
 * form fade in.
 */
class PageAnimator
{
	static final int DURATION = 400;

	static void prepareEntrance(View page)
	{
		page.setAlpha(0f);
	}

	static void startEntranceAnimation(View header, View content, View form)
	{
		View page = (View)header.getParent();
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(page, "alpha", page.getAlpha(), 1f),
				ObjectAnimator.ofFloat(header, "translationY", -header.getHeight(), 0f),
				ObjectAnimator.ofFloat(form, "alpha", 0f, 1f),
				ObjectAnimator.ofFloat(content, "alpha", 0f, 1f));
		set.setDuration(DURATION);
		set.start();
	}
}
