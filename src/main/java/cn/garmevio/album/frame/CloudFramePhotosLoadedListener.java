/*
 * Appends photos loaded by the big-photo pager to the frame's current list and refreshes the whole
 * grid adapter.
 */
package cn.garmevio.album.frame;

import cn.garmevio.album.model.PhotoItem;

import java.util.List;

class CloudFramePhotosLoadedListener implements BigPhotoFrame.OnLoadListener {
	final CloudFrame frame;

	CloudFramePhotosLoadedListener(CloudFrame f) {
		frame = f;
	}

	@Override
	public void onPhotosLoaded(List<PhotoItem> photos) {
		frame.currentPhotos.addAll(photos);
		frame.photoAdapter.notifyDataSetChanged();
	}
}
