/*
 * Focus listener for input rows. On focus it makes the row's text fully opaque and sets its
 * background to 0.05 alpha; when focus is lost it dims the text to 0.2 and the background to 0.02.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class ItemFocusListener implements View.OnFocusChangeListener {
    final EditCurTextInputLayout.MyAdapter adapter;
    ItemFocusListener(EditCurTextInputLayout.MyAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            // The focused view's parent is taken as the row. getChildViewHolder only accepts
            // direct children of the recycler view, so that parent must be one.
            EditCurTextInputLayout.MyAdapter.TextItemViewHolder viewHolder = (EditCurTextInputLayout.MyAdapter.TextItemViewHolder) adapter.layout.recyclerView.getChildViewHolder(((View)v.getParent()));
            ((EditCurTextInputLayout.MyAdapter.item) viewHolder.itemView).editText.setAlpha(1.f);
            ((EditCurTextInputLayout.MyAdapter.item) viewHolder.itemView).background.setAlpha(0.05f);
        }else{
            EditCurTextInputLayout.MyAdapter.TextItemViewHolder viewHolder = (EditCurTextInputLayout.MyAdapter.TextItemViewHolder) adapter.layout.recyclerView.getChildViewHolder(((View)v.getParent()));
            ((EditCurTextInputLayout.MyAdapter.item) viewHolder.itemView).editText.setAlpha(0.2f);
            ((EditCurTextInputLayout.MyAdapter.item) viewHolder.itemView).background.setAlpha(0.02f);
        }
    }
}
