/*
 * One-shot layout listener for the input list. After the list is laid out, it focuses the first
 * row's text field, selects all of its text and shows the keyboard.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.ViewTreeObserver;

class FocusFirstItemListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final EditCurTextInputLayout layout;
    FocusFirstItemListener(EditCurTextInputLayout layout){
        this.layout = layout;
    }
    @Override
    public void onGlobalLayout() {
        // The listener is removed first, so these steps run on the first layout pass only and not
        // on every later one.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // If no rows are laid out yet, nothing happens and the listener is not added again.
        if (layout.recyclerView.getChildCount()>0){
            EditCurTextInputLayout.MyAdapter.TextItemViewHolder viewHolder = (EditCurTextInputLayout.MyAdapter.TextItemViewHolder) layout.recyclerView.getChildViewHolder(layout.recyclerView.getChildAt(0));
            EditCurTextInputLayout.MyAdapter.item itemView = (EditCurTextInputLayout.MyAdapter.item) viewHolder.itemView;
            itemView.editText.requestFocus();
            itemView.editText.setSelection(0,itemView.editText.getText().length());
            layout.showKeyboard(itemView.editText);
        }
    }
}
