/*
 * Starts the animation of the page's preview each time it runs.
 */
package cn.garmevio.rise;

class RiseStartRunnable implements Runnable {
	final RisePage page;

	RiseStartRunnable(RisePage page) {
		this.page = page;
	}

	@Override
	public void run()
	{
		page.preview.playAnimation();
	}
}
