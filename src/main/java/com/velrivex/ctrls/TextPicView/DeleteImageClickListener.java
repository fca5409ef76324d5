/*
 * Asks for a yes/no confirmation before deleting a picture row. Each click builds a new
 * CustomAlertDialog. Its confirm button goes to ConfirmDeleteClickListener, which removes the row,
 * and its cancel button goes to CancelDeleteClickListener, which only dismisses the dialog.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.ctrls.CustomAlertDialog;

class DeleteImageClickListener implements View.OnClickListener {

    final RecyclerView.ViewHolder holder;
    /**
     * Adapter position captured at bind time, which the confirm listener reads later.
     */
    final int position;
    final RecycleAdapter adapter;

    DeleteImageClickListener(RecycleAdapter adapter, RecyclerView.ViewHolder holder, int pos) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        CustomAlertDialog dialog = new CustomAlertDialog(adapter.context, null);
        dialog.setConfirmMode(true);
        dialog.showMessage("", "是否删除图片");
        dialog.setConfirmButton("是", new ConfirmDeleteClickListener(this));
        dialog.setCancelButton("否", new CancelDeleteClickListener(this, dialog));
        dialog.show();
    }
}
