/*
 * Glide target that loads a cover image into the owner's firstFrameView. It applies the image only
 * while the view's glide_img_id tag still holds the md5 of this target's url, so a reused list row
 * never shows another item's cover. On success it also hides the default icon.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.velrivex.utils.CommonUtils;

class CoverImageTarget extends ImageViewTarget<GlideDrawable> {
    final ListVideoViewAli owner;
    final String url;
    CoverImageTarget(ListVideoViewAli owner, ImageView view, String url) { super(view); this.owner = owner; this.url = url; }
    @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // With the tag cleared, md5.equals(null) is false, so any later result for this view is
        // ignored.
        this.owner.firstFrameView.setTag(R.id.glide_img_id, null);
    }
    @Override protected void setResource(GlideDrawable resource) {
        // Only apply the image if the view is still tagged for this url
        String md5 = CommonUtils.md5(this.url);
        Object tag = this.owner.firstFrameView.getTag(R.id.glide_img_id);
        // For example, a row retagged for url B ignores a late result for url A, because md5(A)
        // differs from the tag.
        if (md5.equals(tag)) {
            this.owner.firstFrameView.setImageDrawable(resource);
            if (this.owner.defaultItemIconListener != null) {
                this.owner.defaultItemIconListener.onDefaultItemIconVisible(false);
            }
        }
    }
}
