/*
 * Turns a click on a grid cell into MediaGridAdapter's media click callback. The position comes
 * from the cell's RecyclerView layout params and the media from adapter.getItem. The callback
 * fires only when a listener is set, the item is non-null and adapter.canSelect accepts it.
 */
package com.elnenor.musictemplate.album;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.paging.model.Media;

class MediaCellTouchListener extends TouchDragListener {
    final MediaGridAdapter adapter;

    MediaCellTouchListener(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof RecyclerView.LayoutParams) {
            int position = ((RecyclerView.LayoutParams) lp).getViewAdapterPosition();
            // A negative position, such as RecyclerView.NO_POSITION (-1) while the cell is not
            // tied to an adapter item, is dropped.
            if (position < 0) {
                return;
            }
            final Media media = adapter.getItem(position);
            if (adapter.mListener != null && null != media) {
                if (adapter.canSelect(v.getContext(), media)) {
                    // The cast holds because MediaGridAdapter builds every cell as an AlbumCell.
                    adapter.mListener.onMediaClick((AlbumCell) v, position, media);
                }
            }
        }
    }
}
