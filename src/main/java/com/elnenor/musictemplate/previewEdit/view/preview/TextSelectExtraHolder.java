/*
 * A RecyclerView holder that wraps its item view and keeps the adapter that made it; it binds no
 * views itself.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class TextSelectExtraHolder extends RecyclerView.ViewHolder {
    final TextSelectAdapter adapter;

    TextSelectExtraHolder(TextSelectAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
