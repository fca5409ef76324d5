/*
 * Click handler for an input row that only hides the keyboard, reaching the owning layout through
 * the row's adapter.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class ItemEditClickListener implements View.OnClickListener {
    final EditCurTextInputLayout.MyAdapter.item item;
    ItemEditClickListener(EditCurTextInputLayout.MyAdapter.item item){
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        item.adapter.layout.hideKeyboard();
    }
}
