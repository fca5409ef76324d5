/*
 * Per-row delete click handler for a text-selection adapter. It marks its row as selected, rebinds
 * every row, and then asks the adapter's listener to delete.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final TextSelectAdapter adapter;
    final int position;
    DeleteClickListener(TextSelectAdapter adapter, int i){
        this.adapter = adapter;
        position = i;
    }
    @Override
    public void onClick(View v) {
        adapter.selectedIndex = position;
        // Rebinding all rows lets the new selection show before the delete runs.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null){
            adapter.listener.onDelete();
        }
    }
}
