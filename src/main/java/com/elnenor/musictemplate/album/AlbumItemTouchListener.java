package com.elnenor.musictemplate.album;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.albumlibs.model.Album;

/**
 * Click handler shared by the folder list's rows: the album of the row clicked goes to the
 * adapter's listener. The position is read at click time because rows are recycled.
 */
class AlbumItemTouchListener extends TouchDragListener {
    final AlbumAdapter adapter;

    AlbumItemTouchListener(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof RecyclerView.LayoutParams) {
            int position = ((RecyclerView.LayoutParams) lp).getViewAdapterPosition();
            Album album = adapter.getItem(position);
            if (album != null && adapter.itemClickListener != null) {
                adapter.itemClickListener.onAlbumClick(v, position, album);
            }
        }
    }
}
