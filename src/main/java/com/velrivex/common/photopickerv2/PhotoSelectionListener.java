/*
 * Passes each selection count change from the grid adapter to the layout's updateSendButton.
 */
package com.velrivex.common.photopickerv2;

class PhotoSelectionListener implements PhotosAdapter.CountChangeListener
{
	final PhotoPickerLayout owner;

	PhotoSelectionListener(PhotoPickerLayout owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCountChanged(int count)
	{
		owner.updateSendButton(count);
	}
}
