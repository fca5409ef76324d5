/*
 * Scrolls the strip back to its first position on the next layout pass, then unregisters itself so
 * it fires only once.
 */
package com.elnenor.videosupportlibs.videosplit.view;

import android.view.ViewTreeObserver;

class ScrollToStartListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final VideoSplitLayout layout;


	ScrollToStartListener(VideoSplitLayout top)
	{
		layout=top;
	}

	@Override
	public void onGlobalLayout()
	{
		layout.recyclerView.scrollToPosition(0);
		layout.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
