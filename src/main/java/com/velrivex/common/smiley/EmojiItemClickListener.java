/*
 * Hands a tap on an emoji grid cell to the page's onItemChooseListener, ignoring taps when no
 * listener is set, on empty cells and on the delete-button cell.
 */
package com.velrivex.common.smiley;

import android.view.View;
import android.widget.AdapterView;

import com.velrivex.common.smiley.emoji.Emoji;

class EmojiItemClickListener implements AdapterView.OnItemClickListener
{
    final EmojiSmileyPage emojiPage;
	EmojiItemClickListener(EmojiSmileyPage emojiPage1)
	{
		emojiPage = emojiPage1;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(emojiPage.onItemChooseListener!=null)
     	{
     		// The cast only holds while every cell the grid shows is an EmojiSmileyPage.EmojiItem.
     		EmojiSmileyPage.EmojiItem smileyItem = (EmojiSmileyPage.EmojiItem)view;
     		Emoji smiley = smileyItem.emoji;
 		    if(smiley==null||smiley.name.equals("delEmojiBtn")) return;
 		    emojiPage.onItemChooseListener.onEmojiSelected(smiley);
     	}

	}

}
