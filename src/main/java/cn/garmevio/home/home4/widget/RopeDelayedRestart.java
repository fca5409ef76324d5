/*
 * RopeStartListener posts this 500 ms after a completed drop; it returns the view to idle swinging
 * unless the view is intercepted.
 */
package cn.garmevio.home.home4.widget;

class RopeDelayedRestart implements Runnable
{
	final RopeStartListener owner;

	RopeDelayedRestart(RopeStartListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if(owner.view.intercepted == false)
		{
			owner.view.state = 1;
			owner.view.idleAnimator.start();
		}
	}
}
