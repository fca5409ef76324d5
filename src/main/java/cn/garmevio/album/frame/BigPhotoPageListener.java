/*
 * Keeps the big-photo pager in step with the selected page. It records the position, shows the
 * selected or unselected icon from the photo's checked state, and appends more photos when the
 * album manager reports that a reload is needed. The new photos also go to the frame's load
 * listener, so another list can add them too.
 */
package cn.garmevio.album.frame;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.garmevio.album.AlbumManager;
import cn.garmevio.album.model.Album2;
import cn.garmevio.album.model.PhotoItem;

import java.util.List;

class BigPhotoPageListener implements ViewPager.OnPageChangeListener {
	final BigPhotoFrame frame;

	BigPhotoPageListener(BigPhotoFrame f) {
		frame = f;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		frame.currentPosition = position;
		PhotoItem item = frame.photos.get(position);
		if(item.isChecked()) {
			frame.selectedIcon.setVisibility(View.VISIBLE);
			frame.unselectedIcon.setVisibility(View.GONE);
		} else {
			frame.selectedIcon.setVisibility(View.GONE);
			frame.unselectedIcon.setVisibility(View.VISIBLE);
		}
		AlbumManager albumManager = AlbumManager.getInstance(frame.context);
		Album2 album = albumManager.getAlbum(frame.folderId);
		// Loading starts at the current photo count, so the new items follow the ones already in
		// the pager.
		if(albumManager.needsReload(frame.folderId, frame.currentPosition)) {
			List<PhotoItem> moreImages = albumManager.loadImagesAround(
				album.getName(),
				frame.photos.size(),
				albumManager.getPageSize());
			frame.photos.addAll(moreImages);
			frame.pagerAdapter.notifyDataSetChanged();
			if(frame.loadListener != null) {
				frame.loadListener.onPhotosLoaded(moreImages);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
