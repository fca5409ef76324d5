/*
 * Copies a body row's edited text into the adapter item at its bound position and tells
 * editFocusListener whether the body now counts as having content.
 */
package com.velrivex.ctrls.TextPicView;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

class ItemTextWatcher implements TextWatcher {

    final RecycleAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    ItemTextWatcher(RecycleAdapter adapter, RecyclerView.ViewHolder holder, int position) {

        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The R.id.ViewTag check ignores a holder that was rebound to another position, and the
        // size check prevents indexing past a list that has shrunk.
        if ((int) ((RecycleAdapter.ItemViewHolder) holder).editText.getTag(R.id.ViewTag) == position && ((RecycleAdapter.ItemViewHolder) holder).editText.hasFocus() && position < adapter.items.size()) {
            adapter.items.get(position).value = s.toString();
            // For example, with exactly two items where item 1 has count 0, clearing the text to
            // spaces reports false; with a third item present, every edit reports true.
            if (s.toString().trim().length() <= 0 && adapter.items.size() == 2 && adapter.items.get(1).count == 0) {
                adapter.editFocusListener.onStateChanged(false);
            } else {
                adapter.editFocusListener.onStateChanged(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
