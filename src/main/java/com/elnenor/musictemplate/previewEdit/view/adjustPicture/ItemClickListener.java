/*
 * Click handler attached on each bind. It reads the holder's adapter position at the moment of the
 * tap and passes it, with the tapped view, to the adapter's item listener when one is set. The
 * position can be NO_POSITION, which is -1, while a layout change is pending.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemClickListener implements View.OnClickListener {
    final AdjustPictureAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ItemClickListener(AdjustPictureAdapter adjustPictureAdapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adjustPictureAdapter;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, position);
        }
    }
}
