/*
 * Deletes the long-pressed image once the user confirms, then rebuilds the strip and shows the
 * first remaining image.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;


import cn.garmevio.utils.BitmapLoader;

class DeleteConfirmListener implements View.OnClickListener {
    final ImageLongPressListener parent;
    final int position;

    DeleteConfirmListener(ImageLongPressListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.parent.view.dialog.dismiss();
        // The add entry (type 2) is never deleted, but the dialog is dismissed in every case.
        if (this.parent.view.imageInfos != null && this.parent.view.imageInfos.get(this.position).type != 2) {
            this.parent.view.imageInfos.remove(this.position);
            // Re-appends the shared add entry when the list no longer ends with it. For example,
            // deleting from 9 images with no add slot leaves 8 images, so the add entry comes back
            // and the list has 9 entries again.
            if (this.parent.view.imageInfos.get(this.parent.view.imageInfos.size() - 1).type != 2) {
                this.parent.view.imageInfos.add(this.parent.view.addImageInfo);
            }
            this.parent.view.imageSelectBar.setData(this.parent.view.imageInfos);
            // The old bitmap is recycled before the first entry is decoded, bounded to 2500 by
            // 2500, and shown.
            this.parent.view.clipView.recycleBitmap();
            OpusImageClipPageNew opusImageClipPageNew = this.parent.view;
            opusImageClipPageNew.currentPath = opusImageClipPageNew.imageInfos.get(0).imgPath;
            this.parent.view.imageSelectBar.setItemSelect(0);
            opusImageClipPageNew = this.parent.view;
            opusImageClipPageNew.clipView.setImageBitmap(BitmapLoader.decodeBitmap(opusImageClipPageNew.getContext(), this.parent.view.currentPath, 2500, 2500));
        }
    }
}
