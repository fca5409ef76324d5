/*
 * Loads the page's ad resources on the handler's thread and shows a long download-failed toast
 * when loadAdResources returns false.
 */
package cn.garmevio.business;

import android.widget.Toast;
import my.zaldeZo.R;

class DownloadFailToastRunnable implements Runnable
{
	final DownloadResourceRunnable holder;

	DownloadFailToastRunnable(DownloadResourceRunnable holder)
	{
		this.holder = holder;
	}

	@Override
	public void run()
	{
		if(!holder.page.loadAdResources(holder.page.adRes))
		{
			Toast.makeText(holder.page.getContext(), R.string.img_downloadfail, Toast.LENGTH_LONG).show();
		}
	}
}
