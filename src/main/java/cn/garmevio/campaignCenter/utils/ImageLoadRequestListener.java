/*
 * Glide request listener that passes each ready drawable to an optional ImageLoadCallback while
 * leaving Glide's own handling in place.
 */
package cn.garmevio.campaignCenter.utils;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ImageLoadRequestListener implements RequestListener<String, GlideDrawable> {
    final ImageLoader.ImageLoadCallback listener;

    ImageLoadRequestListener(ImageLoader.ImageLoadCallback callback) {
        this.listener = callback;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its default error handling; the callback's
        // onLoadFailed is never called from this listener.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (this.listener != null) {
            this.listener.onResourceReady(resource);
        }
        // False here lets Glide still put the drawable into the target after the callback has run.
        return false;
    }
}
