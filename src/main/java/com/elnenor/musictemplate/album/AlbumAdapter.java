/*
 * Shows albums in a RecyclerView: each row gets the album's cover through Glide, its display name
 * and its item count. The row at selectedIndex is drawn with white text and every other row with
 * gray text. The adapter keeps its own list of albums, filled by setAlbums, and getItem reads it
 * with a bounds check. setSelectedIndex redraws only the old and new rows, while setAlbums
 * replaces both the data and the selection and redraws everything. Every bound row view gets the
 * same TouchDragListener instance, which is built around this adapter.
 */
package com.elnenor.musictemplate.album;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.albumlibs.model.Album;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    public interface OnAlbumClickListener {
        void onAlbumClick(@NonNull View view, int position, @NonNull Album album);
    }

    /**
     * One listener object serves every row of this adapter.
     */
    private TouchDragListener touchListener = new AlbumItemTouchListener(this);

    class AlbumViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private AlbumItem item;

        AlbumViewHolder(@NonNull AlbumItem itemView) {
            super(itemView);
            item = itemView;
        }

        void bind(@NonNull Album album, int position) {
            final String path = album.coverPath;
            // When the cover path is null or empty, the thumbnail is cleared instead of loaded.
            if (!TextUtils.isEmpty(path)) {
                // 使用GLIDE加载封面
                Glide.with(item.getContext()).load(path).into(item.thumbnailView);
            } else {
                // Holders are recycled, so without clearing, a row could keep showing the cover of
                // the album it showed before.
                Glide.clear(item.thumbnailView);
            }

            item.nameView.setText(album.displayName);
            item.countView.setText(String.valueOf(album.count));

            // With selectedIndex 2, only the row at position 2 gets white (0xffffffff) text; a
            // negative selectedIndex matches no row.
            if (position == selectedIndex) {
                item.nameView.setTextColor(0xffffffff);
                item.countView.setTextColor(0xffffffff);
            } else {
                item.nameView.setTextColor(0xff666666);
                item.countView.setTextColor(0xff666666);
            }
        }
    }

    @Nullable
    final Album getItem(int position) {
        // Out-of-range positions, such as -1 or albums.size(), give null, and onBindViewHolder
        // then skips binding.
        if (position < 0 || position >= albums.size()) {
            return null;
        }
        return albums.get(position);
    }

    public void setSelectedIndex(int index) {
        // Moving the selection from 1 to 3 redraws rows 1 and 3 only; a negative old index (no
        // selection) is not redrawn.
        if (this.selectedIndex >= 0) {
            notifyItemChanged(this.selectedIndex);
        }
        this.selectedIndex = index;
        notifyItemChanged(this.selectedIndex);
    }

    @NonNull
    private final List<Album> albums = new ArrayList<>();
    OnAlbumClickListener itemClickListener;
    private int selectedIndex;

    public AlbumAdapter(int defaultSelectedIndex) {
        selectedIndex = defaultSelectedIndex;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public void setAlbums(List<Album> list, int selectedIndex) {
        albums.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            albums.addAll(list);
        }
        this.selectedIndex = selectedIndex;
        // Both the contents and the selection may change here, so every row is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AlbumItem view = new AlbumItem(parent.getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new AlbumViewHolder(view);
    }

    public void setOnItemClickListener(OnAlbumClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        final View itemView = holder.itemView;
        itemView.setOnTouchListener(touchListener);

        final Album album = getItem(position);
        if (album != null) {
            holder.bind(album, position);
        }
    }
}
