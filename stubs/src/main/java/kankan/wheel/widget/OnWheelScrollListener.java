package kankan.wheel.widget;

/**
 * Stand-in for the android-wheel library's (kankan.wheel, not served) scroll listener: a spin
 * started and ended.
 */
public interface OnWheelScrollListener
{
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
