/*
 * Interprets taps on the detail view's gesture layout. A double tap plays the big like animation.
 * If the article's actions are known, it also records the like, raises the local count when the
 * article is not yet liked, and animates the small like icon. A single tap acts on the first
 * visible media view in a fixed order: background container, image pager, cover image, then video.
 * It either opens an image gallery or handles the video tap.
 */
package com.velrivex.common.opusdetailpage;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.GestureRelativeLayout;
import com.velrivex.ctrls.listvideocontrol.ListVideoView;
import com.velrivex.utils.statistics.CircleShenCeStat;

class GestureActionCallback implements GestureRelativeLayout.TapListener {
    final OpusDetailView owner;

    GestureActionCallback(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap2() {
        OpusDetailView o = owner;
        if (o.bigLikeIcon != null) {
            if (!com.garnefen.circle.CircleLoginFacade.checkLoginById(o.getContext(), R.integer.秀详情_点赞)) {
                // Returning true even when the login check fails still marks the double tap as
                // handled.
                return true;
            }
            o.playLikeAnimation(o.bigLikeIcon);
            if (o.articleInfo != null && o.articleInfo.actions != null) {
                CircleShenCeStat.trackClick(owner.getContext(), R.string.秀_秀所在页面_秀_点赞, R.string.页面_秀_秀详情页面);
                // The count rises only when a listener is set and is_like is 0, for example from
                // zanCount 5 to 6; the like layout state and icon animation run in either case.
                if (o.detailClickListener != null && o.articleInfo.actions.is_like == 0) {
                    o.detailClickListener.setLoading(false);
                    o.zanCount = o.zanCount + 1;
                }
                o.setZanLayoutstate(true);
                o.zanIcon.setImageResource(R.drawable.opus_zan_anim);
                o.zanAnimation = (AnimationDrawable) o.zanIcon.getDrawable();
                // setOneShot(true) plays the frame animation once and stops on its last frame
                // instead of looping.
                o.zanAnimation.setOneShot(true);
                o.zanAnimation.start();
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed2() {
        int i;
        OpusDetailView o = owner;
        // Only the first branch whose view is visible runs, so the order of these checks decides
        // what a tap does.
        if (o.bgContainer.getVisibility() == View.VISIBLE) {
            // In this branch, articleInfo and its img list must be non-null whenever the
            // background container is visible.
            String[] imgUrls = new String[o.articleInfo.img.size()];
            for (i = 0; i < o.articleInfo.img.size(); i++) {
                imgUrls[i] = o.articleInfo.img.get(i).url;
            }
            o.openImageGallery(imgUrls, 0);
        } else if (o.imagePager.getVisibility() == View.VISIBLE) {
            if (o.articleInfo != null && o.articleInfo.img != null) {
                String[] imgUrls = new String[o.articleInfo.img.size()];
                for (i = 0; i < o.articleInfo.img.size(); i++) {
                    imgUrls[i] = o.articleInfo.img.get(i).url;
                }
                // The gallery opens at the pager's current page; the other branches always start
                // at index 0.
                o.openImageGallery(imgUrls, o.imagePager.getCurPosition());
            }
        } else if (o.coverImage.getVisibility() == View.VISIBLE) {
            if (o.articleInfo != null && o.articleInfo.img != null) {
                CircleShenCeStat.trackClick(owner.getContext(), R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_秀_秀详情页面);
                String[] imgUrls = new String[o.articleInfo.img.size()];
                for (i = 0; i < o.articleInfo.img.size(); i++) {
                    imgUrls[i] = o.articleInfo.img.get(i).url;
                }
                o.openImageGallery(imgUrls, 0);
            }
        } else if (o.videoView.getVisibility() == View.VISIBLE && o.detailClickListener != null) {
            ListVideoView vv = o.videoView;
            if (vv != null) {
                // When getVoiceOnClick is true, the tap only clears that flag. Only a tap with the
                // flag false passes the video url and cover size to showPhotoInfo.
                if (vv.getVoiceOnClick()) {
                    o.videoView.setVoiceOnClick(false);
                } else {
                    o.detailClickListener.showPhotoInfo(o.articleInfo.video_url, o.articleInfo.cover_img_url, o.articleInfo.cover_img_width, o.articleInfo.cover_img_height);
                }
            }
        }
        return true;
    }
}
