/*
 * Reports a tap on the emoji page's delete control as onDeleteClick, doing nothing when no
 * listener is set.
 */
package com.velrivex.common.smiley;

import android.view.View;

class EmojiPageClickListener implements View.OnClickListener
{
    final EmojiSmileyPage emojiPage;
	EmojiPageClickListener(EmojiSmileyPage emojiPage1)
	{
		emojiPage = emojiPage1;
	}
	
	@Override
	public void onClick(View arg0) {
		if(emojiPage.onItemChooseListener!=null)
    	   emojiPage.onItemChooseListener.onDeleteClick();
	}

}
