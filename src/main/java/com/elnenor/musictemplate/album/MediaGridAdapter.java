/*
 * Binds paged Media items to AlbumCell views in a grid. Each bound cell gets the adapter's single
 * MediaCellTouchListener. Its onClick reads mListener, getItem and canSelect from this adapter to
 * raise onMediaClick, so those three members form the click path.
 */
package com.elnenor.musictemplate.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.paging.AbsMediaAdapter;
import cn.garmevio.paging.model.Media;

class MediaGridAdapter extends AbsMediaAdapter<MediaGridAdapter.MediaViewHolder> {

    public interface OnMediaClickListener {
        void onMediaClick(@NonNull AlbumCell img, int position, @NonNull Media media);
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        private AlbumCell cell;

        MediaViewHolder(@NonNull AlbumCell cell) {
            super(cell);
            this.cell = cell;
        }

        /**
         * Loading the media into the view is left entirely to the cell.
         */
        void bind(@NonNull Media media) {
            cell.loadMedia(media);
        }
    }

    OnMediaClickListener mListener;
    /**
     * Built with this adapter, so the same instance can look up the clicked item and the listener
     * for any cell.
     */
    private TouchDragListener touchListener = new MediaCellTouchListener(this);

    public MediaGridAdapter() {
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AlbumCell cell = new AlbumCell(parent.getContext());
        return new MediaViewHolder(cell);
    }

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        final View itemView = holder.itemView;
        // The shared listener is attached on every bind, so a recycled cell keeps click handling.
        itemView.setOnTouchListener(touchListener);

        final Media media = getItem(position);
        // A null item skips bind, so loadMedia is not called for that cell.
        if (null != media) {
            holder.bind(media);
        }
    }

    // 目前所有媒体都可选
    final boolean canSelect(@NonNull Context context, @NonNull Media media) {
        if (media.isVideo()) {

        }
        return true;
    }
}
