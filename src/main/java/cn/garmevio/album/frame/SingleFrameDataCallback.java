/*
 * Handles album-list updates for the single frame. A completed update that arrives after the
 * folder adapter exists may swap the list on the UI thread. Any other update runs the load-done
 * step on the UI thread.
 */
package cn.garmevio.album.frame;

import android.app.Activity;

import cn.garmevio.album.AlbumManager;
import cn.garmevio.album.model.Album2;

import java.util.List;

class SingleFrameDataCallback implements AlbumManager.AlbumListener {
	final SingleFrame frame;

	SingleFrameDataCallback(SingleFrame f) {
		frame = f;
	}

	@Override
	public void onAlbumsChanged(List<Album2> newList, boolean completed) {
		if(completed && frame.folderAdapter != null) {
			// An empty list, or the same list object, is dropped here without running the
			// load-done step.
			if(!newList.isEmpty() && newList != frame.albumManager.getAlbums()) {
				((Activity) frame.getContext()).runOnUiThread(new SingleFrameUpdateRunnable(this, newList));
			}
		} else {
			((Activity) frame.getContext()).runOnUiThread(new SingleFrameLoadDoneRunnable(this));
		}
	}
}
