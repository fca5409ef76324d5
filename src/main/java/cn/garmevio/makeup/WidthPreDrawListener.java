/*
 * Sets a type item's indicator width to the layout's measured width just before the first draw,
 * then unregisters itself so it runs only once.
 */
package cn.garmevio.makeup;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class WidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
	final MakeupTypeList.MakeupTypeItem item;
	final LinearLayout layout;

	WidthPreDrawListener(MakeupTypeList.MakeupTypeItem item, LinearLayout layout)
	{
		this.item = item;
		this.layout = layout;
	}

	@Override
	public boolean onPreDraw()
	{
		int width = layout.getWidth();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.indicatorView.getLayoutParams();
		params.width = width;
		item.indicatorView.setLayoutParams(params);
		layout.getViewTreeObserver().removeOnPreDrawListener(this);
		// Returning true lets this draw go ahead; the new width takes effect through the layout
		// that setLayoutParams requests.
		return true;
	}
}
