/*
 * Handles a tap on the backdrop behind the folder panel by running the same close steps as the
 * folder close button.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;

class BackdropClickListener implements View.OnClickListener {

	final PhotoPickLayoutV3 layout;

	BackdropClickListener(PhotoPickLayoutV3 layout){
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openFolderList();
		// The flag is cleared after the call, so the next toggle tap treats the panel as hidden
		// and opens it again.
		layout.folderListShown = false;
	}
}
