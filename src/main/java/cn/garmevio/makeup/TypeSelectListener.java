/*
 * Switches the makeup category on click while the UI and the list are enabled: category 0 shows
 * the combo list and hides the resource layout, and the other categories load that type's list and
 * restore its selection.
 */
package cn.garmevio.makeup;

import android.view.View;

class TypeSelectListener implements MakeupTypeList.OnItemSelectListener
{
	MakeupPage page;

	TypeSelectListener(MakeupPage _page)
	{
		page = _page;
	}

	@Override
	public void onItemClick(View _v, int _index, int _type)
	{
		if(page.uiEnabled && page.listEnabled)
		{
			if(page.curTypeIndex != _index)
			{
				// Called before curTypeIndex changes, so changeType still sees the old index.
				page.changeType(_index);
				page.curTypeIndex = _index;
				if(_index == 0)
				{
					page.comboList.setVisibility(View.VISIBLE);
					page.resRecyclerLayout.setVisibility(View.GONE);
				}
				else
				{
					page.comboList.setVisibility(View.GONE);
					page.setResListType(_index);
					page.restoreSelection();
				}
			}
			// Runs on every accepted click, even when the category is unchanged.
			page.onTypeClicked(_index);
		}
	}
}
