/*
 * Handles two kinds of click, chosen by the constructor used. A non-null item means an avatar tap
 * on a slide item. Otherwise the fragment and article id drive the report action. Both paths do
 * nothing until the login check passes.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

/**
 * Two uses: the share popup's report entry (made with the fragment and the article id) and the
 * avatar of a slide item (made with the item, 点击头像).
 */
class AvatarClickListener implements View.OnClickListener {
    final SlideFragment fragment;
    final String articleId;
    final SlideItemView item;

    AvatarClickListener(SlideFragment fragment, String articleId) {
        this.fragment = fragment;
        this.articleId = articleId;
        this.item = null;
    }

    AvatarClickListener(SlideItemView item) {
        this.fragment = null;
        this.articleId = null;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only the one-argument constructor sets item, so a non-null item selects avatar mode; the
        // two-argument constructor leaves it null and relies on fragment and articleId instead.
        if (item != null) {
            onAvatarClick();
            return;
        }
        // Playback is paused before the report page opens, so the video does not keep running
        // behind it.
        if (CircleLoginFacade.checkLoginById(fragment.activity, R.integer.遇见页_用户秀_点击发布人的头像)) {
            fragment.pauseVideo();
            fragment.reportArticle(articleId);
        }
    }

    private void onAvatarClick() {
        if (!CircleLoginFacade.checkLoginById(item.context, R.integer.遇见页_用户秀_点击发布人的头像)) {
            return;
        }

        CircleShenCeStat.trackClick(item.context, R.string.滑一滑_点击头像);

        // The listener is optional; when present it gets the author's user_id from the bound
        // article.
        if (item.itemClickListener != null) {
            item.itemClickListener.onAvatarClick(item.articleInfo.user_id);
        }
    }
}
