package cn.garmevio.framework;

import android.view.View;

/**
 * A page transition. PageStack hands it the page that leaves and the page that comes, and waits
 * for the callback's onAnimationEnd before it finishes the switch and takes the next queued task.
 */
public abstract class AnimatorHolder
{
	/**
	 * Where the coming page goes in the layout: pre puts it under the others, last brings the page
	 * returned to in front; normal does neither.
	 */
	public enum AddType
	{
		normal,
		pre,
		last
	}

	public interface AnimationCallback
	{
		void onAnimationStart();

		void onAnimationEnd();
	}

	/**
	 * The callback of the home's scroll animations (home4 ScrollGestureController).
	 */
	public interface AnimCallback
	{
		void onAnimStart();

		void onAnimEnd();
	}

	/**
	 * The callback of an animation that plays by itself (the home's enter animation,
	 * Home4Page.animatorHolder): a cancelled one tells only onAnimationCancel.
	 */
	public interface Callback
	{
		void onAnimationEnd();

		void onAnimationCancel();
	}

	public AddType getAddType()
	{
		return AddType.normal;
	}

	/**
	 * Plays the transition and calls callback.onAnimationEnd once it is over. Either view may be
	 * null.
	 */
	public abstract void play(View outgoing, View incoming, AnimationCallback callback);
}
