/*
 * Glide target for the cover image of a SlideImageItemView. loadCoverImage tags contentImage with
 * the md5 of the cover URL before starting the request. setResource shows the drawable only while
 * that tag still matches the bound article's URL, so a recycled view that now shows another
 * article ignores late results. Both load outcomes stop the loading animation under the same md5
 * key.
 */
package com.velrivex.common.meetpage.slide;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.velrivex.utils.CommonUtils;

class CoverImageTarget extends ImageViewTarget<GlideDrawable> {
    final SlideImageItemView itemView;

    CoverImageTarget(SlideImageItemView itemView, ImageView view) {
        super(view);
        this.itemView = itemView;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        super.onLoadFailed(e, drawable);
        // Clearing the tag on failure matters because loadCoverImage skips a new request while the
        // tag equals the URL's md5; once it is cleared, a later bind or setLoadImageAnim retries
        // the load.
        itemView.contentImage.setTag(R.id.glide_img_id, null);

        if (itemView.imageLoadListener != null
                && !TextUtils.isEmpty(itemView.imageArticle.cover_img_url)) {
            itemView.imageLoadListener.stopLoadingAnim(CommonUtils.md5(itemView.imageArticle.cover_img_url));
        }
    }

    @Override
    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        super.onResourceReady(drawable, glideAnimation);

        if (itemView.imageLoadListener != null) {
            itemView.imageLoadListener.stopLoadingAnim(CommonUtils.md5(itemView.imageArticle.cover_img_url));
        }

        // Hides the placeholder icon that loadCoverImage made visible before loading.
        itemView.defaultIcon.setVisibility(View.GONE);
    }

    @Override
    protected void setResource(GlideDrawable resource) {
        String id = CommonUtils.md5(itemView.imageArticle.cover_img_url);
        // If the view was rebound to another URL in the meantime, the tag holds that URL's md5 and
        // this drawable is dropped.
        if (id.equals(itemView.contentImage.getTag(R.id.glide_img_id))) {
            itemView.contentImage.setImageDrawable(resource);
        }
    }
}
