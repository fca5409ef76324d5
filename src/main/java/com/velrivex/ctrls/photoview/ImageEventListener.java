package com.velrivex.ctrls.photoview;

import android.view.View;

import com.velrivex.ctrls.photoview.scaleview.SubsamplingScaleImageView;

class ImageEventListener extends SubsamplingScaleImageView.d_2 {
    final NewPhotoView owner;
    ImageEventListener(NewPhotoView owner) { this.owner = owner; }
    @Override
    public void b() {
        super.b();
        // Hides photoView and drops its drawable before marking the page loaded.
        owner.photoView.setVisibility(View.GONE);
        owner.photoView.setImageDrawable(null);
        owner.showLoaded();
    }
    @Override
    public void c(Exception e) {
        super.c(e);
        owner.showError();
    }
}
