/*
 * A ViewHolder that looks up each child view by id once and keeps it in a SparseArray, so later
 * binds of the same row skip the search.
 */
package com.elnenor.beautymall.adapters;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 按 id 缓存子 View 的通用 ViewHolder
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public static CommonViewHolder create(View itemView) {
        return new CommonViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // On a miss it calls findViewById and caches the result; an id with no matching child
        // caches null, which get treats as a miss, so it is searched again next time.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // This is an unchecked cast: asking for the wrong View subtype fails with
        // ClassCastException at the caller.
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public View getConvertView() {
        return itemView;
    }
}
