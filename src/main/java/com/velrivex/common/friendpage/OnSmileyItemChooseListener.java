package com.velrivex.common.friendpage;

import com.velrivex.common.emoji.EmojiInfo;

/** Told which smiley the user chose, or that the delete key was tapped. */
public interface OnSmileyItemChooseListener {
	void onItemChoose(EmojiInfo emojiInfo);

	void onClickDel();
}
