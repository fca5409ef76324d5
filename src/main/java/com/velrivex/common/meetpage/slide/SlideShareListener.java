/*
 * Receives the actions raised by a slide page and hands each one to the fragment or a shared
 * service. Share, avatar, comment and image taps open the matching fragment screens. A template
 * tap is tracked and then dispatched as an OPEN_TEMPLATE_URL community message, while a follow
 * change is only tracked; onLike does nothing.
 */
package com.velrivex.common.meetpage.slide;

import android.graphics.drawable.Drawable;
import android.view.View;


import cn.garmevio.communitylib.R;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.callbacks.ItemClickListener;
import com.velrivex.utils.statistics.CircleShenCeStat;

/**
 * item点击监听
 */
class SlideShareListener implements ItemClickListener {
    final SlideFragment fragment;

    SlideShareListener(SlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareClick(ShareInfo shareInfo, String link, String artId, int position) {
        fragment.showShareDialog(shareInfo, link, artId, position);
    }

    @Override
    public void onAvatarClick(String userId) {
        fragment.openUserProfile(userId);
    }

    @Override
    public void onLike() {
    }

    @Override
    public void onCommentClick(ArticleDetailInfo info) {
        // info.stats must not be null; its like and comment counts seed the comment page's header.
        fragment.openCommentPage(info.art_id, info.stats.like_count, info.stats.cmt_count);
    }

    @Override
    public void onItemTap() {
        // A tap on the page hides the gesture guide, as a touch on the guide does.
        fragment.slideView.gesturesTipsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onTemplateClick(String url) {
        CircleShenCeStat.trackClick(fragment.activity, R.string.滑一滑_点击拼同款);
        // The URL and context travel in the message, and CommunityManager decides what handles it.
        CommunityManager.getInstance().dispatch(new CommunityMessage("OPEN_TEMPLATE_URL", fragment.getContext(), url));

    }

    @Override
    public void onImageClick(Drawable drawable) {
        fragment.showImageBrowser(drawable);
    }

    @Override
    public void onFollowStateChanged(String artId, String userId) {

        // artId and userId are not used; only the click is recorded.
        CircleShenCeStat.trackClick(fragment.activity, R.string.滑一滑_点击关注);
    }
}
