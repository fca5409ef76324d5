/*
 * Finishes a cloud-frame selection. It checks the number of selected paths against the frame's
 * minimum and maximum and checks the computed total size. It then passes the paths and the size to
 * frame.config.openWithArgs.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.cloudalbumlibs.api.ToastHelper;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;
import java.util.Map;

import my.zaldeZo.R;

class CloudFrameDoneClickListener extends ScaleTouchListener {
	final CloudFrame frame;

	CloudFrameDoneClickListener(CloudFrame f) {
		frame = f;
	}

	@Override
	public void onPressStateChanged(View v) {
	}

	@Override
	public void onPressed(View v) {
	}

	@Override
	public void onClick(View v) {
		int count = frame.selectedPaths.size();
		if(count < frame.minSelect) {
			String message = frame.getContext().getString(2131821564, frame.minSelect);
			ToastHelper.show(frame.getContext(), message);
			return;
		} else if(count > frame.maxSelect) {
			String message = frame.getContext().getString(R.string.album_max_tip, frame.maxSelect);
			ToastHelper.show(frame.getContext(), message);
			return;
		}
		// totalSize must be recomputed before the comparison below. For example, albumId 100 and
		// totalSize 120 give -20, which shows the hint dialog and stops.
		frame.computeTotalSize();
		if(frame.albumId - frame.totalSize < 0) {
			frame.showHintDialog();
			return;
		}
		Map<String, Object> map = new HashMap<>();
		String[] picPaths = new String[count];
		for(int i = 0; i < picPaths.length; i++) {
			picPaths[i] = frame.selectedPaths.get(i);
		}
		// Checked state is cleared in the album manager before opening; the paths were already
		// copied into the array.
		frame.albumManager.setAllChecked(false);
		map.put("imgs", picPaths);
		map.put("size", frame.totalSize);
		frame.config.openWithArgs(frame.getContext(), map);
	}
}
