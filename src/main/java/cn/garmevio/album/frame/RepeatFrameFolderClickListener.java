/*
 * Passes a folder click's view and position to frame.animateToItem.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.album.adapter.FolderAdapter;

class RepeatFrameFolderClickListener implements FolderAdapter.OnItemClickListener {
	final RepeatFrame frame;

	RepeatFrameFolderClickListener(RepeatFrame f) {
		frame = f;
	}

	@Override
	public void onItemClick(View view, int position) {
		frame.animateToItem(view, position);
	}
}
