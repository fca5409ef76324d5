package com.velrivex.common.emoji;

/**
 * A smiley that the user chose: resName is the code that stands for it in the text ("[name]"), which
 * SmileyParser turns back into the picture.
 */
public class EmojiInfo {
	public String resName;
}
