/*
 * Handles a tap on a folder row: closes the list and, if another folder was chosen, sets the title
 * and replaces the grid's media with that album's contents.
 */
package com.velrivex.common.photopickerv2;

import android.view.View;
import android.widget.AdapterView;

import cn.garmevio.albumlibs.model.Media;

import java.util.List;

class FolderItemClickListener implements AdapterView.OnItemClickListener
{
	final PhotoPickerLayout owner;

	FolderItemClickListener(PhotoPickerLayout owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		owner.hideFolderList();
		owner.floderClosed = true;
		// pendingCount holds the current album index; tapping the same album only closes the list.
		if (owner.pendingCount == i)
			return;

		owner.pendingCount = i;

		// Index 0 shows the picker's own title instead of an album name.
		owner.tvTitle.setText("" + (owner.pendingCount == 0 ? owner.title : owner.albums.get(owner.pendingCount).getDisplayName()));
		// Loads on the calling thread; a null result leaves the grid unchanged while the index and
		// title have already moved.
		List<Media> images = owner.albumManager.loadMedia(owner.albums.get(owner.pendingCount));
		if (images != null)
		{
			owner.selectedMedia.clear();
			owner.selectedMedia.addAll(images);
			owner.recyclerView.getAdapter().notifyDataSetChanged();
		}
	}
}
