/*
 * Filters check-mark taps by the item's pick mode before forwarding them to the item's listener.
 */
package com.velrivex.common.photopickerv2;

import android.view.View;

class ItemCheckClickListener implements View.OnClickListener
{
	final PhotoPickerItemView item;

	ItemCheckClickListener(PhotoPickerItemView item)
	{
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		int pick = item.pickState;
		// In imageOnly mode a video can't be toggled.
		if (pick == ViewModeFlags.imageOnly)
		{
			if (item.media.isVideo())
			{
				return;
			}
		}
		else if (pick == ViewModeFlags.videoOnly)
		{
			// In videoOnly mode images are blocked and so is an unselected video, so only
			// deselecting a selected video gets through; other modes forward every tap.
			if (item.media.isImage())
			{
				return;
			}
			else
			{
				if (item.media.isVideo() && !item.selected)
				{
					return;
				}
			}
		}

		PhotoPickerItemView.ItemClickListener clickListener = item.listener;
		if (clickListener != null)
		{
			clickListener.onCheckClick(view);
		}
	}
}
