/*
 * Folder-list click handler that does nothing until the frame is initialized. Choosing a different
 * folder records two statistics events and calls selectPage, while choosing the current folder
 * only hides the panel.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.album.adapter.FolderAdapter;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class SingleFrameFolderClickListener implements FolderAdapter.OnItemClickListener {
	final SingleFrame frame;

	SingleFrameFolderClickListener(SingleFrame f) {
		frame = f;
	}

	@Override
	public void onItemClick(View view, int position) {
		if(!frame.initialized) {
			return;
		}
		if(position != frame.currentFolderIndex) {
			StatTracker.trackResId(frame.getContext(), R.integer.相册_选文件夹);
			MyBeautyStat.trackResId(R.string.选相册_选相册_主页面_选文件夹);
			frame.selectPage(position);
		} else {
			frame.hidePanel();
		}
	}
}
