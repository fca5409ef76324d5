/*
 * Toggles the emoji panel of the comment input bar, after a login check, using the smileyShown
 * flag and the views held by ArticleCommentFragment's view. Hiding closes the panel at once and
 * leaves the input-bar cleanup to HideEmojiTask 150 ms later. Showing hides the keyboard and
 * focuses the text field, then leaves revealing the panel to ShowEmojiTask 200 ms later.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

// 评论详情表情面板按钮
class EmojiButtonListener implements View.OnClickListener {

    /**
     * Package-visible so that the delayed tasks can reach the fragment through this listener.
     */
    final ArticleCommentFragment fragment;

    EmojiButtonListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (CircleLoginFacade.checkLoginById(fragment.activity, R.integer.秀详情_点击发送评论) == false) {
            return;
        }
        CircleShenCeStat.trackEvent(fragment.activity, R.string.秀_秀详情页面_点击添加emoji);
        if (fragment.view.smileyShown) {
            fragment.view.smileyShown = false;
            fragment.view.smileyLayout.setVisibility(View.GONE);
            fragment.view.emojiButton.clearColorFilter();
            fragment.view.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal_white);
            fragment.handler.postDelayed(new HideEmojiTask(this), 150);
        } else {
            CommonUtils.hideSoftKeyboard(fragment.getContext());
            fragment.view.editText.requestFocus();
            fragment.view.refreshInputBar();
            // Set before the delayed show runs, so a second tap already takes the hide branch.
            fragment.view.smileyShown = true;
            fragment.handler.postDelayed(new ShowEmojiTask(this), 200);
        }
    }
}
