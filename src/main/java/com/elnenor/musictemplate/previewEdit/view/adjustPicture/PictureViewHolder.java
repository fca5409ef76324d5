/*
 * Plain holder that wraps a thumbnail view and keeps a reference to the adapter that created it.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class PictureViewHolder extends RecyclerView.ViewHolder {
    final AdjustPictureAdapter adapter;

    PictureViewHolder(AdjustPictureAdapter adjustPictureAdapter, View view) {
        super(view);
        this.adapter = adjustPictureAdapter;
    }
}
