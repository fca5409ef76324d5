/*
 * Click handler shared by the items of a SimpleBtnList100. It finds the clicked view by identity
 * among the list's items and passes it, with its index, to the list's clickListener when one is
 * set.
 */
package cn.garmevio.tsv100;

import android.view.View;

class ItemClickListener implements android.view.View.OnClickListener
{

	final SimpleBtnList100 list;

	ItemClickListener(SimpleBtnList100 simplebtnlist100)
	{
		list = simplebtnlist100;
	}

	public void onClick(View v)
	{
		if(list.items != null)
		{
			int n = list.items.size();
			for(int i = 0; i < n; i++)
			{
				SimpleBtnList100.Item child = list.items.get(i);
				if(child == v)
				{
					if(list.clickListener != null)
                    {
                        list.clickListener.onItemClick(child, i);
                        return;
                    }
                    break;
				}
			}
		}
	}
}
