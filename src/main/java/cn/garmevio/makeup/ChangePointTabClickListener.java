/*
 * Switches the ChangePointPage between tabs 0, 1, 3 and 4 when their buttons are clicked. Each
 * switch calls switchTab with the old and new index, then updates content and buttons, and only
 * then stores the new index, so switchTab still sees the previous tab in currentTab. Clicking the
 * current tab does nothing, and so does any click while the UI is disabled or the page is busy.
 */
package cn.garmevio.makeup;

import android.view.View;

/**
 * ChangePointPage 标签点击事件监听器
 */
class ChangePointTabClickListener implements View.OnClickListener
{
	final ChangePointPage page;

	ChangePointTabClickListener(ChangePointPage changePointPage)
	{
		page = changePointPage;
	}

	@Override
	public void onClick(View v)
	{
		if(!page.uiEnabled || page.busy)
		{
			return;
		}
		if(v == page.tabBtn0)
		{
			if(page.currentTab != 0)
			{
				page.switchTab(page.currentTab, 0);
				page.updateTabContent(0);
				page.updateTabButtons(0);
				page.currentTab = 0;
			}
		} else if(v == page.tabBtn4)
		{
			if(page.currentTab != 4)
			{
				page.switchTab(page.currentTab, 4);
				page.updateTabContent(4);
				page.updateTabButtons(4);
				page.currentTab = 4;
			}
		} else if(v == page.tabBtn3)
		{
			if(page.currentTab != 3)
			{
				page.switchTab(page.currentTab, 3);
				page.updateTabContent(3);
				page.updateTabButtons(3);
				page.currentTab = 3;
			}
		} else if(v == page.tabBtn1)
		{
			if(page.currentTab != 1)
			{
				page.switchTab(page.currentTab, 1);
				page.updateTabContent(1);
				page.updateTabButtons(1);
				page.currentTab = 1;
			}
		}
	}
}
