package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the android-wheel library's (kankan.wheel, not served) item adapter: how many items
 * the wheel has and the view of each.
 */
public abstract class AbstractWheelAdapter
{
	public abstract int getItemsCount();

	public abstract View getItem(int index, View cachedView, ViewGroup parent);
}
