/*
 * Receives album-list updates from the album manager. It posts the swap to the UI thread only for
 * a completed, non-empty list that differs by reference from the current one, and only once the
 * folder adapter exists.
 */
package cn.garmevio.album.frame;

import android.app.Activity;

import cn.garmevio.album.AlbumManager;
import cn.garmevio.album.model.Album2;

import java.util.List;

class CloudFrameDataCallback implements AlbumManager.AlbumListener {
	final CloudFrame frame;

	CloudFrameDataCallback(CloudFrame f) {
		frame = f;
	}

	@Override
	public void onAlbumsChanged(List<Album2> newList, boolean completed) {
		if(completed && frame.folderAdapter != null
			&& !newList.isEmpty() && newList != frame.albumManager.getAlbums()) {
			((Activity) frame.getContext()).runOnUiThread(new CloudFrameUpdateRunnable(this, newList));
		}
	}
}
