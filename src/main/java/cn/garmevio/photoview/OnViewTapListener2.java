package cn.garmevio.photoview;

import android.view.View;

/**
 * A single tap on the view, at view coordinates. Returns true when the tap was handled; otherwise
 * the view's click listener gets it.
 */
public interface OnViewTapListener2
{
	boolean onViewTap(View view, float x, float y);
}
