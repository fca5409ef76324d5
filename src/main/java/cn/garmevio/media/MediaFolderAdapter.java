/*
 * Adapter for the folder list: it keeps its own copy of the albums passed to submitList and binds
 * each one to a FolderItemView showing a cover, the album name and its item count. Row clicks go
 * through one shared FolderItemClickListener built with this adapter, and folderListener holds the
 * FolderSelectCallback set by the page.
 */
package cn.garmevio.media;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.album.view.FolderItemView;
import cn.garmevio.cloudalbumlibs.api.ImageLoader;
import cn.garmevio.albumlibs.model.Album;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import my.zaldeZo.R;

class MediaFolderAdapter extends RecyclerView.Adapter<MediaFolderAdapter.FolderViewHolder> {
    public interface FolderSelectCallback {
        void onFolderSelected(@NonNull View view, int position, @NonNull Album item);
    }

    FolderSelectCallback folderListener;
    @NonNull
    private final List<Album> albumList = new ArrayList<>();
    private View.OnClickListener itemClickListener = new FolderItemClickListener(this);

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Nullable
    final Album getItem(int position) {
        // Out-of-range positions, including -1, return null instead of throwing.
        if (position >= 0 && position < albumList.size()) {
            return albumList.get(position);
        }
        return null;
    }

    /**
     * Replaces the whole content and redraws every row; a null argument leaves the list empty.
     */
    public void submitList(List<Album> notifyChange) {
        albumList.clear();
        if (notifyChange != null) {
            albumList.addAll(notifyChange);
        }
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FolderItemView view = new FolderItemView(parent.getContext());
        // Rows fill the list width and size their own height.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new FolderViewHolder(view);
    }

    public void setFolderListener(FolderSelectCallback listener) {
        folderListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        // Set on every bind, so recycled rows keep the shared listener.
        holder.itemView.setOnClickListener(itemClickListener);
        Album album = getItem(position);
        if (album != null) {
            holder.bind(album);
        }
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private FolderItemView imageView;

        FolderViewHolder(@NonNull FolderItemView itemView) {
            super(itemView);
            this.imageView = itemView;
        }

        void bind(@NonNull Album data) {
            // A real cover is loaded only for a non-empty album that has a cover path. Otherwise
            // the default icon is shown, which also overwrites any image left over from a recycled
            // row.
            if (data.count > 0 && !TextUtils.isEmpty(data.coverPath)) {
                // A .gif cover is decoded as a still bitmap; every other cover goes through
                // ImageLoader.load3.
                if (data.coverPath.endsWith(".gif")) {
                    Glide.with(imageView.getContext())
                            .load(data.coverPath)
                            .asBitmap()
                            .into(imageView.cover);
                } else {
                    ImageLoader.load3(imageView.getContext(), data.coverPath, imageView.cover);
                }
            } else {
                imageView.cover.setImageResource(R.drawable.media_page_default_icon);
            }
            imageView.title.setText(data.displayName);
            // The subtitle is the raw item count, e.g. "42".
            imageView.subtitle.setText(String.valueOf(data.count));
        }
    }
}
