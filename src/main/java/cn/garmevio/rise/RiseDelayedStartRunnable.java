/*
 * Runs after the one-second delay set by RiseAnimatorEndListener and replays the preview
 * animation.
 */
package cn.garmevio.rise;

class RiseDelayedStartRunnable implements Runnable {
	final RiseAnimatorEndListener owner;

	RiseDelayedStartRunnable(RiseAnimatorEndListener owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.page.preview.playAnimation();
	}
}
