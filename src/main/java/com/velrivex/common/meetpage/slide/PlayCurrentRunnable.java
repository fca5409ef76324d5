/*
 * Posted by SlideFragment.scheduleAutoPlay. It finds the first visible page. A video item becomes
 * the fragment's currentItemView and starts playing. An image item becomes current only when the
 * article at currentPosition has a cover URL, and its loading animation starts under the md5 key.
 * Any slide item then starts its template animation.
 */
package com.velrivex.common.meetpage.slide;

import android.text.TextUtils;
import android.view.View;

import com.velrivex.common.bean.ArticleDetailInfo;

class PlayCurrentRunnable implements Runnable {
    final SlideFragment fragment;

    PlayCurrentRunnable(SlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            @SuppressWarnings("ConstantConditions")
            int pos = fragment.slideView.layoutManager.findFirstVisibleItemPosition();
            View v = fragment.slideView.recyclerView.getLayoutManager().findViewByPosition(pos);
            if (v instanceof SlideVideoItemView) {
                fragment.currentItemView = (SlideItemView) v;
                ((SlideVideoItemView) v).startPlay();
            } else if (v instanceof SlideImageItemView) {
                // The URL check reads articles at fragment.currentPosition, not at pos; after a
                // page-1 load both are 0.
                if (!TextUtils.isEmpty(fragment.articles.get(fragment.currentPosition).cover_img_url)) {
                    ((SlideImageItemView) v).setLoadImageAnim(fragment.getCurrentImageUrl());
                    fragment.currentItemView = (SlideItemView) v;
                }
            }
            if (v instanceof SlideItemView) {
                ((SlideItemView) v).startTemplateAnimation();
            }
        } catch (Exception e) {
            // For example, a list shorter than currentPosition throws IndexOutOfBoundsException
            // here; the error is printed and no item starts.
            e.printStackTrace();
        }
    }
}
