/*
 * Deferred step of ImageClickListener that opens the image preview with the full path array and
 * the tapped index.
 */
package com.velrivex.common.publishpage;

import com.velrivex.common.loader.ActivityLoader;

import java.util.HashMap;

class PreviewImageRunnable implements Runnable {
	final ImageClickListener task;

	PreviewImageRunnable(ImageClickListener task) {
		this.task = task;
	}

	@Override
	public void run() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("IMAGE_LIST", task.paths);
		// Passing the index makes the preview start at the tapped image within all paths.
		map.put("POSITION", task.index);
		ActivityLoader.startActivity(task.view.getContext(), "1000001", map);
	}
}
