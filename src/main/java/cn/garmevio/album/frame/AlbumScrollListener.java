/*
 * Appends more photos to the frame's grid as the user scrolls down near the end of what is loaded,
 * then passes each scroll delta on to the frame's own scroll listener. Nothing runs while
 * frame.scrollAtTop is true.
 */
package cn.garmevio.album.frame;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.album.model.Album2;
import cn.garmevio.album.model.PhotoItem;

import java.util.List;

class AlbumScrollListener extends RecyclerView.OnScrollListener {
	final BaseFrame frame;

	AlbumScrollListener(BaseFrame f) {
		frame = f;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if(!frame.scrollAtTop) {
			if(dy > 0) {
				Album2 currentAlbum = frame.albumManager.getAlbum(frame.currentFolderIndex);
				int lastVisible = frame.photoLayoutManager.findLastVisibleItemPosition();
				// Load the next page once the last visible item nears the end of the loaded photos
				if(currentAlbum.getCount() > frame.currentPhotos.size()
					&& lastVisible >= frame.currentPhotos.size() - 6
					&& !frame.folderVisible) {
					// The check above skips loading while this flag is true, and it is cleared
					// once the new photos are added. Example: album count 100, 60 loaded, last
					// visible 54 (54 >= 60 - 6) loads from offset 60.
					frame.folderVisible = true;
					List<PhotoItem> moreImages = frame.albumManager.loadImagesAround(
						currentAlbum.getName(),
						frame.currentPhotos.size(),
						frame.albumManager.getPageSize());
					frame.currentPhotos.addAll(moreImages);
					frame.photoAdapter.notifyDataSetChanged();
					frame.folderVisible = false;
				}
			}
			if(frame.scrollListener != null) {
				frame.scrollListener.onScroll(dx, dy);
			}
		}
	}
}
