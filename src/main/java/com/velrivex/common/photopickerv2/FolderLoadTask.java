/*
 * Background step of loading albums: fetches the album list, loads the media of the album at
 * pendingCount and posts the result so the UI change runs in FolderListUpdateTask.
 */
package com.velrivex.common.photopickerv2;

import cn.garmevio.albumlibs.model.Album;

import java.util.ArrayList;
import java.util.List;

class FolderLoadTask implements Runnable
{
	final PhotoPickerLayout owner;

	FolderLoadTask(PhotoPickerLayout owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// The cast requires getAlbums to return an ArrayList.
		owner.albums = (ArrayList<Album>) owner.albumManager.getAlbums();
		// With no albums nothing is posted and the grid stays as it was.
		if (owner.albums.size() > 0)
		{
			List images = owner.albumManager.loadMedia(owner.albums.get(owner.pendingCount));
			owner.handler.post(new FolderListUpdateTask(this, images));
		}
	}
}
