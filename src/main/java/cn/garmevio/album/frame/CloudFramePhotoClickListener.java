/*
 * Toggles a grid photo's checked state, keeping frame.selectedPaths in step and refreshing that
 * item and the controls. A new check is refused with a toast once maxSelect paths are held.
 * frame.ready ends true only when a photo was newly checked, and the big-photo check listener
 * reads it right afterwards.
 */
package cn.garmevio.album.frame;

import cn.garmevio.album.model.PhotoItem;
import cn.garmevio.album.adapter.PhotoAdapter;
import cn.garmevio.cloudalbumlibs.api.ToastHelper;
import my.zaldeZo.R;

class CloudFramePhotoClickListener implements PhotoAdapter.OnPhotoSelectListener {
	final CloudFrame frame;

	CloudFramePhotoClickListener(CloudFrame f) {
		frame = f;
	}

	@Override
	public void onPhotoSelect(int position) {
		PhotoItem item = frame.currentPhotos.get(position);
		if(item.isChecked()) {
			item.setChecked(false);
			frame.selectedPaths.remove(item.getPath());
			frame.photoAdapter.notifyItemChanged(position);
			frame.refreshControls();
			frame.ready = false;
		} else if(frame.selectedPaths.size() >= frame.maxSelect) {
			String message = frame.getContext().getResources().
				getString(R.string.album_max_tip, frame.maxSelect);
			ToastHelper.show(frame.getContext(), message);
			frame.ready = false;
		} else {
			item.setChecked(true);
			frame.selectedPaths.add(item.getPath());
			frame.photoAdapter.notifyItemChanged(position);
			frame.refreshControls();
			frame.ready = true;
		}
	}
}
