/*
 * List holder that only keeps a reference to its owning MusicSelectAdapter alongside the item
 * view.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class MusicSelectViewHolder extends RecyclerView.ViewHolder {
    final MusicSelectAdapter adapter;

    MusicSelectViewHolder(MusicSelectAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
