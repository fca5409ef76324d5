/*
 * Fades a list item's image to full opacity once Glide has loaded its picture, and leaves load
 * failures to Glide's default handling.
 */
package cn.garmevio.filterManage.adapter;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class FadeInRequestListener implements RequestListener<String, GlideDrawable> {
    final FilterDetailAdapter adapter;
    final FilterDetailAdapter.FilterItemView itemView;

    FadeInRequestListener(FilterDetailAdapter adapter, FilterDetailAdapter.FilterItemView itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false means this listener does not handle the failure, so Glide runs its own
        // error handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // The alpha animation runs to 1 over 100 ms and starts by itself on the next frame.
        // Returning false still lets Glide put the drawable into the target.
        itemView.image.animate().alpha(1f).setDuration(100);
        return false;
    }
}
