/*
 * Background job that asks the emoji page's handler to add the page after pageIndex, as a what 2
 * message with arg1 set to pageIndex + 1.
 */
package com.velrivex.common.smiley;

import android.os.Message;

class PageSelectTask implements Runnable
{
    final EmojiSmileyPage.PageChangeListener pageListener;
    final int pageIndex;

	PageSelectTask(EmojiSmileyPage.PageChangeListener pageListener1,int pageIndex1)
	{
		pageListener = pageListener1;
		pageIndex = pageIndex1;
	}
	
	@Override
	public void run() {
		Message set = pageListener.emojiPage.handler.obtainMessage();
		set.what = 2;
		set.arg1 = pageIndex+1;
		set.sendToTarget();
	}

}
