/*
 * Main-thread half of the first album load: receives the media FolderLoadTask listed in the
 * background, sets the title from the current album index and refills the grid.
 */
package com.velrivex.common.photopickerv2;

import java.util.List;

class FolderListUpdateTask implements Runnable
{
	final FolderLoadTask owner;
	final List medias;

	FolderListUpdateTask(FolderLoadTask owner, List medias)
	{
		this.owner = owner;
		this.medias = medias;
	}

	@Override
	public void run()
	{
		PhotoPickerLayout layout = owner.owner;
		layout.tvTitle.setText("" + (layout.pendingCount == 0 ? layout.title : layout.albums.get(layout.pendingCount).getDisplayName()));
		layout.selectedMedia.clear();
		// The list is replaced in place, then the grid adapter is told to redraw.
		layout.selectedMedia.addAll(medias);
		layout.recyclerView.getAdapter().notifyDataSetChanged();
	}
}
