/*
 * Forwards a folder-list item click, with its view and position, to frame.switchAlbum.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.album.adapter.FolderAdapter;

class CloudFrameFolderClickListener implements FolderAdapter.OnItemClickListener {
	final CloudFrame frame;

	CloudFrameFolderClickListener(CloudFrame f) {
		frame = f;
	}

	@Override
	public void onItemClick(View view, int position) {
		frame.switchAlbum(view, position);
	}
}
