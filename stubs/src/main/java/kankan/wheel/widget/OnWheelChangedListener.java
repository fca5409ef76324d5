package kankan.wheel.widget;

/**
 * Stand-in for the android-wheel library's (kankan.wheel, not served) change listener: the item
 * that the wheel shows changed.
 */
public interface OnWheelChangedListener
{
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
