/*
 * Row click handler for the text-selection adapter. Tapping the already selected row asks for
 * editing; tapping any other row selects it and reports its text.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final TextSelectAdapter adapter;
    final int position;
    SelectClickListener(TextSelectAdapter adapter, int i){
        this.adapter = adapter;
        position = i;
    }
    @Override
    public void onClick(View v) {
        // A repeat tap on the selected row neither rebinds the rows nor reports the text again.
        if (adapter.selectedIndex == position){
            if (adapter.listener != null){
                adapter.listener.onEdit();
            }
        }else{
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
            // For example, a tap on row 3 reports position 3 together with the name of
            // items.get(2).
            if (adapter.listener != null){
                // position 0 is not backed by an item, so the list is offset by one
                adapter.listener.onTextChanged(position,adapter.items.get(position-1).name);
            }
        }
    }
}
