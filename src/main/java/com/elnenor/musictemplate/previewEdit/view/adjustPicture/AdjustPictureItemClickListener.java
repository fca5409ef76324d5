/*
 * Handles a tap on an adjust-picture list entry. Only a change of position updates the current
 * position, the adapter highlight and the callback, then syncs the full-ratio button to that
 * item's full-scale state.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.view.View;

class AdjustPictureItemClickListener implements AdjustPictureAdapter.OnItemClickListener {
    final AdjustPictureView pictureView;

    AdjustPictureItemClickListener(AdjustPictureView pictureView) {
        this.pictureView = pictureView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping the already selected item does nothing, so onItemSelected never fires twice in a
        // row for one position.
        if (position != pictureView.currentPosition) {
            pictureView.currentPosition = position;
            if (pictureView.adapter != null) {
                pictureView.adapter.setSelectedPosition(position);
            }

            if (pictureView.bottomLayoutCallBack != null) {
                pictureView.bottomLayoutCallBack.onItemSelected(position);
            }
            pictureView.setFullRatioBtn(pictureView.isFullScale(position));
        }
    }
}
