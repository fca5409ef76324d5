/*
 * Opens a delete confirmation for a long-pressed strip item.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class ImageLongPressListener implements ImageSelectBar.ItemLongClickListener {
    final OpusImageClipPageNew view;

    ImageLongPressListener(OpusImageClipPageNew view) {
        this.view = view;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Positions above 9 and the add entry (type 2) get no dialog. The dialog is stored in the
        // page's shared dialog field, so other code can dismiss it.
        if (position <= 9 && (this.view.imageInfos.size() <= position || this.view.imageInfos.get(position).type != 2)) {
            this.view.dialog = new BottomDialog(this.view.getContext());
            this.view.dialog.addTextItem("确定要删除当前照片");
            this.view.dialog.addButton("删除", true, new DeleteConfirmListener(this, position));
            this.view.dialog.show(this.view);
        }
    }
}
