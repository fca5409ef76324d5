/*
 * On the UI thread, installs the new album list, redraws the folder list and reloads the thumbnail
 * from the current album's cover path.
 */
package cn.garmevio.album.frame;

import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import my.zaldeZo.R;

class SingleFrameUpdateRunnable implements Runnable {
	final SingleFrameDataCallback owner;
	final List items;

	SingleFrameUpdateRunnable(SingleFrameDataCallback o, List list) {
		owner = o;
		items = list;
	}

	@Override
	public void run() {
		owner.frame.albumManager.setAlbums(items);
		owner.frame.folderAdapter.notifyDataSetChanged();
		String coverPath = owner.frame.albumManager.getAlbum(owner.frame.currentFolderIndex).getCoverPath();
		// A null or empty path shows the default placeholder and skips Glide.
		if(TextUtils.isEmpty(coverPath)) {
			owner.frame.thumbView.setImageResource(R.drawable.cloudalbum_default_placeholder);
		} else {
			// An exception from the Glide request is printed and not rethrown.
			try {
				Glide.with(owner.frame.getContext())
					.load(coverPath)
					.asBitmap()
					.into(owner.frame.thumbView);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
