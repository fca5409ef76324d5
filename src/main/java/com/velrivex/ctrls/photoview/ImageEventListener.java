/*
 * Reacts to the subsampling view. Once its image is loaded, the preview photoView is hidden and
 * cleared and the page is marked loaded; a load error shows the error state.
 */
package com.velrivex.ctrls.photoview;

import android.view.View;

import com.velrivex.ctrls.photoview.scaleview.SubsamplingScaleImageView;

class ImageEventListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    final NewPhotoView owner;
    ImageEventListener(NewPhotoView owner) { this.owner = owner; }
    @Override
    public void onImageLoaded() {
        super.onImageLoaded();
        owner.photoView.setVisibility(View.GONE);
        // Clearing the drawable drops the preview image once the full image is visible.
        owner.photoView.setImageDrawable(null);
        owner.showLoaded();
    }
    @Override
    public void onImageLoadError(Exception e) {
        super.onImageLoadError(e);
        owner.showError();
    }
}
