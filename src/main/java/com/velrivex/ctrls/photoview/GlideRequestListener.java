/*
 * Glide listener for GIF loads that turns a failure into showError and a success into showLoaded
 * on the page, printing the exception when there is one.
 */
package com.velrivex.ctrls.photoview;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideRequestListener implements RequestListener {
    final NewPhotoView owner;
    GlideRequestListener(NewPhotoView owner) { this.owner = owner; }
    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        if (e != null) {
            e.printStackTrace();
        }
        owner.showError();
        // Returning false lets Glide still apply its usual handling to the target.
        return false;
    }
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        owner.showLoaded();
        return false;
    }
}
