/*
 * Listener for local images previewed in photoView. Whether the preview load succeeds or fails, it
 * hands the same path to the subsampling imageView, whose event listener then decides between the
 * loaded and error states.
 */
package com.velrivex.ctrls.photoview;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrivex.ctrls.photoview.scaleview.ScaleImageSource;

class ImageLoadListener implements RequestListener {
    final NewPhotoView owner;
    final String url;

    ImageLoadListener(NewPhotoView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        // A failed preview does not end the load, because the full-resolution decoder still gets
        // its own try.
        owner.imageView.setOnImageEventListener(owner.imageEventListener);
        owner.imageView.setImage(ScaleImageSource.fromPath(url));
        // Returning false lets Glide apply its own result to photoView.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        owner.imageView.setOnImageEventListener(owner.imageEventListener);
        owner.imageView.setImage(ScaleImageSource.fromPath(url));
        return false;
    }
}
