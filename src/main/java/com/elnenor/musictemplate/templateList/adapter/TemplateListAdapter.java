/*
 * RecyclerView adapter that shows a list of InterRes entries, each in a MusicItem view, and tracks
 * two row indexes: the playing row, which shows progress, and the selected row, which shows an
 * active wave unless it is also playing. Row clicks go through ItemClickListener, which sets
 * selectedPosition and then calls the OnItemClickListener given to setOnItemClickListener.
 */
package com.elnenor.musictemplate.templateList.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.musictemplate.previewEdit.view.preview.MusicItem;
import com.elnenor.resource.inter.InterRes;

import java.util.ArrayList;

public class TemplateListAdapter extends RecyclerView.Adapter<TemplateListHolder> {
    private Context context;
    private ArrayList<InterRes> items;
    OnItemClickListener itemClickListener;
    /**
     * -1 means no row; both setters below redraw every row through notifyDataSetChanged.
     */
    int selectedPosition = -1;
    private int playingPosition = -1;

    public TemplateListAdapter(Context context) {
        this.context = context;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public TemplateListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        MusicItem item = new MusicItem(context);
        return new TemplateListHolder(item);
    }


    public void setItems(ArrayList<InterRes> items) {
        // Stores the list without notifying, so new items appear only after the next notify call.
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateListHolder holder, int position) {
        InterRes res = items.get(position);
        if (res != null) {
            holder.bindItem(res);
        }
        ((MusicItem) holder.itemView).setWaveActive(false);

        // Playing wins over selected: a row that is both playing and selected shows progress and
        // no wave.
        if (playingPosition == position) {
            (((MusicItem) holder.itemView)).setProgressVisible(true);
        } else {
            if (selectedPosition == position) {
                ((MusicItem) holder.itemView).setWaveActive(true);
            }
            ((MusicItem) holder.itemView).setProgressVisible(false);
        }
        // A fresh listener captures this bind's position and res; a null res is passed through
        // unchanged.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, res));
    }


    public interface OnItemClickListener {
        void onItemClick(int position, InterRes res);
    }
}
