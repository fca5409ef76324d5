/*
 * Runnable that, when run, tells the held BaseBgmAdapter its whole data set has changed.
 */
package cn.garmevio.camera3.ui.bgm;

class BaseBgmAdapterRefresher implements Runnable
{
	final BaseBgmAdapter adapter;

	BaseBgmAdapterRefresher(BaseBgmAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void run()
	{
		adapter.notifyDataSetChanged();
	}
}
