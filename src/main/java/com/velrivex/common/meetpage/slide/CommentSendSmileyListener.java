/*
 * Sends an emoji picked from the smiley panel straight away as a whole comment, instead of
 * inserting it into the text. Afterwards it resets the input bar.
 */
package com.velrivex.common.meetpage.slide;

import cn.garmevio.communitylib.R;

import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.emoji.Emoji;
import com.garnefen.circle.CircleLoginFacade;

/**
 * 点击 Emoji 后发送评论。
 */
class CommentSendSmileyListener implements SmileyActionListener {
    final ArticleCommentFragment fragment;

    CommentSendSmileyListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmojiSelected(Emoji emoji) {
        if (!CircleLoginFacade.checkLoginById(fragment.activity, R.integer.秀详情_点击发送评论)) {
            // When login fails, the edit text is cleared so no half-typed text is left behind.
            fragment.view.editText.setText("");
            return;
        }

        //还原
        fragment.view.emojiButton.clearColorFilter();
        fragment.view.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal_white);
        fragment.view.refreshInputBar();

        // smileyShown is cleared before sending, so a later keyboard-hidden event resets the reply
        // target again.
        fragment.view.smileyShown = false;
        // The emoji's name is the comment text, sent as a reply to replyTo if one is set.
        fragment.presenter.sendComment(fragment.artId, emoji.name, "", fragment.view.replyTo);
        fragment.view.editText.setText("");
        fragment.view.editText.setHint(R.string.slide_cmt_input_tips);
        fragment.view.refreshInputBar();
    }

    @Override
    public void onDeleteClick() {
    }

}
