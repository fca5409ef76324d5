/*
 * Runnable that clears the page's busy flag so that button and tab clicks act again.
 */
package cn.garmevio.makeup;

/**
 * 清除 ChangePointPage 忙碌标志的任务
 */
class ChangePointResetTask implements Runnable
{

	final ChangePointPage page;

	ChangePointResetTask(ChangePointPage changePointPage)
	{
		page = changePointPage;
	}

	@Override
	public void run()
	{
		page.busy = false;
	}
}
