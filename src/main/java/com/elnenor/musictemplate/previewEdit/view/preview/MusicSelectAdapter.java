/*
 * RecyclerView adapter that shows music resources as MusicItem cards and tracks which one is
 * selected. Each bind fills title, picture count and duration and keeps the wave running only on
 * the selected row. A per-position touch listener forwards taps, and an OnMusicSelectListener
 * reports selections and preview requests. When a row is recycled, its wave drawable animation is
 * stopped.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.resource.inter.InterRes;

import java.util.ArrayList;

public class MusicSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held as given, not copied, so outside changes show up after the next notify.
     */
    ArrayList<InterRes> items;

    private Context context;
    /**
     * Position whose wave runs; starts at 0, so the first item looks selected before any choice.
     */
    public int selectedIndex = 0;
    private String selectedTitle = "";
    PreViewLayout previewLayout;

    /**
     * index must not be negative. An index at or past the end still becomes selectedIndex but
     * keeps the previous selectedTitle. Every call rebinds all rows so the waves follow the new
     * selection.
     */
    public void setSelectedIndex(int index) {
        if (items.size() > index) {
            selectedTitle = items.get(index).title;
        }
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Starts empty and changes only when setSelectedIndex gets an index inside the list.
     */
    public String getSelectedTitle() {
        return selectedTitle;
    }

    public MusicSelectAdapter(ArrayList<InterRes> items, Context context, PreViewLayout previewLayout) {
        this.items = items;
        this.context = context;
        this.previewLayout = previewLayout;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ((MusicItem) holder.itemView).titleView.setText(items.get(position).title);
        ((MusicItem) holder.itemView).setMaxPic(String.valueOf(items.get(position).maxPicNum));
        ((MusicItem) holder.itemView).setTime(items.get(position).duration);
        ((MusicItem) holder.itemView).waveView.startWave();

        ((MusicItem) holder.itemView).setWaveActive(selectedIndex == position);

        // A new listener is set on every bind so it holds the position this view currently shows.
        holder.itemView.setOnTouchListener(new MusicSelectItemClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        MusicItem item = new MusicItem(context);
        return new MusicSelectViewHolder(this,item);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The wave's drawable is used as an AnimationDrawable, and a running one is stopped so a
        // reused card does not keep animating.
        AnimationDrawable drawable = (AnimationDrawable) ((MusicItem) holder.itemView).waveView.getDrawable();
        if (drawable != null) {
            if (drawable.isRunning()) {
                drawable.stop();
            }
        }
    }

    /**
     * Notified of selections and preview requests; may be null.
     */
    OnMusicSelectListener listener;

    public void setListener(OnMusicSelectListener listener) {
        this.listener = listener;
    }
    public interface OnMusicSelectListener {
        void onMusicSelected(InterRes instance, int index);

        void onMusicPreview(InterRes item, int position);
    }
}
