/*
 * Closes the keyboard and, if it is open, the emoji panel whenever the comment list area is
 * touched.
 */
package com.velrivex.common.meetpage.slide;

import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

/**
 * 评论列表区域触摸监听器。
 */
class CommentPanelTouchListener implements View.OnTouchListener {
    final ArticleCommentFragment fragment;

    CommentPanelTouchListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 触屏时，隐藏键盘和 Emoji 面板
        CommonUtils.hideSoftKeyboard(fragment.getContext());
        if (fragment.view.smileyLayout.getVisibility() == View.VISIBLE) {
            // 重置 Emoji 按钮的状态
            fragment.view.smileyShown = false;
            fragment.view.emojiButton.clearColorFilter();
            fragment.view.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal_white);
            fragment.view.smileyLayout.setVisibility(View.GONE);
            // The touch is consumed only when it closed the emoji panel. Returning false otherwise
            // lets the list scroll and handle taps as usual.
            return true;
        }
        return false;
    }

}
