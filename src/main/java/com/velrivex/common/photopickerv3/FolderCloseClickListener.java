/*
 * Closes the folder panel when its close control is tapped, using the same steps as the backdrop
 * listener.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;

class FolderCloseClickListener implements View.OnClickListener {

	final PhotoPickLayoutV3 layout;

	FolderCloseClickListener(PhotoPickLayoutV3 layout){
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openFolderList();
		// Keeps folderListShown in step with the panel so the toggle's next tap opens it again.
		layout.folderListShown = false;
	}
}
