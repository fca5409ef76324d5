/*
 * Runnable that, when run, tells the held BgmAdapter its whole data set has changed.
 */
package cn.garmevio.camera3.ui.bgm;

class BgmAdapterRefresher implements Runnable
{
	final BgmAdapter adapter;

	BgmAdapterRefresher(BgmAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void run()
	{
		adapter.notifyDataSetChanged();
	}
}
