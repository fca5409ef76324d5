/*
 * Switches the image grid to the folder the user picked in the folder list, then closes the list
 * in every case.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;

class FolderSelectListener implements GroupItemView.OnGroupSelectListener {
	
	final PhotoPickLayoutV3 layout;
	
	FolderSelectListener(PhotoPickLayoutV3 layout){
		this.layout = layout;
	}
	
	@Override
	public void onGroupSelected(GroupItemView.GroupInfo group) {
		// 重复选择时不重新加载
		if(group != null && !layout.allImagesText.equals(group.path)) {
			layout.allImagesText = group.path;
			// The first photo's dateTaken is passed along with the path, and the same photo
			// becomes the folder cover. The group therefore needs at least one entry in photos.
			layout.loadImages(layout.allImagesText, group.photos.get(0).dateTaken);
	        layout.folderNameText.setText(group.title);
	        layout.setupFloderCover(group.photos.get(0));
			layout.backImage.setVisibility(View.VISIBLE);
			layout.imageList.setVisibility(View.VISIBLE);
		}
		layout.folderListShown = false;
		layout.openFolderList();
	}
}
