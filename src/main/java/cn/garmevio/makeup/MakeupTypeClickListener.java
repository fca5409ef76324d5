/*
 * Handles a tap on a type list item: it clears the old item's highlight, records the tapped item
 * and its code as selected, and reports the click with the item's id and code. Nothing happens
 * when no selection listener is set.
 */
package cn.garmevio.makeup;

import android.view.View;

class MakeupTypeClickListener implements View.OnClickListener
{
	final MakeupTypeList list;

	MakeupTypeClickListener(MakeupTypeList list)
	{
		this.list = list;
	}

	@Override
	public void onClick(View v)
	{
		if(list.selectionListener != null)
		{
			MakeupTypeList.BaseItem current = (MakeupTypeList.BaseItem) v;
			if(list.selectedItem != null)
			{
				list.selectedItem.setNormalState();
			}
			if(current != null)
			{
				list.selectedItem = current;
				list.selectedType = current.code;
				list.selectedItem.setSelectedState();
			}
			list.selectionListener.onItemClick(v, current.id, current.code);
		}
	}
}
