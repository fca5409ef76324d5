package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.CircleLoginFacade;

class AvatarClickListener implements View.OnClickListener {
    final SlideFragment fragment;
    final String articleId;

    AvatarClickListener(SlideFragment fragment, String articleId) {
        this.fragment = fragment;
        this.articleId = articleId;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless the login check passes. The video is paused before the report
        // page opens over it.
        if (CircleLoginFacade.checkLoginById(fragment.activity, R.integer.遇见页_用户秀_点击发布人的头像)) {
            fragment.pauseVideo();
            fragment.reportArticle(articleId);
        }
    }
}
