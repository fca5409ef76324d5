/*
 * When run, sets the compositor reached through the callback's page to mode 4.
 */
package cn.garmevio.slim;

class SetModeRunnable implements Runnable
{
	final SlimPageCallback page;

	SetModeRunnable(SlimPageCallback page)
	{
		this.page = page;
	}


	@Override
	public void run()
	{
		page.page.compositor.setMode(4);
	}
}
