/*
 * Pinch handler for PreView that applies each step's scale factor around the gesture's focus point
 * unless an animation is running. Beginning a pinch stops the parent from intercepting and sets
 * blockParentIntercept, which makes onScroll keep the parent blocked. onScaleEnd does nothing, so
 * the flag is not cleared here.
 */
package cn.garmevio.photoview;

import android.view.ScaleGestureDetector;
import android.view.ViewParent;

class PreViewScaleListener implements ScaleGestureDetector.OnScaleGestureListener
{
	final PreView preView;

	PreViewScaleListener(PreView preView)
	{
		this.preView = preView;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		if(!preView.animating)
		{
			float scaleFactor = detector.getScaleFactor();
			float x = detector.getFocusX();
			float y = detector.getFocusY();
			// getScaleFactor is relative to the previous scale event, so each call zooms by that
			// step only.
			preView.zoomTo(scaleFactor, x, y, true);
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		ViewParent parent = preView.getParent();
		if(parent != null)
		{
			parent.requestDisallowInterceptTouchEvent(true);
		}
		preView.blockParentIntercept = true;
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector)
	{
	}
}
