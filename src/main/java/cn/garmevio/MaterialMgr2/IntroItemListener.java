/*
 * Passes list-item selection changes to the page, which refreshes its delete button and select-all
 * label; action and progress callbacks are ignored.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

class IntroItemListener implements BaseItem.ItemCallback
{
	final ManageIntroPage page;

	IntroItemListener(ManageIntroPage owner)
	{
		this.page = owner;
	}

	@Override
	public void onItemSelected(DownloadItem item)
	{
		page.updateDeleteButton();
		page.updateSelectAllText();
	}

	@Override
	public void onItemAction(View v, DownloadItem item, boolean selected)
	{

	}

	@Override
	public void onItemProgress(DownloadItem item, int progress)
	{

	}
}
