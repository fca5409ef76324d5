/*
 * Adapter that turns each album into a full-width row with a cover, the album name and its photo
 * count. Rows are built in onCreateViewHolder and filled in onBindViewHolder from the list passed
 * to the constructor. The list is kept by reference, so changes made by the caller show up after a
 * notify call. A FolderTouchListener is attached to each bound row, and it receives this adapter
 * along with the holder. The click callback is stored in itemClickListener.
 */
package cn.garmevio.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.album.model.Album2;
import cn.garmevio.album.view.FolderItemView;
import cn.garmevio.cloudalbumlibs.api.ImageLoader;

import com.bumptech.glide.Glide;

import java.util.List;

import my.zaldeZo.R;

/**
 * Holds the list the caller passed in rather than a copy, so getItemCount and binding read the
 * caller's current contents.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    private Context context;
    private List<Album2> folders;

    public FolderAdapter(Context context, List<Album2> list) {
        this.context = context;
        this.folders = list;
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rows fill the parent's width and wrap their height, so the folder list stacks full-width
     * rows of varying height.
     */
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FolderItemView itemView = new FolderItemView(parent.getContext());
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        return new FolderViewHolder(itemView);
    }

    public void onBindViewHolder(FolderViewHolder holder, int position) {
        FolderItemView itemView = (FolderItemView) holder.itemView;
        Album2 item = folders.get(position);
        // Cancels any Glide load still pending on this recycled row's cover, so a cover belonging
        // to another folder cannot arrive after the new one is set.
        Glide.clear(itemView.cover);

        // A folder with zero photos gets the default placeholder, and its cover path is never
        // read.
        if (item.getCount() > 0) {
            // A .gif cover is loaded through Glide with asBitmap, so the cover shows a still frame
            // instead of an animation; other covers go through ImageLoader.load3.
            if(item.getCoverPath().endsWith(".gif")) {
                Glide.with(itemView.getContext()).load(item.getCoverPath())
                        .asBitmap()
                        .into(itemView.cover);
            } else {
                ImageLoader.load3(context, item.getCoverPath(), itemView.cover);
            }
        } else {
            itemView.cover.setImageResource(R.drawable.cloudalbum_default_placeholder);
        }

        itemView.title.setText(item.getName());
        // The subtitle shows the raw count, for example "12" for an album holding 12 photos.
        itemView.subtitle.setText(String.valueOf(item.getCount()));

        // A new listener is made on every bind, so it holds the holder this row currently uses
        // rather than an earlier one.
        itemView.setOnTouchListener(new FolderTouchListener(this, holder));
    }

    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        FolderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
