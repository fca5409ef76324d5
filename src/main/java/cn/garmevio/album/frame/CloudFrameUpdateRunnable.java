/*
 * On the UI thread, replaces the album manager's list with the new one and redraws the folder
 * list.
 */
package cn.garmevio.album.frame;

import java.util.List;

class CloudFrameUpdateRunnable implements Runnable {
	final CloudFrameDataCallback owner;
	final List items;

	CloudFrameUpdateRunnable(CloudFrameDataCallback o, List list) {
		owner = o;
		items = list;
	}

	@Override
	public void run() {
		owner.frame.albumManager.setAlbums(items);
		owner.frame.folderAdapter.notifyDataSetChanged();
	}
}
