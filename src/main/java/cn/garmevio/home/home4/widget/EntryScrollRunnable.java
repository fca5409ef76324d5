/*
 * Polls the scroll view's horizontal position every 16 ms and reports it to scrollListener,
 * stopping once the position reaches 0 or maxScrollX.
 */
package cn.garmevio.home.home4.widget;

class EntryScrollRunnable implements Runnable
{
	final EntryPageScrollView scrollView;

	EntryScrollRunnable(EntryPageScrollView scrollView)
	{
		this.scrollView = scrollView;
	}

	@Override
	public void run()
	{
		if(scrollView.scrollListener != null)
			scrollView.scrollListener.onScrollChanged(scrollView.getScrollX());
		// The end position is still reported once before polling stops.
		if(scrollView.getScrollX() != 0 && scrollView.getScrollX() != scrollView.maxScrollX){
			scrollView.scrollHandler.postDelayed(this,16);
		}else
		{
			scrollView.scrollHandler.removeCallbacks(this);
		}
	}
}
