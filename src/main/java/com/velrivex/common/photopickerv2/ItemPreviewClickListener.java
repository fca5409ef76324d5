/*
 * Forwards a tap on the item body to the item's listener as onItemClick, read at click time so it
 * may be set later, and does nothing when none is set.
 */
package com.velrivex.common.photopickerv2;

import android.view.View;

class ItemPreviewClickListener implements View.OnClickListener
{
	final PhotoPickerItemView item;

	ItemPreviewClickListener(PhotoPickerItemView item)
	{
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		PhotoPickerItemView.ItemClickListener clickListener = item.listener;
		if (clickListener != null)
		{
			clickListener.onItemClick(view);
		}
	}
}
