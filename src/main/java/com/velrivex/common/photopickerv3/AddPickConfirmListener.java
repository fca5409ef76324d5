/*
 * Adds the photo held by this listener to the picker's selection once the user confirms the
 * dialog, and shows its thumbnail in the strip when one exists.
 */
package com.velrivex.common.photopickerv3;

import android.content.DialogInterface;

class AddPickConfirmListener implements DialogInterface.OnClickListener {

	final SelectionListener owner;
	final FaceCompositor.PhotoItem item;

	AddPickConfirmListener(SelectionListener owner, FaceCompositor.PhotoItem item){
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing here checks for an existing entry, so confirming twice for the same item adds it
		// twice.
		owner.layout.selectedImages.add(item);
		if(owner.layout.imageList != null)
			owner.layout.imageList.addThumb(item);
	}
}
