package com.velrivex.common.smiley;

import android.os.Message;

/**
 * Asks GifSmileyPage's handler to add the page after the selected one (what 2), as PageSelectTask
 * does for EmojiSmileyPage.
 */
class GifPageSelectTask implements Runnable
{
	final GifSmileyPage.PageChangeListener pageListener;
	final int pageIndex;

	GifPageSelectTask(GifSmileyPage.PageChangeListener pageListener1, int pageIndex1)
	{
		pageListener = pageListener1;
		pageIndex = pageIndex1;
	}

	@Override
	public void run() {
		Message set = pageListener.gifPage.handler.obtainMessage();
		set.what = 2;
		set.arg1 = pageIndex + 1;
		set.sendToTarget();
	}
}
