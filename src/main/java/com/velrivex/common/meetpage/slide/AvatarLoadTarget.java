/*
 * A Glide target that puts a loaded avatar drawable on a slide item's avatar view. The drawable is
 * used only while the view still expects this article's avatar.
 */
package com.velrivex.common.meetpage.slide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.utils.CommonUtils;

/**
 * 头像加载回调。
 */
class AvatarLoadTarget extends ImageViewTarget<GlideDrawable> {
    final SlideItemView item;
    final ArticleDetailInfo info;

    AvatarLoadTarget(SlideItemView item, ImageView imgView, ArticleDetailInfo info) {
        super(imgView);
        this.item = item;
        this.info = info;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        item.contentImage.setTag(R.id.glide_img_id, null);
    }

    @Override
    protected void setResource(GlideDrawable resource) {
        // The avatar view's glide_img_id tag is compared with the MD5 of this article's avatar
        // URL. If the view has since been tagged for a different avatar, the drawable from this
        // late load is dropped rather than shown.
        String url = CommonUtils.md5(info.user_info.avatar);
        if (url.equals(item.avatar.getTag(R.id.glide_img_id))) {
            item.avatar.setImageDrawable(resource);
        }
    }
}
