/*
 * Copies the head row's title text into the first adapter item as the user types. It tells
 * editStateListener whether the trimmed title is blank and shows a short tip once the trimmed text
 * reaches 20 characters.
 */
package com.velrivex.ctrls.TextPicView;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.utils.DialogUtils;

class HeadTextWatcher implements TextWatcher {
    final RecycleAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    HeadTextWatcher(RecycleAdapter adapter, RecyclerView.ViewHolder holder, int position) {

        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Acts only when the field's tag still equals the bound position, the field has focus and
        // items is non-empty, so a recycled holder or text set without focus is ignored.
        if ((int) ((RecycleAdapter.HeadViewHolder) holder).titleEdit.getTag() == position && ((RecycleAdapter.HeadViewHolder) holder).titleEdit.hasFocus() && adapter.items.size() > 0) {
            adapter.items.get(0).value = s.toString();
            if (s.toString().trim().length() <= 0) {
                adapter.editStateListener.onFocusStateChanged(false);
            } else {
                adapter.editStateListener.onFocusStateChanged(true);
            }
            if (s.toString().trim().length() >= 20) {
                DialogUtils.showTipsWithDuration(adapter.context, "字数控制在20个字以内", Toast.LENGTH_SHORT);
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
