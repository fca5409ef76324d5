/*
 * Opens the chosen photo through the frame's config. It sends a one-path array, the folder name,
 * the photo's index within that folder and two more frame values. frame.busy is set on the first
 * accepted click and is not cleared here, so later clicks return early.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.album.AlbumManager;
import cn.garmevio.album.model.PhotoItem;
import cn.garmevio.album.adapter.PhotoAdapter;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import java.util.HashMap;
import java.util.Map;

import my.zaldeZo.R;

class SingleFramePhotoClickListener implements PhotoAdapter.OnPhotoSelectListener {
	final SingleFrame frame;

	SingleFramePhotoClickListener(SingleFrame f) {
		frame = f;
	}

	@Override
	public void onPhotoSelect(int position) {
		if(!frame.initialized || frame.busy) {
			return;
		}
		frame.busy = true;
		StatTracker.trackResId(frame.getContext(), R.integer.相册_选中照片);
		MyBeautyStat.trackResId(R.string.选相册_选相册_主页面_选中照片);
		PhotoItem item = frame.photoAdapter.getItem(position);
		// The first visible position, that item's top minus frameMode, and the folder index are
		// written to static AlbumManager fields, so they outlive this listener. For example, a top
		// of 40 with frameMode 100 stores -60.
		AlbumManager.STATE_IDLE = frame.photoLayoutManager.findFirstVisibleItemPosition();
		View v = frame.photoLayoutManager.findViewByPosition(AlbumManager.STATE_IDLE);
		if(v != null) {
			// When that view is not laid out, STATE_LOADING keeps its earlier value.
			AlbumManager.STATE_LOADING = v.getTop() - frame.frameMode;
		}
		String folderName = frame.albumManager.getAlbum(frame.currentFolderIndex).getName();
		Map<String, Object> map = new HashMap<>();
		String[] picPaths = new String[1];
		picPaths[0] = item.getPath();
		AlbumManager.STATE_LOADED = frame.currentFolderIndex;
		map.put("imgs", picPaths);
		map.put("folder_name", folderName);
		map.put("index", frame.albumManager.indexOfImagePath(folderName, item));
		map.put("from_camera", frame.toolbarHidden);
		map.put("COLOR_FILTER_ID", frame.pendingIndex);
		frame.config.openWithArgs(frame.getContext(), map);
	}
}
