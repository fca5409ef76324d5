package com.velrivex.common.photopickerv3;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

/**
 * Toggles the folder panel open or closed, tracking its state in folderListShown.
 */
class FolderToggleClickListener implements View.OnClickListener {
	
	final PhotoPickLayoutV3 layout;

	FolderToggleClickListener(PhotoPickLayoutV3 layout){
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if(!layout.folderListShown) {
			layout.folderContainer.setVisibility(View.VISIBLE);
			// Only when circleType is 4 does the panel get a blurred snapshot of the window as its
			// background.
			if(CircleConfig.circleType == 4) {
				// The blurred bitmap is built once and reused until it is recycled, which avoids a
				// new capture on every open.
				if(layout.tempBitmap == null || layout.tempBitmap.isRecycled()) {
					layout.tempBitmap = CommonUtils.getDecorViewBlur(layout.getContext(), 0x99000000);
					if(layout.tempBitmap != null && !layout.tempBitmap.isRecycled())
						layout.folderContainer.setBackground(new BitmapDrawable(layout.getResources(), layout.tempBitmap));
				}
			}
			// When the list is not yet shown, this path calls closeFolderList and marks it shown.
			// The other branch calls openFolderList and marks it hidden.
			layout.closeFolderList();
			layout.folderListShown = true;
		} else {
			layout.openFolderList();
			layout.folderListShown = false;
		}
	}
}
