/*
 * Opens the clicked theme. List positions below 2 are ignored, and position 2 maps to index 0 of
 * themeItems.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener implements AdapterView.OnItemClickListener
{
	final ThemeListPage page;

	ThemeItemClickListener(ThemeListPage page)
	{
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(position >= 2)
		{
			page.openTheme(page.themeItems.get(position - 2));
		}
	}
}
