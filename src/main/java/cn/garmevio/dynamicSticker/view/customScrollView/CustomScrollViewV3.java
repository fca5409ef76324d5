package cn.garmevio.dynamicSticker.view.customScrollView;

/**
 * The mode tabs' scroll views (HorizontalScrollLayout) and what they tell their page.
 */
public class CustomScrollViewV3
{
	public interface OnItemScrollStateListener
	{
		/** A tab became the selected one, by a swipe or a tap. */
		void onItemSelected(int nextIndex, int childCount);

		void onScrollStart();

		void onScrollEnd();
	}
}
