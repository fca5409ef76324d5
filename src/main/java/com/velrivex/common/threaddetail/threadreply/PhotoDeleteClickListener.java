/*
 * Asks for confirmation before deleting a selected photo. It opens a bottom dialog with a prompt
 * and a confirm button, whose DeleteConfirmListener removes the photo item.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class PhotoDeleteClickListener implements View.OnClickListener {

    PhotoDeleteClickListener(SelecteImage.PhotoItem item){
        photoItem = item;
    }

    final SelecteImage.PhotoItem photoItem;

    @Override
    public void onClick(View v) {
        BottomDialog dialog = new BottomDialog(photoItem.getContext());
        dialog.addTextItem("确认要删除这张照片");
        dialog.addButton("确认", true,new DeleteConfirmListener(this,dialog));
        // The dialog is shown with the item's SelecteImage passed to show.
        dialog.show(photoItem.selecteImage);

    }
}
