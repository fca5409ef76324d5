/*
 * Takes the album list from the media repository, copies it into the activity, picks which album
 * to show, and passes that choice to both the folder view and the pager.
 */
package com.elnenor.musictemplate.album;

import android.view.View;

import androidx.annotation.NonNull;

import cn.garmevio.paging.MediaRepository;
import cn.garmevio.albumlibs.model.Album;

import java.util.List;

class AlbumListListener implements MediaRepository.AlbumCallback {

    final AlbumActivity activity;

    AlbumListListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onAlbumsLoaded(@NonNull List<Album> albums) {
        // An empty result only hides the title bar, and the stored albums, selection and pager
        // keep their earlier state.
        if (albums.isEmpty()) {
            activity.folderView.setTitleBarVisibility(View.GONE);
        } else {
            activity.folderView.setTitleBarVisibility(View.VISIBLE);
            activity.albums.clear();
            activity.albums.addAll(albums);
            // -1 means nothing has been chosen yet, so the album whose displayName equals
            // albumTitle is tried first; with no match the index stays -1.
            if (activity.selectedIndex == -1) {
                String monIds = activity.albumTitle;
                for (int i = 0; i < activity.albums.size(); i++) {
                    if (activity.albums.get(i).displayName.equals(monIds)) {
                        activity.selectedIndex = i;
                        break;
                    }
                }
            }
            // Any index outside the list, such as -1 or 5 for three albums, falls back to 0, so
            // the get below stays in range.
            if (activity.selectedIndex < 0 || activity.selectedIndex > albums.size() - 1) {
                activity.selectedIndex = 0;
            }
            activity.folderView.showAlbums(albums, activity.selectedIndex);
            activity.pager.selectAlbum(albums.get(activity.selectedIndex), 0);
        }
    }
}
