/*
 * Handles a tap on an album in the folder list. It always calls toggleList(true), the same call a
 * mask tap makes. Only when the tapped position differs from folderView.selectedPosition does it
 * record that position, move the adapter highlight, set the title text and notify the folder
 * listener. Tapping the album that is already selected therefore only calls toggleList.
 */
package com.elnenor.musictemplate.album;

import android.view.View;

import androidx.annotation.NonNull;

import cn.garmevio.albumlibs.model.Album;

class FolderItemSelectListener implements AlbumAdapter.OnAlbumClickListener {

    final AlbumFolderView folderView;

    FolderItemSelectListener(AlbumFolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onAlbumClick(@NonNull View view, int position, @NonNull Album album) {
        folderView.toggleList(true);
        if (folderView.selectedPosition != position) {
            folderView.selectedPosition = position;
            folderView.albumAdapter.setSelectedIndex(position);

            folderView.titleText.setText(album.displayName);
            if (folderView.folderListener != null) {
                folderView.folderListener.onAlbumSelected(album, position);
            }
        }
    }
}
